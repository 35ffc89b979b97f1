/*
 * Shows game configs as tappable tiles and reports taps and long presses by position. The layout
 * is chosen by the viewType passed to the constructor, not by RecyclerView's per-row view type. A
 * value of 1 uses item_game_frg_right2 with icon and name; any other value uses
 * item_game_frg_right with the icon only. clickEnabled links the two listeners so that the tap
 * Android delivers after an unconsumed long press is dropped once.
 */
package com.milavia.valvilix.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.beans.MobileUniversalGameConfigs;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;

import java.util.List;

public class RightMenuAdapter<T> extends RecyclerView.Adapter<BaseRecycleViewHolder>{

    public Context context;
    public int viewType;
    public List<? extends Object> items;
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener longClickListener;//长按
    public int layoutRes;
    /**
     * Cleared by a long press and set back to true by the next tap, which it suppresses.
     */
    public boolean clickEnabled=true;

    /**
     * @param context Context
     * @param viewType 布局类型：1 使用 item_game_frg_right2，其余使用 item_game_frg_right
     * @param items List<? extends Object>
     */
    public RightMenuAdapter(Context context, int viewType, List<? extends Object> items) {
        this.viewType = viewType;
        this.items = items;
        this.context = context;
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the adapter-wide this.viewType from the constructor; the method's own viewType
        // parameter is not consulted. Values 2 and anything other than 1 get the same layout.
        if (this.viewType == 2){
            layoutRes = R.layout.item_game_frg_right;
        }else if (this.viewType == 1){
            layoutRes = R.layout.item_game_frg_right2;
        }else {
            layoutRes = R.layout.item_game_frg_right;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        final BaseRecycleViewHolder holder = new BaseRecycleViewHolder(view,context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener == null) {
                    return;
                }
                // Skips the single tap that follows a long press, then re-arms so the next tap
                // goes through.
                if (clickEnabled) {
                    itemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
                clickEnabled =true;
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener == null) {
                    return false;
                }
                longClickListener.onItemLongClick(v, holder.getLayoutPosition());
                // Returning false leaves the long press unconsumed, so Android still delivers a
                // click on release; clickEnabled turns that click into a no-op.
                clickEnabled =false;//设置OnItemClick方法不能电击事件
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
        // Every item must be a MobileUniversalGameConfigs, or this cast fails.
        MobileUniversalGameConfigs bean = (MobileUniversalGameConfigs) items.get(position);
        // The two layouts use different icon ids, iv_icon1 versus iv_icon, and only layout 1 shows
        // a name; tv_weihu is hidden in both.
        if (viewType != 1){
            holder.setImageUrl(R.id.iv_icon1, bean.getLogo());
            holder.setVisibility(R.id.tv_weihu,  View.GONE);
        }else if (viewType == 1){
            holder.setImageUrl(R.id.iv_icon, bean.getLogo());
            holder.setText(R.id.tv_game, bean.getName());
            holder.setVisibility(R.id.tv_weihu,  View.GONE);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // items must not be null here.
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public interface OnItemLongClickListener{
        void onItemLongClick(View view, int position);
    }
}
