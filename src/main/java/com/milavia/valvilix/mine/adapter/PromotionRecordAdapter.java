/*
 * Lists promotion balance records and keeps a loading indicator view next to them. The constructor
 * inflates that view once, starts it with loading off and registers it with the base adapter
 * through addHeaderView. setLoadComplete later turns the indicator on while more data is expected
 * and off once loading is complete.
 */
package com.milavia.valvilix.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dc6.live.R;
import com.milavia.valvilix.beans.PromotionRecordBean;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;
import com.milavia.valvilix.widget.FooterLoading;

import java.util.List;

public class PromotionRecordAdapter extends BaseRecycleAdapter<PromotionRecordBean> {
    public FooterLoading footerLoading;
    public boolean isLoadComplete;
    public View footerView;

    public PromotionRecordAdapter(Context context, List<PromotionRecordBean> lists, ViewGroup parent) {
        super(context, lists);
        footerView = LayoutInflater.from(context).inflate(R.layout.item_home_footer_loading, parent, false);
        footerLoading = footerView.findViewById(R.id.item_home_fl);
        footerLoading.setLoading(false);
        addHeaderView(footerView);
    }

    @Override
    public void bindItem(BaseRecycleViewHolder holder, PromotionRecordBean promotionBalanceBean, int position) {
        holder.getTextView(R.id.tv_quota).setText(promotionBalanceBean.getNumberValue() + "");
        // A balance type other than 0 or 1 leaves tv_type untouched, so a recycled row keeps the
        // type text of the record it showed before.
        if (promotionBalanceBean.getBalanceType() == 0) {
            holder.getTextView(R.id.tv_type).setText(context.getString(R.string.anchor_remaining_time));
        } else if (promotionBalanceBean.getBalanceType() == 1) {
            holder.getTextView(R.id.tv_type).setText(context.getString(R.string.movie_remaing_count));
        }
        holder.setText(R.id.tv_balance, promotionBalanceBean.getNewBalance() + "");
        holder.setText(R.id.tv_time, promotionBalanceBean.getUpdateTime() + "");
        holder.setText(R.id.tv_description, promotionBalanceBean.getDescription());
    }

    public void setLoadComplete(boolean isLoadComplete) {
        this.isLoadComplete = isLoadComplete;
        // The same inflated view is registered again only when the base adapter reports no header,
        // so repeated calls never add it twice.
        if (getHeaderCount() < 1) {
            addHeaderView(footerView);
        }
        footerLoading.setLoading(!this.isLoadComplete);
    }

    @Override
    public int getItemLayoutId(int position, PromotionRecordBean promotionBalanceBean) {
        return R.layout.item_promotion_record;
    }
}
