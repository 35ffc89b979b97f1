/*
 * Fills the horizontal anchor strip of the home list, reusing the live card layout at a smaller
 * size. Entries with an id above 0 show an avatar, a nickname and an online count. Other entries
 * show an empty-slot image and hide the text views. The like and status views are hidden in both
 * cases.
 */
package com.milavia.valvilix.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.beans.AnchorHomeBean;
import com.milavia.valvilix.mine.adapter.BaseRecycleAdapter;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;
import com.milavia.valvilix.widget.CircleImageView;

import app.game.common.DensityUtil;
import com.bumptech.glide.Glide;
import app.core.base.util.ScreenUtils;

import java.util.List;

public class StartAnchorAdapter extends BaseRecycleAdapter<AnchorHomeBean> {

    public StartAnchorAdapter(Context _context, List<AnchorHomeBean> _data) {
        super(_context, _data);
    }

    @Override
    public int getItemLayoutId(int viewType, AnchorHomeBean item) {
        return R.layout.item_home_live;
    }

    @Override
    public void bindItem(BaseRecycleViewHolder holder, AnchorHomeBean item, int position) {
        RelativeLayout rl_content = holder.getView(R.id.rl_content);
        // Cards are sized to fit three across the screen, e.g. on a 1080px screen where 40dp is
        // 120px and 80dp is 240px, the height is (1080 - 120) / 3 = 320 and the width is (1080 -
        // 240) / 3 = 280.
        rl_content.getLayoutParams().height=(ScreenUtils.getScreenWidth()-ScreenUtils.dpToPx(40.0F))/3;
        rl_content.getLayoutParams().width=(ScreenUtils.getScreenWidth()-ScreenUtils.dpToPx(80.0F))/3;
        CircleImageView bgView= (CircleImageView)holder.getView(R.id.item_home_live_bg);
        if (item.getId()>0){
            Glide.with(context).load(item.getAvatarUrl()).into(bgView);
            // The visibility is set back explicitly because a holder last used for an empty slot
            // has these views hidden.
            holder.setVisibility(R.id.item_home_live_tv_anchor,View.VISIBLE);
            holder.getTextView(R.id.item_home_live_tv_anchor).setText(item.getNickName());
            holder.setVisibility(R.id.item_home_live_tv_status,View.GONE);
            holder.setVisibility(R.id.item_home_live_lv_like,View.GONE);
            TextView tv_num = holder.getTextView(R.id.item_home_live_tv_num);
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText(""+item.getOnline());
            tv_num.setGravity(Gravity.CENTER);
            // setCompoundDrawables draws with the bounds already set on the drawable, so it gets a
            // 10dp square first; without bounds the icon would not show.
            Drawable drawable= context.getDrawable(R.mipmap.botttom_btn_2);
            drawable.setBounds(0, 0, (int) DensityUtil.dipToPxGlobal(10.0F), (int) DensityUtil.dipToPxGlobal(10.0F));
            tv_num.setCompoundDrawables(drawable,null,null,null);
        }else {
            // The empty-slot image comes from a separate set when MyApplication.getImei() contains
            // "zh".
            if (MyApplication.getImei().contains("zh")){
                Glide.with(context).load(R.mipmap.ic_anchor_empty).into(bgView);
            }else {
                Glide.with(context).load(R.mipmap.ic_anchor_empty_vi).into(bgView);
            }

            holder.setVisibility(R.id.item_home_live_tv_status,View.GONE);
            holder.setVisibility(R.id.item_home_live_lv_like,View.GONE);
            holder.setVisibility(R.id.item_home_live_tv_num,View.GONE);
            holder.setVisibility(R.id.item_home_live_tv_anchor,View.GONE);
        }

        // The egg icon shows for any non-zero getIsPropSwitch(), whether the slot is a real anchor
        // or empty.
        int msgOffset=item.getIsPropSwitch();
        holder.findView(R.id.item_home_live_img_egg).setVisibility(msgOffset==0?View.GONE:View.VISIBLE);
    }
}
