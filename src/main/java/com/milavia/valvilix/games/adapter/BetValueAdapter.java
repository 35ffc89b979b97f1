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

/**
 * Value grid. Each map holds one key-to-odds entry that is shown and toggled independently.
 */
public class BetValueAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  public Context context;
  public List<Map<String, String>> mapList;
  public OnBetValueClickListener listener;
  /**
   * Parallel to mapList, one entry per map in the same order, so both are read by the same
   * position.
   */
  public List<MapSelect> selects;
  public String type;
  
  public BetValueAdapter(Context paramContext, List<Map<String, String>> paramList, String paramString)
  {
    this.context = paramContext;
    this.mapList = paramList;
    this.type = paramString;
    this.selects = new ArrayList();
    for (Map<String, String> localMap : paramList)
    {
      MapSelect localSelect = new MapSelect();
      localSelect.setSelect(false);
      localSelect.setMapStr(localMap);
      this.selects.add(localSelect);
    }
  }
  
  /**
   * Only this position is toggled and redrawn, so any number of values can be selected at once.
   */
  private void onItemClick(int paramInt, BetValueViewHolder paramBetValueViewHolder, View paramView)
  {
    OnBetValueClickListener localListener = this.listener;
    if (localListener != null) {
      // Passes the key stored on the holder during the last bind.
      localListener.onBetValueSelected(paramInt, paramBetValueViewHolder.value);
    }
    this.selects.get(paramInt).setSelect(this.selects.get(paramInt).isSelect() ^ true);
    notifyItemChanged(paramInt);
  }
  
  public int getItemCount()
  {
    return this.mapList.size();
  }
  
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    BetValueViewHolder holder = (BetValueViewHolder)paramViewHolder;
    Map<String, String> mapStr = this.selects.get(paramInt).getMapStr();
    boolean bool = this.selects.get(paramInt).isSelect();
    // Text, odds and value are set only for "1062" and "1063". Other types keep the layout's
    // defaults.
    if ((this.type.equals("1062")) || (this.type.equals("1063"))) {
      // Each pass overwrites the holder, so with several entries only the last one is shown.
      for (Map.Entry<String, String> localEntry : mapStr.entrySet())
      {
        // Keys must be numeric strings, or parseInt throws NumberFormatException.
        int i = Integer.parseInt(localEntry.getKey());
        String label;
        // Keys above 10 are replaced by table labels. Keys 10 and below are shown as the raw key.
        if (i > 10)
        {
          if (this.type.equals("1062")) {
            label = GameLabels.getRankLabels(this.context).get(Integer.valueOf(i));
          } else {
            label = GameLabels.getBallLabels(this.context).get(Integer.valueOf(i));
          }
        }
        else {
          label = localEntry.getKey();
        }
        holder.nameView.setText(label);
        holder.oddsView.setText(mapStr.get(localEntry.getKey()));
        holder.value = String.valueOf(localEntry.getKey());
        TextView localTextView = holder.nameView;
        Context localContext = this.context;
        int j;
        if (bool) {
          j = R.drawable.shape_or_square_5;
        } else {
          j = R.drawable.shape_white_radius_5;
        }
        localTextView.setBackground(ContextCompat.getDrawable(localContext, j));
        holder.nameView.setTextColor(ContextCompat.getColor(this.context, bool ? R.color.white : R.color.base_333333));
      }
    }
    LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams)holder.nameView.getLayoutParams();
    LinearLayout.LayoutParams oddsParams = (LinearLayout.LayoutParams)holder.oddsView.getLayoutParams();
    // Fewer than five values get bigger cells: (6 - n) * 10 + 50 dp, with odds text of 18 - n sp.
    // For example, 3 values give 80dp cells and 15sp odds, and 4 values give 70dp and 14sp.
    if (this.mapList.size() < 5)
    {
      nameParams.width = PlayerTimeUtils.dpToPx(this.context, (6 - this.mapList.size()) * 10 + 50);
      nameParams.height = PlayerTimeUtils.dpToPx(this.context, (6 - this.mapList.size()) * 10 + 50);
      // The float-only setTextSize overload uses sp.
      holder.oddsView.setTextSize(18 - this.mapList.size());
      oddsParams.width = PlayerTimeUtils.dpToPx(this.context, (6 - this.mapList.size()) * 10 + 50);
    }
    // For five or more values the params are written back unchanged, so the layout sizes apply.
    holder.nameView.setLayoutParams(nameParams);
    holder.oddsView.setLayoutParams(oddsParams);
    holder.nameView.setOnClickListener(view -> onItemClick(paramInt, holder, view));
  }
  
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup paramViewGroup, int paramInt)
  {
    return new BetValueViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_bet_value, paramViewGroup, false));
  }
  
  public void setOnBetValueClickListener(OnBetValueClickListener paramOnBetValueClickListener)
  {
    this.listener = paramOnBetValueClickListener;
  }
  
  public static abstract interface OnBetValueClickListener
  {
    public abstract void onBetValueSelected(int paramInt, String paramString);
  }
  
  public static class BetValueViewHolder
    extends RecyclerView.ViewHolder
  {
    public TextView nameView;
    public TextView oddsView;
    public String value;
    
    public BetValueViewHolder(@NonNull View paramView)
    {
      super(paramView);
      this.nameView = ((TextView)paramView.findViewById(R.id.item_bet_value_tv_value));
      this.oddsView = ((TextView)paramView.findViewById(R.id.item_bet_value_tv_odds));
    }
  }
}
