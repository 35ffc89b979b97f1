package com.milavia.valvilix.widget.popupWindow;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dc6.live.R;
import com.milavia.valvilix.mine.adapter.BaseRecycleAdapter;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;

import java.util.List;

/**
 * A grid of texts in a popup, one of them marked as selected. A tap on a text is reported through
 * the child-click listener with its position.
 */
public class PopupGridAdapter extends BaseRecycleAdapter<String> {
    private int selectedIndex = -1;

    public PopupGridAdapter(Context context, List<String> data) {
        super(context, data);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getItemLayoutId(int viewType, String obj) {
        return R.layout.item_popup_grid;
    }

    @Override
    public void bindItem(BaseRecycleViewHolder holder, String text, int position) {
        TextView textView = holder.getTextView(R.id.tv_title);
        textView.setText(text);
        textView.setSelected(position == selectedIndex);
        textView.setTextColor(ContextCompat.getColor(context, position == selectedIndex ? R.color.widget_text_selected : R.color.widget_text_normal));
        holder.setOnClickListener(R.id.tv_title, new ChildClickDispatcher());
    }
}
