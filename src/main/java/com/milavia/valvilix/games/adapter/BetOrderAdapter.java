/*
 * Lists bet order Records as rows, copying five text fields of each record into an inflated
 * item_bet_order row.
 */
package com.milavia.valvilix.games.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.games.bean.Records;

import java.util.ArrayList;
import java.util.List;

public class BetOrderAdapter
  extends RecyclerView.Adapter<BetOrderAdapter.ViewHolder>
{
  public final Context context;
  /**
   * Once setRecords is used this holds the caller's list itself, so later changes to it show only
   * after another notify call; null yields an empty list through getItemCount.
   */
  public List<Records> records;
  
  public BetOrderAdapter(Context context)
  {
    this.context = context;
    this.records = new ArrayList();
  }
  
  public void onBindViewHolder(@NonNull BetOrderAdapter.ViewHolder holder, int position)
  {
    holder.bind(this.records.get(position));
  }
  
  @NonNull
  public BetOrderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_bet_order, parent, false));
  }
  
  public void setRecords(List<Records> records)
  {
    this.records = records;
    notifyDataSetChanged();
  }
  
  public int getItemCount()
  {
    if (this.records == null) {
      return 0;
    }
    return this.records.size();
  }
  
  /**
   * Static because binding needs nothing from the adapter; the five TextViews are looked up once
   * per inflated row and reused whenever the row is recycled.
   */
  public static class ViewHolder
    extends RecyclerView.ViewHolder
  {
    public TextView betAmountView;
    public TextView betPointView;
    public TextView gameNameView;
    public TextView periodView;
    public TextView profitView;
    
    public ViewHolder(@NonNull View itemView)
    {
      super(itemView);
      this.gameNameView = ((TextView)itemView.findViewById(R.id.tv_game_name));
      this.periodView = ((TextView)itemView.findViewById(R.id.tv_periods));
      this.betAmountView = ((TextView)itemView.findViewById(R.id.tv_bet_amount));
      this.profitView = ((TextView)itemView.findViewById(R.id.tv_profit));
      this.betPointView = ((TextView)itemView.findViewById(R.id.tv_bet_point));
    }
    
    /**
     * Every field is set on each bind, so a recycled row never keeps the previous record's text;
     * the profit column shows the record's win amount.
     */
    public void bind(Records record)
    {
      this.gameNameView.setText(record.getGameName());
      this.periodView.setText(record.getGamePeriod());
      this.betAmountView.setText(record.getBetAmount());
      this.profitView.setText(record.getWinAmount());
      this.betPointView.setText(record.getBetPoint());
    }
  }
}
