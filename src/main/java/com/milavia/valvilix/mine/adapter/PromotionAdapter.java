/*
 * Renders the promotion reward table. Position 0 is a fixed header row of column titles, and each
 * later position shows one PromotionBean.Settings entry with a reward button styled by its receive
 * status. All rows share the item_promotion_reward layout, so the header row also clears any click
 * listener that a recycled data row left on the reward view.
 */
package com.milavia.valvilix.mine.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dc6.live.R;
import com.milavia.valvilix.beans.PromotionBean;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;

import java.util.List;

public class PromotionAdapter extends BaseRecycleAdapter<PromotionBean.Settings> {

    public PromotionAdapter(Context context, List<PromotionBean.Settings> lists) {
        super(context, lists);
    }

    @Override
    public void bindItem(BaseRecycleViewHolder holder, PromotionBean.Settings settings, int position) {

        // These are data rows. The settings object bound at position 0 is never displayed, because
        // that slot holds the header.
        if (position > 0) {
            holder.setText(R.id.tv_invite_people, settings.getInvitePeople() + "");
            holder.setText(R.id.tv_reward_moviv_count, settings.getMovieCount() + "");
            holder.setText(R.id.tv_reward_live_minute, settings.getLiveDuration() + "");

            TextView tvReward = holder.getTextView(R.id.tv_reward);
            int status = settings.getReceiveStatus();
            // Only statuses 0 and 2 have their own case; any other value, such as 1, falls to
            // default and shows the not-received text on the theme background. Cases 0 and 2 both
            // use the gray background and differ only in their text.
            switch (status) {
                case 0:
                    tvReward.setTextColor(context.getResources().getColor(R.color.white));
                    tvReward.setText(context.getString(R.string.not_accomplish));
                    tvReward.setBackground(context.getDrawable(R.drawable.shape_gray_bg_radius5));
                    break;
                default:
                    tvReward.setTextColor(context.getResources().getColor(R.color.white));
                    tvReward.setText(context.getString(R.string.not_receive));
                    tvReward.setBackground(context.getDrawable(R.drawable.shape_bg_theme_radius_5));
                    break;
                case 2:
                    tvReward.setTextColor(context.getResources().getColor(R.color.white));
                    tvReward.setText(context.getString(R.string.already_received));
                    tvReward.setBackground(context.getDrawable(R.drawable.shape_gray_bg_radius5));
                    break;
            }
            holder.setOnClickListener(R.id.tv_reward, new ChildClickDispatcher());
        }else if(position == 0){
            holder.setText(R.id.tv_invite_people, context.getString(R.string.invite_people));
            holder.setText(R.id.tv_reward_moviv_count, context.getString(R.string.reward_viewing_count));
            holder.setText(R.id.tv_reward_live_minute, context.getString(R.string.reward_live_minutes));
            TextView tvReward = holder.getTextView(R.id.tv_reward);
            tvReward.setText(context.getString(R.string.receive_reward));
            tvReward.setTextColor(context.getResources().getColor(R.color.black));
            tvReward.setBackgroundColor(context.getResources().getColor(R.color.white));
            // The header row must not react to taps. Because holders are reused, the listener set
            // for a data row has to be removed here.
            tvReward.setOnClickListener(null);
        }
    }

    @Override
    public int getItemLayoutId(int position, PromotionBean.Settings settings) {
        return R.layout.item_promotion_reward;
    }
}
