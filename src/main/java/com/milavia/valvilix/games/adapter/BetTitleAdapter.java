/*
 * Shows a list of tab titles in which one index is highlighted. A tap reports the position to the
 * OnTitleItemClickListener, then records it as selectedIndex and rebinds all rows so the old
 * highlight clears and the new one appears. The GridLayoutManager.SpanSizeLookup it exposes gives
 * every title the same span size, spanCount.
 */
package com.milavia.valvilix.games.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;

import java.util.List;

public class BetTitleAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  public Context context;
  public OnTitleItemClickListener listener;
  public int selectedIndex;
  public List<String> titles;
  public final TitleSpanSizeLookup spanSizeLookup = new TitleSpanSizeLookup();
  /**
   * Starts at 1 and no method here changes it, so each title takes one span unless the field is
   * assigned from outside.
   */
  public int spanCount = 1;
  
  public BetTitleAdapter(Context context, List<String> titles)
  {
    this.context = context;
    // The list must be non-null because getItemCount reads its size directly.
    this.titles = titles;
    this.selectedIndex = 0;
  }
  
  public static int getSpanCount(BetTitleAdapter adapter)
  {
    return adapter.spanCount;
  }
  
  /**
   * The listener sees the new position before selectedIndex changes, so during the callback
   * selectedIndex still holds the previous tab.
   */
  private void onTitleSelected(int position, View view)
  {
    if (this.listener != null) {
      this.listener.onTitleClick(position);
    }
    this.selectedIndex = position;
    notifyDataSetChanged();
  }
  
  public GridLayoutManager.SpanSizeLookup getSpanSizeLookup()
  {
    return this.spanSizeLookup;
  }
  
  public int getItemCount()
  {
    return this.titles.size();
  }
  
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position)
  {
    String title = this.titles.get(position);
    TitleViewHolder holder = (TitleViewHolder)viewHolder;
    holder.titleView.setText(title);
    int drawableRes;
    // Only the row equal to selectedIndex gets the title shape; all others get the transparent
    // shape, which also clears a recycled row.
    if (position == this.selectedIndex) {
      drawableRes = R.drawable.shape_pop_bet_title;
    } else {
      drawableRes = R.drawable.shape_alpha_0_s;
    }
    holder.titleView.setBackground(ContextCompat.getDrawable(this.context, drawableRes));
    // The click handler is replaced on each bind and captures the position of that bind.
    holder.titleView.setOnClickListener(view -> onTitleSelected(position, view));
  }
  
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    return new TitleViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_pop_bet_title, parent, false));
  }
  
  public void setOnTitleItemClickListener(OnTitleItemClickListener listener)
  {
    this.listener = listener;
  }
  
  public class TitleSpanSizeLookup
    extends GridLayoutManager.SpanSizeLookup
  {
    public int getSpanSize(int position)
    {
      return BetTitleAdapter.this.spanCount;
    }
  }
  
  public class TitleViewHolder
    extends RecyclerView.ViewHolder
  {
    public TextView titleView;
    
    public TitleViewHolder(@NonNull View itemView)
    {
      super(itemView);
      this.titleView = ((TextView)itemView.findViewById(R.id.item_pop_bet_title));
    }
  }
  
  public static abstract interface OnTitleItemClickListener
  {
    public abstract void onTitleClick(int position);
  }
}
