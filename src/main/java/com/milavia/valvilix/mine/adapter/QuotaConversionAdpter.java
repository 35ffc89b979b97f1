/*
 * Lists platform balances and switches every row between two button sets using one shared flag. In
 * edit mode only the update icon shows; otherwise only the in and out buttons show.
 */
package com.milavia.valvilix.mine.adapter;

import android.content.Context;
import android.view.View;

import com.dc6.live.R;
import com.milavia.valvilix.beans.PlateMaintains;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;

import java.util.List;

public class QuotaConversionAdpter extends BaseRecycleAdapter<PlateMaintains> {
    public boolean editMode = false;

    public QuotaConversionAdpter(Context context, List<PlateMaintains> lists) {
        super(context, lists);
    }

    @Override
    public void bindItem(BaseRecycleViewHolder holder, PlateMaintains bean, int position) {
        holder.setText(R.id.tv_title, bean.getShowTitle());
        holder.setText(R.id.tv_plate_balance, String.valueOf(bean.getAmount()));
        // Click handlers are attached only to the views made visible in the current mode, so every
        // dispatched tap comes from a view the user can see.
        if (editMode) {
            holder.setVisibility(R.id.tv_in, View.GONE);
            holder.setVisibility(R.id.tv_out, View.GONE);
            holder.setVisibility(R.id.iv_update, View.VISIBLE);
            holder.setOnClickListener(R.id.iv_update, new ChildClickDispatcher());
        } else {
            holder.setVisibility(R.id.tv_in, View.VISIBLE);
            holder.setVisibility(R.id.tv_out, View.VISIBLE);
            holder.setVisibility(R.id.iv_update, View.GONE);
            holder.setOnClickListener(R.id.tv_in, new ChildClickDispatcher());
            holder.setOnClickListener(R.id.tv_out, new ChildClickDispatcher());
        }


    }

    /**
     * All rows are rebound because bindItem reads this single flag for every row; the mode is not
     * stored per item.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemLayoutId(int position, PlateMaintains test) {
        return R.layout.item_quota_conversion;
    }
}
