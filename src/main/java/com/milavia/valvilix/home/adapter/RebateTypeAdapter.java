/*
 * Shows rebate type options as a single-choice list whose row view is itself a TextView.
 * selectItem clears every flag, marks one item and redraws all rows, and bindItem turns the flag
 * into the view's selected state with white text, or black when it is not selected.
 */
package com.milavia.valvilix.home.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dc6.live.R;
import com.milavia.valvilix.beans.RebateTypeBean;
import com.milavia.valvilix.mine.adapter.BaseRecycleAdapter;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;

import java.util.List;

public class RebateTypeAdapter extends BaseRecycleAdapter<RebateTypeBean> {

    public RebateTypeAdapter(Context _context, List<RebateTypeBean> _data) {
        super(_context, _data);
    }

    @Override
    public int getItemLayoutId(int viewType, RebateTypeBean item) {
        return R.layout.item_rebate_type;
    }

    @Override
    public void bindItem(BaseRecycleViewHolder holder, RebateTypeBean item, int position) {
        ((TextView)holder.getItemView()).setText(item.getContent());
        holder.getItemView().setSelected(item.isSelect());
        ((TextView)holder.getItemView()).setTextColor(ContextCompat.getColor(context,item.isSelect()?R.color.white:R.color.black));
    }

    public void selectItem(int posistion) {
        for (RebateTypeBean data : getData()) {
            data.setSelect(false);
        }
        // getItem must find an item at posistion; every flag was cleared just before, so exactly
        // one stays set.
        RebateTypeBean item = getItem(posistion);
        item.setSelect(true);

        notifyDataSetChanged();
    }
}
