package com.milavia.valvilix.games.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.games.bean.FSCSelect;

import app.game.common.GameLabels;
import app.game.ui.listener.OnFSCItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Image grid for a bet group. Type 0 reports group 1 on click, and any other type reports group 2.
 */
public class BetSDOneAdapter
  extends RecyclerView.Adapter<BetSDOneAdapter.ViewHolder>
{
  public final Context context;
  public List<FSCSelect> items;
  public OnFSCItemClickListener listener;
  /**
   * Only affects the group id sent on click. Layout and sizing are the same for every type.
   */
  public final int type;
  
  public BetSDOneAdapter(Context paramContext, int paramInt)
  {
    this.context = paramContext;
    this.type = paramInt;
    this.items = new ArrayList();
  }
  
  public static OnFSCItemClickListener getListener(BetSDOneAdapter paramAdapter)
  {
    return paramAdapter.listener;
  }
  
  public static int getType(BetSDOneAdapter paramAdapter)
  {
    return paramAdapter.type;
  }
  
  public void onBindViewHolder(@NonNull BetSDOneAdapter.ViewHolder paramViewHolder, int paramInt)
  {
    paramViewHolder.bind(this.items.get(paramInt));
  }
  
  @NonNull
  public BetSDOneAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup paramViewGroup, int paramInt)
  {
    return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_sd_one, paramViewGroup, false));
  }
  
  /**
   * Stores the given list itself and redraws all rows. Null is allowed and shows nothing.
   */
  public void setItems(List<FSCSelect> paramList)
  {
    this.items = paramList;
    notifyDataSetChanged();
  }
  
  public void setOnFSCItemClickListener(OnFSCItemClickListener paramListener)
  {
    this.listener = paramListener;
  }
  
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
    public ImageView imageView;
    public RelativeLayout selectedLayout;
    public TextView oddsText;
    
    public ViewHolder(@NonNull View paramView)
    {
      super(paramView);
      this.selectedLayout = ((RelativeLayout)paramView.findViewById(R.id.rl_selected));
      this.imageView = ((ImageView)paramView.findViewById(R.id.iv_value));
      this.oddsText = ((TextView)paramView.findViewById(R.id.tv_odd));
      this.selectedLayout.setOnClickListener(this::onItemClick);
    }
    
    /**
     * Skipped when no listener is set. The position may be NO_POSITION (-1) during updates.
     */
    private void onItemClick(View paramView)
    {
      if (BetSDOneAdapter.getListener(BetSDOneAdapter.this) != null)
      {
        OnFSCItemClickListener localListener = BetSDOneAdapter.getListener(BetSDOneAdapter.this);
        int i;
        // Only 0 maps to group 1, so types 1, 2 and so on all share group 2.
        if (BetSDOneAdapter.getType(BetSDOneAdapter.this) == 0) {
          i = 1;
        } else {
          i = 2;
        }
        localListener.onFSCItemClick(paramView, i, getBindingAdapterPosition());
      }
    }
    
    public void bind(FSCSelect paramFSCSelect)
    {
      // Every key must have an entry in the image map, because the Integer found there is unboxed
      // directly.
      this.imageView.setImageResource(GameLabels.getSdImages().get(paramFSCSelect.getKey()).intValue());
      this.oddsText.setText(paramFSCSelect.getValue());
      // Both branches set a background, so a recycled holder never keeps the previous item's look.
      if (paramFSCSelect.isSelected())
      {
        this.selectedLayout.setBackgroundResource(R.drawable.shape_sd_one_selected_bg);
        return;
      }
      this.selectedLayout.setBackgroundResource(R.drawable.shape_sd_one_un_selected_bg);
    }
  }
}
