/*
 * Lists live level settings, one row per level with its VIP icon, its experience value and striped
 * backgrounds.
 */
package com.milavia.valvilix.mine.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dc6.live.R;
import com.milavia.valvilix.beans.LiveLevelSetting;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;

import java.util.List;

public class LiveLevelManifestAdapter extends BaseRecycleAdapter<LiveLevelSetting> {

    public LiveLevelManifestAdapter(Context ctx, List<LiveLevelSetting> data) {
        super(ctx, data);
    }

    @Override
    public int getItemLayoutId(int viewType, LiveLevelSetting obj) {
        return R.layout.item_live_level_record;
    }

    @Override
    public void bindItem(BaseRecycleViewHolder holder, LiveLevelSetting obj, int position) {
        // Looks up a mipmap named "vip_" plus the level, e.g. vip_3. getIdentifier returns 0 when
        // none exists, and the row then shows no level icon.
        int ident = context.getResources().getIdentifier("vip_" + obj.getLevel(),
                "mipmap", context.getPackageName());
        // The else branch clears the image so a recycled row does not keep the previous level's
        // icon.
        if (ident > 0) {
            holder.setImageResource(R.id.iv_level, ident);
        } else {
            ((ImageView) holder.getView(R.id.iv_level)).setImageDrawable(null);
        }
        holder.setText(R.id.tv_huabi, obj.getExp() + "");

        LinearLayout llLiveLevelRecord = (LinearLayout) holder.getView(R.id.ll_live_level_record);
        // position is the data index, so stripes start at index 0 with bg_record and alternate
        // with white regardless of any container rows.
        if (position % 2 == 0) {
            llLiveLevelRecord.setBackgroundColor(context.getResources().getColor(R.color.bg_record));
        } else {
            llLiveLevelRecord.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }
}
