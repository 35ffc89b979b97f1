/*
 * Shows FSCSelect items as cells holding an image chosen by the item's key, with the item's value
 * as odds text, and highlights selected ones. Clicks go to an OnFSCItemClickListener with a group
 * number derived from the constructor's type and the row position. The adapter never changes
 * selection itself; the caller updates the items and resupplies them through setItems.
 */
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

public class BetSDOneAdapter
  extends RecyclerView.Adapter<BetSDOneAdapter.ViewHolder>
{
  public final Context context;
  public List<FSCSelect> items;
  public OnFSCItemClickListener listener;
  /**
   * Only compared against 0: type 0 reports group 1 and every other value reports group 2.
   */
  public final int type;
  
  public BetSDOneAdapter(Context context, int type)
  {
    this.context = context;
    this.type = type;
    this.items = new ArrayList();
  }
  
  public static OnFSCItemClickListener getListener(BetSDOneAdapter adapter)
  {
    return adapter.listener;
  }
  
  public static int getType(BetSDOneAdapter adapter)
  {
    return adapter.type;
  }
  
  public void onBindViewHolder(@NonNull BetSDOneAdapter.ViewHolder holder, int position)
  {
    holder.bind(this.items.get(position));
  }
  
  @NonNull
  public BetSDOneAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_sd_one, parent, false));
  }
  
  public void setItems(List<FSCSelect> items)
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
    public ImageView imageView;
    public RelativeLayout selectedLayout;
    public TextView oddsText;
    
    public ViewHolder(@NonNull View itemView)
    {
      super(itemView);
      this.selectedLayout = ((RelativeLayout)itemView.findViewById(R.id.rl_selected));
      this.imageView = ((ImageView)itemView.findViewById(R.id.iv_value));
      this.oddsText = ((TextView)itemView.findViewById(R.id.tv_odd));
      // One listener per holder, set at creation; the position is resolved when clicked rather
      // than when bound.
      this.selectedLayout.setOnClickListener(this::onItemClick);
    }
    
    private void onItemClick(View view)
    {
      // With no listener registered a click does nothing.
      if (BetSDOneAdapter.getListener(BetSDOneAdapter.this) != null)
      {
        OnFSCItemClickListener listener = BetSDOneAdapter.getListener(BetSDOneAdapter.this);
        int group;
        if (BetSDOneAdapter.getType(BetSDOneAdapter.this) == 0) {
          group = 1;
        } else {
          group = 2;
        }
        listener.onFSCItemClick(view, group, getBindingAdapterPosition());
      }
    }
    
    public void bind(FSCSelect item)
    {
      // The key is looked up in GameLabels.getSdImages() and unboxed, so every key in the list
      // needs an entry there for binding to succeed.
      this.imageView.setImageResource(GameLabels.getSdImages().get(item.getKey()).intValue());
      this.oddsText.setText(item.getValue());
      // The early return keeps the two backgrounds exclusive: selected rows get the selected
      // shape, all others the unselected one.
      if (item.isSelected())
      {
        this.selectedLayout.setBackgroundResource(R.drawable.shape_sd_one_selected_bg);
        return;
      }
      this.selectedLayout.setBackgroundResource(R.drawable.shape_sd_one_un_selected_bg);
    }
  }
}
