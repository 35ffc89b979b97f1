/*
 * Shows ResultBean items as quarter-screen-wide cells whose labels come from a label table chosen
 * by the type string. Tapping a cell tells the OnBetTypeClickListener the position and the item's
 * code, flips the item's select flag and, in single-select mode, clears the previously recorded
 * position before redrawing every cell.
 */
package com.milavia.valvilix.games.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.games.bean.ResultBean;

import app.game.common.GameLabels;
import app.game.common.PlayerTimeUtils;

import java.util.List;

public class BetTypeAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  public Context context;
  public List<ResultBean> items;
  public OnBetTypeClickListener listener;
  public boolean singleSelect;
  /**
   * Last clicked position; starts at 0 whether or not item 0 is selected.
   */
  public int selectedPosition;
  public String type;
  
  public BetTypeAdapter(Context context, List<ResultBean> items, String type)
  {
    this.singleSelect = false;
    this.selectedPosition = 0;
    this.context = context;
    this.items = items;
    this.type = type;
  }
  
  private void onItemClick(int position, ResultBean item, View view)
  {
    if (this.listener != null) {
      this.listener.onBetTypeSelected(position, item.getCode());
    }
    // XOR with true flips the flag.
    item.setSelect(item.isSelect() ^ true);
    // Trace with singleSelect: item 2 tapped while selectedPosition is 0 becomes selected and item
    // 0 is cleared. Tapping item 2 again flips it off and then clears it, so it ends unselected.
    // Without singleSelect items toggle independently.
    if (this.singleSelect) {
      this.items.get(this.selectedPosition).setSelect(false);
    }
    this.selectedPosition = position;
    notifyDataSetChanged();
  }
  
  public int getItemCount()
  {
    return this.items.size();
  }
  
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position)
  {
    BetTypeViewHolder holder = (BetTypeViewHolder)viewHolder;
    ResultBean item = this.items.get(position);
    String type = this.type;
    // Only types "1062" and "1063" set a label, from rank or ball labels keyed by the item's code;
    // any other type leaves the text as inflated or as a recycled row left it.
    if (type.equals("1062")) {
      holder.titleView.setText((CharSequence)GameLabels.getRankLabels(this.context).get(Integer.valueOf(item.getCode())));
    } else if (type.equals("1063")) {
      holder.titleView.setText((CharSequence)GameLabels.getBallLabels(this.context).get(Integer.valueOf(item.getCode())));
    }
    int drawableRes;
    if (item.isSelect()) {
      drawableRes = R.drawable.shape_pop_bet_title;
    } else {
      drawableRes = R.drawable.shape_alpha_0_s;
    }
    holder.titleView.setBackground(ContextCompat.getDrawable(this.context, drawableRes));
    holder.titleView.setOnClickListener(view -> onItemClick(position, item, view));
  }
  
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    View view = LayoutInflater.from(this.context).inflate(R.layout.item_pop_bet_type, parent, false);
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    // Each cell is one quarter of the screen width returned by PlayerTimeUtils, with integer
    // division; for example 270 px on a 1080 px wide screen.
    layoutParams.width = (PlayerTimeUtils.getScreenWidth(this.context, false) / 4);
    view.setLayoutParams(layoutParams);
    return new BetTypeViewHolder(view);
  }
  
  public void setBetTypeClickListener(OnBetTypeClickListener listener)
  {
    this.listener = listener;
  }
  
  public void setSingleSelect(boolean singleSelect)
  {
    this.singleSelect = singleSelect;
  }
  
  public static class BetTypeViewHolder
    extends RecyclerView.ViewHolder
  {
    public TextView titleView;
    
    public BetTypeViewHolder(@NonNull View itemView)
    {
      super(itemView);
      this.titleView = ((TextView)itemView.findViewById(R.id.item_pop_bet_type));
    }
  }
  
  public static abstract interface OnBetTypeClickListener
  {
    public abstract void onBetTypeSelected(int position, int code);
  }
}
