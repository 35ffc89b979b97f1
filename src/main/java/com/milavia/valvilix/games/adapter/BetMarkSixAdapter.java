/*
 * Shows a grid of bet options from a list of FanTan items, each as a square cell with a name and
 * its odds. The constructor's type fixes the cell size and text size once per ViewHolder. It is
 * also reported, plus one, as the group number to the OnFSCItemClickListener on each click. The
 * static accessors let the inner ViewHolder read the adapter's context, type and listener.
 * Selection state lives in each FanTan item and the adapter only draws it, so the caller must flip
 * isSelected and call setItems or a notify method to see the change.
 */
package com.milavia.valvilix.games.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.games.bean.FanTan;

import app.game.common.PlayerTimeUtils;
import app.game.ui.listener.OnFSCItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BetMarkSixAdapter
  extends RecyclerView.Adapter<BetMarkSixAdapter.ViewHolder>
{
  public final Context context;
  public List<FanTan> items;
  public OnFSCItemClickListener listener;
  /**
   * Chosen at construction and never changed; it selects both the cell dimensions and the group
   * number sent on click.
   */
  public final int type;
  
  public BetMarkSixAdapter(Context context, int type)
  {
    this.context = context;
    this.type = type;
    this.items = new ArrayList();
  }
  
  public static int getType(BetMarkSixAdapter adapter)
  {
    return adapter.type;
  }
  
  public static Context getContext(BetMarkSixAdapter adapter)
  {
    return adapter.context;
  }
  
  public static OnFSCItemClickListener getListener(BetMarkSixAdapter adapter)
  {
    return adapter.listener;
  }
  
  public void onBindViewHolder(@NonNull BetMarkSixAdapter.ViewHolder holder, int position)
  {
    holder.bind(this.items.get(position));
  }
  
  @NonNull
  public BetMarkSixAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_fan_tan_one, parent, false));
  }
  
  /**
   * Keeps the caller's list itself rather than a copy and redraws every row; passing null is
   * tolerated by getItemCount, which then reports zero rows.
   */
  public void setItems(List<FanTan> items)
  {
    this.items = items;
    notifyDataSetChanged();
  }
  
  public void setOnFSCItemClickListener(OnFSCItemClickListener listener)
  {
    this.listener = listener;
  }
  
  public int getItemCount()
  {
    if (this.items == null) {
      return 0;
    }
    return this.items.size();
  }
  
  public class ViewHolder
    extends RecyclerView.ViewHolder
  {
    public RelativeLayout selectedLayout;
    public TextView valueText;
    public TextView oddsText;
    
    public ViewHolder(@NonNull View itemView)
    {
      super(itemView);
      this.selectedLayout = ((RelativeLayout)itemView.findViewById(R.id.rl_selected));
      this.valueText = ((TextView)itemView.findViewById(R.id.tv_value));
      this.oddsText = ((TextView)itemView.findViewById(R.id.tv_odd));
      this.selectedLayout.setOnClickListener(this::onItemClick);
      ViewGroup.LayoutParams layoutParams = this.selectedLayout.getLayoutParams();
      // Types 1 and 2 give 50 dp cells with 14 sp names; types 0 and 3 give 75 dp cells with 18 sp
      // names. Any other type leaves the size from the inflated layout.
      switch (BetMarkSixAdapter.this.type)
      {
      case 1: 
      case 2: 
        layoutParams.width = PlayerTimeUtils.dpToPx(BetMarkSixAdapter.getContext(BetMarkSixAdapter.this), 50.0F);
        layoutParams.height = PlayerTimeUtils.dpToPx(BetMarkSixAdapter.getContext(BetMarkSixAdapter.this), 50.0F);
        this.valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        break;
      case 3: 
        layoutParams.width = PlayerTimeUtils.dpToPx(BetMarkSixAdapter.getContext(BetMarkSixAdapter.this), 75.0F);
        layoutParams.height = PlayerTimeUtils.dpToPx(BetMarkSixAdapter.getContext(BetMarkSixAdapter.this), 75.0F);
        this.valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        break;
      case 0: 
        layoutParams.width = PlayerTimeUtils.dpToPx(BetMarkSixAdapter.getContext(BetMarkSixAdapter.this), 75.0F);
        layoutParams.height = PlayerTimeUtils.dpToPx(BetMarkSixAdapter.getContext(BetMarkSixAdapter.this), 75.0F);
        this.valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
      }
      // Setting the params back on the view is what makes the changed width and height take
      // effect.
      this.selectedLayout.setLayoutParams(layoutParams);
    }
    
    private void onItemClick(View view)
    {
      if (BetMarkSixAdapter.getListener(BetMarkSixAdapter.this) != null) {
        // The group sent is type + 1, so type 0 reports 1 and type 3 reports 4; the position is
        // read at click time through getBindingAdapterPosition, so it follows later list changes.
        BetMarkSixAdapter.getListener(BetMarkSixAdapter.this).onFSCItemClick(view, BetMarkSixAdapter.getType(BetMarkSixAdapter.this) + 1, getBindingAdapterPosition());
      }
    }
    
    public void bind(FanTan item)
    {
      this.valueText.setText(item.getBetTypeName());
      this.oddsText.setText(item.getOdds());
      // Selected cells get the filled background with white text, others the white rounded
      // background with dark text; both branches set both properties so a recycled cell drops its
      // earlier look.
      if (item.isSelected())
      {
        this.selectedLayout.setBackgroundResource(R.drawable.shape_or_square_5);
        this.valueText.setTextColor(BetMarkSixAdapter.getContext(BetMarkSixAdapter.this).getResources().getColor(R.color.white));
      }
      else
      {
        this.selectedLayout.setBackgroundResource(R.drawable.shape_white_radius_5);
        this.valueText.setTextColor(BetMarkSixAdapter.getContext(BetMarkSixAdapter.this).getResources().getColor(R.color.base_333333));
      }
    }
  }
}
