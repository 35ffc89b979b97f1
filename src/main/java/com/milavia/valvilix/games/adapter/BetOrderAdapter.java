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

/**
 * Read-only list of bet records. Rows have no click handling and no selection state.
 */
public class BetOrderAdapter
  extends RecyclerView.Adapter<BetOrderAdapter.ViewHolder>
{
  public final Context context;
  public List<Records> records;
  
  public BetOrderAdapter(Context paramContext)
  {
    this.context = paramContext;
    this.records = new ArrayList();
  }
  
  public void onBindViewHolder(@NonNull BetOrderAdapter.ViewHolder paramViewHolder, int paramInt)
  {
    paramViewHolder.bind(this.records.get(paramInt));
  }
  
  @NonNull
  public BetOrderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup paramViewGroup, int paramInt)
  {
    return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_bet_order, paramViewGroup, false));
  }
  
  /**
   * Stores the given list without copying it and redraws everything. Null gives an empty list.
   */
  public void setRecords(List<Records> paramList)
  {
    this.records = paramList;
    notifyDataSetChanged();
  }
  
  public int getItemCount()
  {
    Object localObject = this.records;
    if (localObject == null) {
      return 0;
    }
    return ((List)localObject).size();
  }
  
  /**
   * Static because binding needs nothing from the adapter, only the record.
   */
  public static class ViewHolder
    extends RecyclerView.ViewHolder
  {
    public TextView betAmountView;
    public TextView betPointView;
    public TextView gameNameView;
    public TextView periodView;
    public TextView profitView;
    
    public ViewHolder(@NonNull View paramView)
    {
      super(paramView);
      this.gameNameView = ((TextView)paramView.findViewById(R.id.tv_game_name));
      this.periodView = ((TextView)paramView.findViewById(R.id.tv_periods));
      this.betAmountView = ((TextView)paramView.findViewById(R.id.tv_bet_amount));
      this.profitView = ((TextView)paramView.findViewById(R.id.tv_profit));
      this.betPointView = ((TextView)paramView.findViewById(R.id.tv_bet_point));
    }
    
    public void bind(Records paramRecords)
    {
      this.gameNameView.setText(paramRecords.getGameName());
      this.periodView.setText(paramRecords.getGamePeriod());
      this.betAmountView.setText(paramRecords.getBetAmount());
      // The profit column shows the record's win amount.
      this.profitView.setText(paramRecords.getWinAmount());
      this.betPointView.setText(paramRecords.getBetPoint());
    }
  }
}
