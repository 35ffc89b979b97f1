/*
 * Shows one cell per map in mapList, each map pairing a key string with its odds string. A
 * selected flag per cell is tracked in a parallel list of MapSelect wrappers built in the
 * constructor. Binding reads the wrapper, labels the cell, colours it by its flag and enlarges the
 * cell when fewer than five maps are shown. A tap reports the position and the bound key to the
 * OnBetValueClickListener, flips that cell's flag and rebinds only that cell.
 */
package com.milavia.valvilix.games.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.games.bean.MapSelect;

import app.game.common.GameLabels;
import app.game.common.PlayerTimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BetValueAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  public Context context;
  public List<Map<String, String>> mapList;
  public OnBetValueClickListener listener;
  /**
   * Built once, one per map in the same order, so a position indexes both lists alike; mapList
   * must not change size afterwards.
   */
  public List<MapSelect> selects;
  public String type;
  
  public BetValueAdapter(Context context, List<Map<String, String>> mapList, String type)
  {
    this.context = context;
    this.mapList = mapList;
    this.type = type;
    this.selects = new ArrayList();
    for (Map<String, String> map : mapList)
    {
      MapSelect select = new MapSelect();
      select.setSelect(false);
      select.setMapStr(map);
      this.selects.add(select);
    }
  }
  
  private void onItemClick(int position, BetValueViewHolder holder, View view)
  {
    if (this.listener != null) {
      this.listener.onBetValueSelected(position, holder.value);
    }
    // notifyItemChanged rebinds just this position, so the new flag is drawn without redrawing the
    // other cells.
    this.selects.get(position).setSelect(this.selects.get(position).isSelect() ^ true);
    notifyItemChanged(position);
  }
  
  public int getItemCount()
  {
    return this.mapList.size();
  }
  
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position)
  {
    BetValueViewHolder holder = (BetValueViewHolder)viewHolder;
    Map<String, String> mapStr = this.selects.get(position).getMapStr();
    boolean selected = this.selects.get(position).isSelect();
    // Only types "1062" and "1063" fill in the cell; for any other type the name, odds, value and
    // colours are not set by this method.
    if ((this.type.equals("1062")) || (this.type.equals("1063"))) {
      // Every entry writes to the same views, so for a map with several entries the last one
      // iterated is what shows and what a click reports.
      for (Map.Entry<String, String> entry : mapStr.entrySet())
      {
        int key = Integer.parseInt(entry.getKey());
        String label;
        // Keys above 10 are shown through rank or ball labels; keys of 10 or less are shown as the
        // raw key text.
        if (key > 10)
        {
          if (this.type.equals("1062")) {
            label = GameLabels.getRankLabels(this.context).get(Integer.valueOf(key));
          } else {
            label = GameLabels.getBallLabels(this.context).get(Integer.valueOf(key));
          }
        }
        else {
          label = entry.getKey();
        }
        holder.nameView.setText(label);
        holder.oddsView.setText(mapStr.get(entry.getKey()));
        holder.value = String.valueOf(entry.getKey());
        int drawableRes;
        if (selected) {
          drawableRes = R.drawable.shape_or_square_5;
        } else {
          drawableRes = R.drawable.shape_white_radius_5;
        }
        holder.nameView.setBackground(ContextCompat.getDrawable(this.context, drawableRes));
        holder.nameView.setTextColor(ContextCompat.getColor(this.context, selected ? R.color.white : R.color.base_333333));
      }
    }
    LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams)holder.nameView.getLayoutParams();
    LinearLayout.LayoutParams oddsParams = (LinearLayout.LayoutParams)holder.oddsView.getLayoutParams();
    // With n maps and n below 5, the cell is (6 - n) * 10 + 50 dp and the odds text is 18 - n sp:
    // n = 3 gives 80 dp cells and 15 sp text. From five maps on, the layout file's sizes stay.
    if (this.mapList.size() < 5)
    {
      nameParams.width = PlayerTimeUtils.dpToPx(this.context, (6 - this.mapList.size()) * 10 + 50);
      nameParams.height = PlayerTimeUtils.dpToPx(this.context, (6 - this.mapList.size()) * 10 + 50);
      holder.oddsView.setTextSize(18 - this.mapList.size());
      oddsParams.width = PlayerTimeUtils.dpToPx(this.context, (6 - this.mapList.size()) * 10 + 50);
    }
    holder.nameView.setLayoutParams(nameParams);
    holder.oddsView.setLayoutParams(oddsParams);
    holder.nameView.setOnClickListener(view -> onItemClick(position, holder, view));
  }
  
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    return new BetValueViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_bet_value, parent, false));
  }
  
  public void setOnBetValueClickListener(OnBetValueClickListener listener)
  {
    this.listener = listener;
  }
  
  public static abstract interface OnBetValueClickListener
  {
    public abstract void onBetValueSelected(int position, String value);
  }
  
  public static class BetValueViewHolder
    extends RecyclerView.ViewHolder
  {
    public TextView nameView;
    public TextView oddsView;
    public String value;
    
    public BetValueViewHolder(@NonNull View itemView)
    {
      super(itemView);
      this.nameView = ((TextView)itemView.findViewById(R.id.item_bet_value_tv_value));
      this.oddsView = ((TextView)itemView.findViewById(R.id.item_bet_value_tv_odds));
    }
  }
}
