/*
 * Lists preset top-up amounts as tappable tiles, each showing the amount on top and the amount
 * plus the yuan string below. Taps are passed to the listener by adapter position, and
 * clickEnabled lets the caller swallow one tap.
 */
package com.milavia.valvilix.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;

import java.util.List;

public class TopUpRightAdapter extends RecyclerView.Adapter<BaseRecycleViewHolder> {

    public Context context;
    public int layoutId;
    public List<? extends Object> items;
    public boolean clickEnabled = true;


    public TopUpRightAdapter(Context context, List<? extends Object> items) {
        this.items = items;
        this.context = context;

    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {

        // Items must be Strings despite the wildcard list type; an amount of "100" shows "100"
        // above and "100" followed by the yuan string below.
        String money = (String) items.get(position);

        holder.setText(R.id.tv_money_up, money);
        holder.setText(R.id.tv_money_down, money + context.getString(R.string.yuan));

    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        layoutId = R.layout.item_topup_right;

        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // One click listener is attached per created view, and it reads getLayoutPosition at tap
        // time so that recycled holders report their current row.
        final BaseRecycleViewHolder holder = new BaseRecycleViewHolder(view, context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener == null)
                    return;
                // When clickEnabled is false the tap is dropped and the flag is then set back to
                // true, so the next tap goes through.
                if (clickEnabled)
                    itemClickListener.onItemClick(view, holder.getLayoutPosition());
                clickEnabled = true;
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


}
