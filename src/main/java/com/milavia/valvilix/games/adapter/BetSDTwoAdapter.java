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
import com.milavia.valvilix.games.bean.FSCSelect;

import app.game.common.GameLabels;
import app.game.ui.listener.OnFSCItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Text-label grid for a bet group. Every click reports group 3, whatever the item.
 */
public class BetSDTwoAdapter
  extends RecyclerView.Adapter<BetSDTwoAdapter.ViewHolder>
{
  public final Context context;
  public List<FSCSelect> items;
  public OnFSCItemClickListener listener;
  
  public BetSDTwoAdapter(Context paramContext)
  {
    this.context = paramContext;
    this.items = new ArrayList();
  }
  
  public static Context getContext(BetSDTwoAdapter paramAdapter)
  {
    return paramAdapter.context;
  }
  
  public static OnFSCItemClickListener getListener(BetSDTwoAdapter paramAdapter)
  {
    return paramAdapter.listener;
  }
  
  public void onBindViewHolder(@NonNull BetSDTwoAdapter.ViewHolder paramViewHolder, int paramInt)
  {
    paramViewHolder.bind(this.items.get(paramInt));
  }
  
  @NonNull
  public BetSDTwoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup paramViewGroup, int paramInt)
  {
    return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_sd_two, paramViewGroup, false));
  }
  
  /**
   * Keeps the given reference and redraws all rows. A null list counts as empty.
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
    }
    
    /**
     * Group id is always 3 here. Position comes from the binding adapter and may be -1 mid-update.
     */
    private void onItemClick(View paramView)
    {
      if (BetSDTwoAdapter.getListener(BetSDTwoAdapter.this) != null) {
        BetSDTwoAdapter.getListener(BetSDTwoAdapter.this).onFSCItemClick(paramView, 3, getBindingAdapterPosition());
      }
    }
    
    public void bind(FSCSelect paramFSCSelect)
    {
      // The label is looked up by the item's key. A key missing from the map gives null, and the
      // TextView shows it as empty.
      this.valueText.setText((CharSequence)GameLabels.getLabelsByCode(BetSDTwoAdapter.getContext(BetSDTwoAdapter.this)).get(paramFSCSelect.getKey()));
      this.oddsText.setText(paramFSCSelect.getValue());
      // Text colour is reset in both branches, white on the selected background and dark grey
      // otherwise.
      if (paramFSCSelect.isSelected())
      {
        this.selectedLayout.setBackgroundResource(R.drawable.shape_or_square_5);
        this.valueText.setTextColor(BetSDTwoAdapter.getContext(BetSDTwoAdapter.this).getResources().getColor(R.color.white));
      }
      else
      {
        this.selectedLayout.setBackgroundResource(R.drawable.shape_white_radius_5);
        this.valueText.setTextColor(BetSDTwoAdapter.getContext(BetSDTwoAdapter.this).getResources().getColor(R.color.base_333333));
      }
    }
  }
}
