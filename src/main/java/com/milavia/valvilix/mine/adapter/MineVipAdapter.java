/*
 * Binds each VIP level row's title, money, icon and tip, and marks its receive button as claimable
 * or not. Taps on that button are routed through the base adapter's ChildClickDispatcher.
 */
package com.milavia.valvilix.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.dc6.live.R;
import com.milavia.valvilix.beans.LevelBonus;
import com.milavia.valvilix.beans.VipLevelItem;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;

import java.util.List;

public class MineVipAdapter extends BaseRecycleAdapter<VipLevelItem> {

    public MineVipAdapter(Context context, List<VipLevelItem> lists) {
        super(context, lists);
    }

    @Override
    public void bindItem(BaseRecycleViewHolder holder, VipLevelItem vipLevelItem, int position) {
        holder.setText(R.id.tvTitle, vipLevelItem.getTitle());
        // Only position 3 shows the sign bonus tip. Every other position shows the current-level
        // text.
        holder.setText(R.id.tvIsSignTip, context.getString(position == 3 ? R.string.sign_bonus_tip : R.string.available_current_level));
        ImageView iSign = (ImageView) holder.getView(R.id.ivIcon);
        holder.setText(R.id.tvMoney, vipLevelItem.getMoney());
        iSign.setImageDrawable(ContextCompat.getDrawable(holder.getItemView().getContext(), vipLevelItem.getIcon()));
        holder.setOnClickListener(R.id.ivReceive, new ChildClickDispatcher());
        ImageView ivReceive = (ImageView) holder.getView(R.id.ivReceive);
        boolean select = vipLevelItem.isSelect();
        LevelBonus bonus = vipLevelItem.getBonus();
        // A row is claimable only if the item is selected and its position allows it. Position 1
        // needs a positive weekly bonus, position 2 needs a positive monthly bonus, position 3
        // always qualifies, and position 0 or any other never does. For example, a selected item
        // at position 2 with getBonusMonth() of 0 shows the unclaimable image.
        boolean receive;
        if (position == 1) {
            receive = bonus != null && bonus.getBonusWeek() > 0;
        } else if (position == 2) {
            receive = bonus != null && bonus.getBonusMonth() > 0;
        } else receive = position == 3;
        ivReceive.setImageResource(select && receive ? R.mipmap.ic_immediately_receive : R.mipmap.ic_unclaimable);
    }

    @Override
    public int getItemLayoutId(int position, VipLevelItem vipLevelItem) {
        return R.layout.item_mine_vip;
    }

}
