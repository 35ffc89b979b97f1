/*
 * Shows a user's top-up records, each as the amount in large green HTML text, the deposit method,
 * a status label and the date. A footer-loading view is inflated once in the constructor and
 * registered through addHeaderView. setLoadFinished keeps that view registered and toggles its
 * loading state as pages arrive.
 */
package com.milavia.valvilix.mine.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dc6.live.R;
import com.milavia.valvilix.beans.TopUpRecordReportBean;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;
import com.milavia.valvilix.widget.FooterLoading;

import app.game.common.StringUtils;

import java.util.List;

public class TopUpRecordAdapter extends BaseRecycleAdapter<TopUpRecordReportBean> {

    //狀態: 0：審核中, 1：充值成功, 4：已取消, 其他：未處理
    public Integer[] stateTextIds = {R.string.checking_deposit, R.string.unprocessed_deposit_s,
            R.string.deposit_cancelled, R.string.deposit_successful};
    public FooterLoading footerLoading;
    public View footerView;
    public boolean isLoadFinished; // 是否加载完成

    public TopUpRecordAdapter(Context context, List<TopUpRecordReportBean> data, ViewGroup mRecyclerView) {
        super(context, data);
        // The footer is inflated against the RecyclerView with attachToRoot false, so its layout
        // params fit the list while the adapter decides when it is added.
        footerView = LayoutInflater.from(context).inflate(R.layout.item_home_footer_loading, mRecyclerView, false);
        footerLoading = footerView.findViewById(R.id.item_home_fl);
        // The footer starts idle, and loading is only switched on by setLoadFinished(false).
        footerLoading.setLoading(false);
        addHeaderView(footerView);
    }

    @Override
    public int getItemLayoutId(int viewType, TopUpRecordReportBean data) {
        return R.layout.item_topup_record_report;
    }

    @Override
    public void bindItem(BaseRecycleViewHolder holder, TopUpRecordReportBean topUpRecordReportBean, int position) {
        // The amount goes through StringUtils.formatAmount and into a font/big tag pair, which
        // Html.fromHtml turns into styled spans on the title.
        String format = context.getString(R.string.amount) + "："
                + "<font color='#4caf50'size='22px'><big>"
                + StringUtils.formatAmount(topUpRecordReportBean.getAmount())
                + "</big></font>";
        holder.getTextView(R.id.tv_title).setText(Html.fromHtml(format));

        holder.setText(R.id.tv_bank_type, topUpRecordReportBean.getDepositMethod());
        // stateTextIds is not in status order: status 0 uses index 0, status 1 uses index 3,
        // status 4 uses index 2 and any other value uses index 1, so status 1 shows
        // deposit_successful.
        switch (topUpRecordReportBean.getStatus()) {
            case 0:
                holder.setText(R.id.tv_money_state, context.getString(stateTextIds[0]));
                break;
            case 1:
                holder.setText(R.id.tv_money_state, context.getString(stateTextIds[3]));
                break;
            case 4:
                holder.setText(R.id.tv_money_state, context.getString(stateTextIds[2]));
                break;
            default:
                holder.setText(R.id.tv_money_state, context.getString(stateTextIds[1]));
                break;
        }
        holder.setText(R.id.tv_time, topUpRecordReportBean.getDate());
    }


    /**
     * 是否加载完成
     */
    public void setLoadFinished(boolean loadFinished) {
        isLoadFinished = loadFinished;
        // The footer is added back only when no header is present, so repeated calls do not add it
        // again while one is registered.
        if (getHeaderCount() < 1) {
            addHeaderView(footerView);
        }
        footerLoading.setLoading(!isLoadFinished);
    }

}
