/*
 * Binds the preset amount strings into grid items and highlights the one at selectedPosition
 * through TopUpLiveTextView.setSelect. setSelectedPosition moves the highlight and rebinds every
 * row.
 */
package com.milavia.valvilix.live.topup;

import android.content.Context;

import com.dc6.live.R;
import com.milavia.valvilix.mine.adapter.BaseRecycleAdapter;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;
import com.milavia.valvilix.widget.TopUpLiveTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值/兑换页面的option
 */
public class TopUpLiveAdapter extends BaseRecycleAdapter<String> {
    public List<String> items;
    /**
     * Starts at 0, matching the first option the exchange page fills in.
     */
    public int selectedPosition = 0;

    public TopUpLiveAdapter(Context context, List<String> rows) {
        super(context, rows);
        // Keeps the caller's list instance, so changes the caller makes show up after a notify. A
        // null list becomes an empty one here.
        items = rows;
        if (items == null) {
            items = new ArrayList<>();
        }
    }

    @Override
    public void bindItem(BaseRecycleViewHolder holder, String data, int position) {
        TopUpLiveTextView textView = (TopUpLiveTextView) holder.getView(R.id.custom_textview);
        textView.setText(data);
        // Each row is explicitly set to selected or unselected, so a recycled view never keeps an
        // old highlight.
        if (position == selectedPosition) {
            textView.setSelect(true);
        } else {
            textView.setSelect(false);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedposition) {
        this.selectedPosition = selectedposition;
        // Rebinding all rows clears the highlight on the previously selected item.
        notifyDataSetChanged();
    }

    @Override
    public int getItemLayoutId(int viewType, String data) {
        return R.layout.item_topup_live_customtext;
    }

}
