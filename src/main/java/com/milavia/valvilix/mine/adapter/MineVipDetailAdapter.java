/*
 * Fills one row per VIP level with its name, icon, bet threshold and four bonus lines. Each bonus
 * line is built from three styled pieces: a label span in textColor from createResourceSpan, the
 * number in accentColor from createAccentSpan, and the R.string.yuan unit span. Changing either
 * color field before binding therefore restyles every row.
 */
package com.milavia.valvilix.mine.adapter;

import android.content.Context;
import android.text.Spannable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc6.live.R;
import com.milavia.valvilix.beans.VipUserLevelBean;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;

import app.game.common.TextStyler;

import java.util.List;

public class MineVipDetailAdapter extends BaseRecycleAdapter<VipUserLevelBean> {

    /**
     * Both fields hold color resource ids rather than color values, and they are passed to
     * TextStyler together with the text.
     */
    public int textColor = R.color.black;
    public int accentColor = R.color.colorAccent;

    public MineVipDetailAdapter(Context context, List<VipUserLevelBean> lists) {
        super(context, lists);
    }

    @Override
    public void bindItem(BaseRecycleViewHolder holder, VipUserLevelBean vipUserLevelBean, int position) {
        holder.setText(R.id.tvLevel, vipUserLevelBean.getLevelName());
        ImageView iSign = (ImageView) holder.getView(R.id.ivLevelIcon);
        iSign.setImageResource(vipUserLevelBean.getLocalLevelIcon());

        // The threshold is shown as its start value followed by a plus sign; for example, 5000
        // becomes 5000+.
        holder.setText(R.id.tvValidBetSill, vipUserLevelBean.getValidBetSillStart() + "+");

        Spannable spannable = createResourceSpan(R.string.yuan);

        TextView tvPromotionMoney = holder.getTextView(R.id.tvPromotionMoney);
        tvPromotionMoney.setText(createResourceSpan(R.string.promotion_gift_money_unit));
        // setText first replaces any text left from a recycled row, then the value and the unit
        // are appended. For example, an upgrade bonus of 88 reads as the label, then 88 in the
        // accent color, then the unit text.
        tvPromotionMoney.append(createAccentSpan(String.valueOf(vipUserLevelBean.getUpgradeBonus())));
        tvPromotionMoney.append(spannable);

        TextView tvSignInCash = holder.getTextView(R.id.tvSignInCash);
        tvSignInCash.setText(createResourceSpan(R.string.sign_in_cash_unit));
        tvSignInCash.append(createAccentSpan(String.valueOf(vipUserLevelBean.getAllSignBonus())));
        tvSignInCash.append(spannable);

        TextView tvWeeklyCash = holder.getTextView(R.id.tvWeeklyCash);
        tvWeeklyCash.setText(createResourceSpan(R.string.weekly_cash_unit));
        tvWeeklyCash.append(createAccentSpan(String.valueOf(vipUserLevelBean.getWeekBonus())));
        tvWeeklyCash.append(spannable);

        TextView tvMonthlyGif = holder.getTextView(R.id.tvMonthlyGif);
        tvMonthlyGif.setText(createResourceSpan(R.string.monthly_gif));
        tvMonthlyGif.append(createAccentSpan(String.valueOf(vipUserLevelBean.getMonthBonus())));
        tvMonthlyGif.append(spannable);
    }

    public final Spannable createResourceSpan(int resId) {
        return TextStyler.styleResource(context, resId, textColor);
    }

    public final Spannable createAccentSpan(String message) {
        return TextStyler.styleText(context, message, accentColor);
    }

    @Override
    public int getItemLayoutId(int position, VipUserLevelBean vipUserLevelBean) {
        return R.layout.item_vip_detail;
    }
}
