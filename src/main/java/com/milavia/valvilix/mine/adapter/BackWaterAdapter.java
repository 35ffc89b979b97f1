/*
 * Lists rebates per game platform in a two-column table whose first row holds the column headings.
 */
package com.milavia.valvilix.mine.adapter;

import android.content.Context;

import com.dc6.live.R;
import com.milavia.valvilix.beans.BackWaterBean;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;

import java.util.List;

/**
 * 游戏平台返水
 */
public class BackWaterAdapter extends BaseRecycleAdapter<BackWaterBean> {

    public BackWaterAdapter(Context ctx, List<BackWaterBean> datas) {
        super(ctx, datas);
    }

    @Override
    public int getItemLayoutId(int viewType, BackWaterBean obj) {
        return R.layout.item_back_water;
    }

    @Override
    public void bindItem(BaseRecycleViewHolder holder, final BackWaterBean obj, final int position) {
        String platformType, rebateAmount;
        // Row 0 takes its text from string resources, so the first list element is never displayed
        // and only holds the heading's slot. For example, with 3 elements the screen shows the
        // heading plus elements 1 and 2.
        if (position == 0) {
            platformType = context.getString(R.string.platform_type);
            rebateAmount = context.getString(R.string.can_return_amount);
        } else {
            platformType = obj.getReportTypeStr();
            rebateAmount = String.valueOf(obj.getBonusMoney());
        }

        holder.setText(R.id.tvPlatformType, platformType);
        holder.setText(R.id.tvRebateAmount, rebateAmount);
    }
}
