/*
 * Shows FSCSelect items as square cells with a text label looked up from the item's key and the
 * item's value as odds, styled by selection. Every click is forwarded to the
 * OnFSCItemClickListener with the fixed group 3 and the clicked position, which sets it apart from
 * the 1 or 2 reported by BetSDOneAdapter. Selection is only read from the items; the caller
 * changes it and calls setItems to redraw.
 */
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

public class BetSDTwoAdapter
  extends RecyclerView.Adapter<BetSDTwoAdapter.ViewHolder>
{
  public final Context context;
  public List<FSCSelect> items;
  public OnFSCItemClickListener listener;
  
  public BetSDTwoAdapter(Context context)
  {
    this.context = context;
    this.items = new ArrayList();
  }
  
  /**
   * Lets the inner ViewHolder reach the context for label lookup and colour resources.
   */
  public static Context getContext(BetSDTwoAdapter adapter)
  {
    return adapter.context;
  }
  
  public static OnFSCItemClickListener getListener(BetSDTwoAdapter adapter)
  {
    return adapter.listener;
  }
  
  public void onBindViewHolder(@NonNull BetSDTwoAdapter.ViewHolder holder, int position)
  {
    holder.bind(this.items.get(position));
  }
  
  @NonNull
  public BetSDTwoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_sd_two, parent, false));
  }
  
  /**
   * Stores the caller's list as is and rebinds all rows; a null list gives zero rows.
   */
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
    }
    
    private void onItemClick(View view)
    {
      if (BetSDTwoAdapter.getListener(BetSDTwoAdapter.this) != null) {
        BetSDTwoAdapter.getListener(BetSDTwoAdapter.this).onFSCItemClick(view, 3, getBindingAdapterPosition());
      }
    }
    
    public void bind(FSCSelect item)
    {
      // The label map is fetched from GameLabels with the context on every bind and indexed by the
      // item's key.
      this.valueText.setText((CharSequence)GameLabels.getLabelsByCode(BetSDTwoAdapter.getContext(BetSDTwoAdapter.this)).get(item.getKey()));
      this.oddsText.setText(item.getValue());
      // Both branches set background and text colour together so a recycled cell drops the look of
      // its previous item.
      if (item.isSelected())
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
