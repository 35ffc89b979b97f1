/*
 * Binds game-record beans to rows of one shared item layout. Each row shows a 1-based row number,
 * the round and room, the wager and profit scaled down by 100, and the formatted end time. The
 * sign of the profit picks the text colour.
 */
package com.milavia.valvilix.dialogs.dialogfragment;

import android.content.Context;

import com.dc6.live.R;
import com.milavia.valvilix.beans.GameRecordBean;
import com.milavia.valvilix.mine.adapter.BaseRecycleAdapter;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;

import app.core.base.util.NumberUtils;
import app.game.common.TimeUtil;

import java.util.List;

public class GameRecordAdapter extends BaseRecycleAdapter<GameRecordBean> {
    public GameRecordAdapter(Context context, List<GameRecordBean> data) {
        super(context, data);
    }

    @Override
    public void bindItem(BaseRecycleViewHolder holder, GameRecordBean recordBean, int position) {
        // Positions start at 0, so the first row shows 1.
        holder.setText(R.id.tv_number, String.valueOf(position + 1));
        holder.setText(R.id.tv_game_number, recordBean.getRoundId());
        holder.setText(R.id.tv_room, recordBean.getRoomName());
        holder.setText(R.id.tv_wager, String.valueOf(recordBean.getBetAmount() / 100));

        // Profit is divided by 100 as a double; for example, 1250 becomes 12.5 and -300 becomes
        // -3.0.
        double profit = NumberUtils.divide(Double.valueOf(recordBean.getProfit()), 100.0);
        // Zero counts with the winners: a profit of 0.0 uses the red colour, and only negative
        // values use green.
        if (profit >= 0d){
            holder.getTextView(R.id.tv_profit).setTextColor(context.getResources().getColor(R.color.tv_light_red));
        }else {
            holder.getTextView(R.id.tv_profit).setTextColor(context.getResources().getColor(R.color.tip_right_green));
        }
        // Concatenating a double always prints at least one decimal place, so a profit of 5 shows
        // as 5.0.
        holder.setText(R.id.tv_profit, profit + "");
        holder.setText(R.id.tv_time, TimeUtil.formatTime(recordBean.getEndTime()));
    }

    @Override
    public int getItemLayoutId(int arg0, GameRecordBean item) {
        return R.layout.dialog_game_record;
    }
}
