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

/**
 * Bet type grid. Labels come from the rank or ball tables depending on type, and each cell is a
 * quarter of the screen wide.
 */
public class BetTypeAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  public Context context;
  public List<ResultBean> items;
  public OnBetTypeClickListener listener;
  public boolean multiSelect;
  /**
   * Last clicked position. It starts at 0 even if nothing is selected yet.
   */
  public int selectedPosition;
  public String type;
  
  public BetTypeAdapter(Context paramContext, List<ResultBean> paramList, String paramString)
  {
    this.multiSelect = false;
    this.selectedPosition = 0;
    this.context = paramContext;
    this.items = paramList;
    this.type = paramString;
  }
  
  /**
   * Notifies the listener before toggling, so the listener sees the bean's old selected state.
   */
  private void onItemClick(int paramInt, ResultBean paramResultBean, View paramView)
  {
    OnBetTypeClickListener localListener = this.listener;
    if (localListener != null) {
      localListener.onBetTypeSelected(paramInt, paramResultBean.getCode());
    }
    paramResultBean.setSelect(paramResultBean.isSelect() ^ true);
    if (this.multiSelect) {
      this.items.get(this.selectedPosition).setSelect(false);
    }
    // Every row is redrawn, because another bean's selected flag may also have changed.
    this.selectedPosition = paramInt;
    notifyDataSetChanged();
  }
  
  public int getItemCount()
  {
    return this.items.size();
  }
  
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    BetTypeViewHolder holder = (BetTypeViewHolder)paramViewHolder;
    ResultBean localResultBean = this.items.get(paramInt);
    String localType = this.type;
    // Only "1062" and "1063" set the text. For other types the label is left as it was, so a
    // recycled holder keeps whatever it showed before.
    if (localType.equals("1062")) {
      // The rank and ball tables are keyed by Integer, so the code is boxed before lookup.
      holder.titleView.setText((CharSequence)GameLabels.getRankLabels(this.context).get(Integer.valueOf(localResultBean.getCode())));
    } else if (localType.equals("1063")) {
      holder.titleView.setText((CharSequence)GameLabels.getBallLabels(this.context).get(Integer.valueOf(localResultBean.getCode())));
    }
    TextView localTextView = holder.titleView;
    Context localContext = this.context;
    int i;
    if (localResultBean.isSelect()) {
      i = R.drawable.shape_pop_bet_title;
    } else {
      i = R.drawable.shape_alpha_0_s;
    }
    localTextView.setBackground(ContextCompat.getDrawable(localContext, i));
    holder.titleView.setOnClickListener(view -> onItemClick(paramInt, localResultBean, view));
  }
  
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup paramViewGroup, int paramInt)
  {
    View view = LayoutInflater.from(this.context).inflate(R.layout.item_pop_bet_type, paramViewGroup, false);
    ViewGroup.LayoutParams localLayoutParams = view.getLayoutParams();
    // Four cells fill the screen width, e.g. 1080px / 4 = 270px. Integer division drops any
    // remainder.
    localLayoutParams.width = (PlayerTimeUtils.getScreenWidth(this.context, false) / 4);
    view.setLayoutParams(localLayoutParams);
    return new BetTypeViewHolder(view);
  }
  
  public void setBetTypeClickListener(OnBetTypeClickListener paramOnBetTypeClickListener)
  {
    this.listener = paramOnBetTypeClickListener;
  }
  
  public void setMultiSelect(boolean paramBoolean)
  {
    this.multiSelect = paramBoolean;
  }
  
  public static class BetTypeViewHolder
    extends RecyclerView.ViewHolder
  {
    public TextView titleView;
    
    public BetTypeViewHolder(@NonNull View paramView)
    {
      super(paramView);
      this.titleView = ((TextView)paramView.findViewById(R.id.item_pop_bet_type));
    }
  }
  
  public static abstract interface OnBetTypeClickListener
  {
    public abstract void onBetTypeSelected(int paramInt1, int paramInt2);
  }
}
