/*
 * Draws the rebate ratio table, where position 0 is a header row of fixed string labels and every
 * later position shows one settings entry: its level name, its performance threshold and its
 * rebate amount. The item at index 0 is never read, so the first data entry only serves as the
 * header's slot.
 */
package com.milavia.valvilix.home.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dc6.live.R;
import com.milavia.valvilix.beans.RebateRatioBean;
import com.milavia.valvilix.mine.adapter.BaseRecycleAdapter;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;

import java.util.List;

public class RebateRatioAdapter extends BaseRecycleAdapter<RebateRatioBean.SettingsEntity> {

    public RebateRatioAdapter(Context _context, List<RebateRatioBean.SettingsEntity> _data) {
        super(_context, _data);
    }

    @Override
    public int getItemLayoutId(int viewType, RebateRatioBean.SettingsEntity item) {
        return R.layout.item_rebate_ratio;
    }

    @Override
    public void bindItem(BaseRecycleViewHolder holder, RebateRatioBean.SettingsEntity item, int position) {
        int bgColorId;
        // The header has its own colour and data rows alternate, e.g. position 1 uses
        // item_rebate_ratio_color, 2 white and 3 item_rebate_ratio_color again.
        if (position==0){
            bgColorId=R.color.mine_vip_detail_item_bg;
        }else {
            bgColorId=position%2==0?R.color.white:R.color.item_rebate_ratio_color;
        }

        int bgColor=ContextCompat.getColor(context, bgColorId);
        holder.getItemView().setBackgroundColor(bgColor);

        String levelName;
        String teamPerformance;
        String rebateAmount;
        if (position == 0) {
            levelName = context.getString(R.string.vi_level);
            teamPerformance =context.getString(R.string.team_performance_day);
            rebateAmount =context.getString(R.string.rebate_amount);
        } else {
            levelName = item.getLevelName();
            teamPerformance = context.getString(R.string.million_unit, item.getValidBetSillStart());
            // Brokerage is scaled by 100 and the cast to int cuts off the fraction, e.g. 0.015
            // becomes 1.5 and then 1.
            int currentCommission =(int) (item.getBrokerage() * 100);
            rebateAmount =context.getString(R.string.every_return_yuan, String.valueOf(currentCommission));
        }
        holder.setText(R.id.tvLabelName, levelName);
        holder.setText(R.id.tvTeamPerformance, teamPerformance);
        holder.setText(R.id.tvRebateAmount, rebateAmount);
    }
}
