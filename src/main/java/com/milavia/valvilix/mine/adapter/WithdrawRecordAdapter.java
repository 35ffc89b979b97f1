/*
 * Shows a user's withdrawal records in the same item_topup_record_report row used for top-up
 * records: enlarged green amount, withdraw method, status label and date. A footer-loading view
 * built in the constructor is kept registered via addHeaderView. setLoadFinished shows that view
 * as loading until the caller reports that all pages are in.
 */
package com.milavia.valvilix.mine.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dc6.live.R;
import com.milavia.valvilix.beans.WithdrawRecordBean;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;
import com.milavia.valvilix.widget.FooterLoading;

import app.game.common.StringUtils;

import java.util.List;

/**
 * 提现记录 adapter
 */
public class WithdrawRecordAdapter extends BaseRecycleAdapter<WithdrawRecordBean> {

    //狀態: 0：審核中, 1：成功, 4：已取消, 其他：未處理
    public Integer[] stateTextIds = {R.string.checking_deposit, R.string.unprocessed_deposit_s,
            R.string.deposit_cancelled, R.string.deposit_successful};
    public FooterLoading footerLoading;
    public View footerView;
    public boolean isLoadFinished; // 是否加载完成

    public WithdrawRecordAdapter(Context context, List<WithdrawRecordBean> items, ViewGroup mRecyclerView) {
        super(context, items);
        // The footer is inflated with the RecyclerView as parent but not attached, so its layout
        // params match the list.
        footerView = LayoutInflater.from(context).inflate(R.layout.item_home_footer_loading, mRecyclerView, false);
        footerLoading = footerView.findViewById(R.id.item_home_fl);
        // The footer stays idle until setLoadFinished(false) turns loading on.
        footerLoading.setLoading(false);
        addHeaderView(footerView);
    }

    @Override
    public int getItemLayoutId(int viewType, WithdrawRecordBean data) {
        return R.layout.item_topup_record_report;
    }

    @Override
    public void bindItem(BaseRecycleViewHolder holder, WithdrawRecordBean withdrawRecordBean, int position) {
        // Html.fromHtml turns the font and big tags into coloured, enlarged spans around the
        // formatted amount.
        String format = context.getString(R.string.amount) + "："
                + "<font color='#4caf50'size='22px'><big>"
                + StringUtils.formatAmount(withdrawRecordBean.getAmount())
                + "</big></font>";
        holder.getTextView(R.id.tv_title).setText(Html.fromHtml(format));


        holder.setText(R.id.tv_bank_type, withdrawRecordBean.getWithdrawMethod());
        // Indexes into stateTextIds do not follow status order: 0 maps to [0], 1 to [3], 4 to [2]
        // and every other value to [1], so a withdrawal with status 4 shows deposit_cancelled.
        switch (withdrawRecordBean.getStatus()) {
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
        holder.setText(R.id.tv_time, withdrawRecordBean.getDate());
    }

    /**
     * 是否加载完成
     */
    public void setLoadFinished(boolean loadFinished) {
        isLoadFinished = loadFinished;
        // The footer is re-added only if no header is registered, so calling this for every page
        // does not stack copies.
        if (getHeaderCount() < 1) {
            addHeaderView(footerView);
        }
        footerLoading.setLoading(!isLoadFinished);
    }

}
