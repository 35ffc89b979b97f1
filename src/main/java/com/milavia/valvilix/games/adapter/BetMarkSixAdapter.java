package com.milavia.valvilix.games.adapter;

import android.content.Context;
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

/**
 * Option grid for one bet group. The constructor's type picks the cell size, and a click reports
 * group type + 1.
 */
public class BetMarkSixAdapter
  extends RecyclerView.Adapter<BetMarkSixAdapter.ViewHolder>
{
  public final Context context;
  public List<FanTan> items;
  public OnFSCItemClickListener listener;
  /**
   * Set once in the constructor. The ViewHolder constructor reads it to size each cell, and every
   * click reports it.
   */
  public final int type;
  
  public BetMarkSixAdapter(Context paramContext, int paramInt)
  {
    this.context = paramContext;
    this.type = paramInt;
    this.items = new ArrayList();
  }
  
  public static int getType(BetMarkSixAdapter paramAdapter)
  {
    return paramAdapter.type;
  }
  
  public static Context getContext(BetMarkSixAdapter paramAdapter)
  {
    return paramAdapter.context;
  }
  
  public static OnFSCItemClickListener getListener(BetMarkSixAdapter paramAdapter)
  {
    return paramAdapter.listener;
  }
  
  /**
   * Rebinds text, odds and the selected look every time, because recycled holders still carry the
   * previous item's state.
   */
  public void onBindViewHolder(@NonNull BetMarkSixAdapter.ViewHolder paramViewHolder, int paramInt)
  {
    paramViewHolder.bind(this.items.get(paramInt));
  }
  
  @NonNull
  public BetMarkSixAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup paramViewGroup, int paramInt)
  {
    return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_fan_tan_one, paramViewGroup, false));
  }
  
  /**
   * Keeps the given list itself, not a copy, and redraws every row. Passing null shows an empty
   * grid.
   */
  public void setItems(List<FanTan> paramList)
  {
    this.items = paramList;
    notifyDataSetChanged();
  }
  
  public void setOnFSCItemClickListener(OnFSCItemClickListener paramListener)
  {
    this.listener = paramListener;
  }
  
  /**
   * Null-tolerant, so a null list from setItems gives zero rows.
   */
  public int getItemCount()
  {
    Object localObject = this.items;
    if (localObject == null) {
      return 0;
    }
    return ((List)localObject).size();
  }
  
  public class ViewHolder
    extends RecyclerView.ViewHolder
  {
    public RelativeLayout selectedLayout;
    public TextView valueText;
    public TextView oddsText;
    
    public ViewHolder(@NonNull View paramView)
    {
      super(paramView);
      this.selectedLayout = ((RelativeLayout)paramView.findViewById(R.id.rl_selected));
      this.valueText = ((TextView)paramView.findViewById(R.id.tv_value));
      this.oddsText = ((TextView)paramView.findViewById(R.id.tv_odd));
      this.selectedLayout.setOnClickListener(this::onItemClick);
      // Sizing happens once per holder, since all cells in one adapter share the same type.
      ViewGroup.LayoutParams localLayoutParams = this.selectedLayout.getLayoutParams();
      // Types 1 and 2 give 50dp cells with 14sp text. Types 0 and 3 give 75dp cells with 18sp
      // text. Any other type keeps the layout's own size.
      switch (BetMarkSixAdapter.this.type)
      {
      case 1: 
      case 2: 
        localLayoutParams.width = PlayerTimeUtils.dpToPx(BetMarkSixAdapter.getContext(BetMarkSixAdapter.this), 50.0F);
        localLayoutParams.height = PlayerTimeUtils.dpToPx(BetMarkSixAdapter.getContext(BetMarkSixAdapter.this), 50.0F);
        // Unit 2 is scaled pixels (sp), so the text follows the user's font scale.
        this.valueText.setTextSize(2, 14.0F);
        break;
      case 3: 
        localLayoutParams.width = PlayerTimeUtils.dpToPx(BetMarkSixAdapter.getContext(BetMarkSixAdapter.this), 75.0F);
        localLayoutParams.height = PlayerTimeUtils.dpToPx(BetMarkSixAdapter.getContext(BetMarkSixAdapter.this), 75.0F);
        this.valueText.setTextSize(2, 18.0F);
        break;
      case 0: 
        localLayoutParams.width = PlayerTimeUtils.dpToPx(BetMarkSixAdapter.getContext(BetMarkSixAdapter.this), 75.0F);
        localLayoutParams.height = PlayerTimeUtils.dpToPx(BetMarkSixAdapter.getContext(BetMarkSixAdapter.this), 75.0F);
        this.valueText.setTextSize(2, 18.0F);
      }
      this.selectedLayout.setLayoutParams(localLayoutParams);
    }
    
    /**
     * Does nothing while no listener is set. The position can be NO_POSITION (-1) while the
     * adapter is updating.
     */
    private void onItemClick(View paramView)
    {
      if (BetMarkSixAdapter.getListener(BetMarkSixAdapter.this) != null) {
        // Group id is type + 1, e.g. type 0 reports 1 and type 3 reports 4.
        BetMarkSixAdapter.getListener(BetMarkSixAdapter.this).onFSCItemClick(paramView, BetMarkSixAdapter.getType(BetMarkSixAdapter.this) + 1, getBindingAdapterPosition());
      }
    }
    
    public void bind(FanTan paramFanTan)
    {
      this.valueText.setText(paramFanTan.getBetTypeName());
      this.oddsText.setText(paramFanTan.getOdds());
      if (paramFanTan.isSelected())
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
