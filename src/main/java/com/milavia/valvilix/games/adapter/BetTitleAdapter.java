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

/**
 * Single-choice title strip. Exactly one index is highlighted, starting at 0.
 */
public class BetTitleAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  public Context context;
  public OnTitleItemClickListener listener;
  public int selectedIndex;
  public List<String> titles;
  /**
   * Each title takes spanCount spans. With the default of 1, a GridLayoutManager fits as many
   * titles per row as it has spans.
   */
  public final TitleSpanSizeLookup spanSizeLookup = new TitleSpanSizeLookup();
  public int spanCount = 1;
  
  public BetTitleAdapter(Context paramContext, List<String> paramList)
  {
    this.context = paramContext;
    this.titles = paramList;
    this.selectedIndex = 0;
  }
  
  public static int getSpanCount(BetTitleAdapter paramAdapter)
  {
    return paramAdapter.spanCount;
  }
  
  /**
   * The listener hears the new index before the highlight moves. A full redraw then clears the old
   * highlight and sets the new one.
   */
  private void onTitleSelected(int paramInt, View paramView)
  {
    OnTitleItemClickListener localListener = this.listener;
    if (localListener != null) {
      localListener.onTitleClick(paramInt);
    }
    this.selectedIndex = paramInt;
    notifyDataSetChanged();
  }
  
  public GridLayoutManager.SpanSizeLookup getSpanSizeLookup()
  {
    return this.spanSizeLookup;
  }
  
  /**
   * Titles must not be null, since there is no null check here.
   */
  public int getItemCount()
  {
    return this.titles.size();
  }
  
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    String str = this.titles.get(paramInt);
    TitleViewHolder holder = (TitleViewHolder)paramViewHolder;
    holder.titleView.setText(str);
    TextView localTextView = holder.titleView;
    Context localContext = this.context;
    int drawableRes;
    if (paramInt == this.selectedIndex) {
      drawableRes = R.drawable.shape_pop_bet_title;
    } else {
      drawableRes = R.drawable.shape_alpha_0_s;
    }
    localTextView.setBackground(ContextCompat.getDrawable(localContext, drawableRes));
    // Captures the bind-time position. Every selection triggers a full rebind, so the captured
    // value stays current.
    holder.titleView.setOnClickListener(view -> onTitleSelected(paramInt, view));
  }
  
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup paramViewGroup, int paramInt)
  {
    return new TitleViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_pop_bet_title, paramViewGroup, false));
  }
  
  public void setOnTitleItemClickListener(OnTitleItemClickListener paramOnTitleItemClickListener)
  {
    this.listener = paramOnTitleItemClickListener;
  }
  
  public class TitleSpanSizeLookup
    extends GridLayoutManager.SpanSizeLookup
  {
    public int getSpanSize(int paramInt)
    {
      return BetTitleAdapter.this.spanCount;
    }
  }
  
  public class TitleViewHolder
    extends RecyclerView.ViewHolder
  {
    public TextView titleView;
    
    public TitleViewHolder(@NonNull View paramView)
    {
      super(paramView);
      this.titleView = ((TextView)paramView.findViewById(R.id.item_pop_bet_title));
    }
  }
  
  public static abstract interface OnTitleItemClickListener
  {
    public abstract void onTitleClick(int paramInt);
  }
}
