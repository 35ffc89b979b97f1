/*
 * Shows account records as expandable rows on top of BaseRecycleAdapter, with a loading indicator
 * row after the data. bindItem fills the summary line from the record and switches labels on
 * reportType. When the record's showDetails flag is set, it also fills the detail panel and wires
 * its copy button. Tapping the top area flips that flag on the record itself and rebinds that one
 * row, so expansion state lives in the data list and survives scrolling. setNoMore drives the
 * loading indicator as pages arrive.
 */
package com.milavia.valvilix.mine.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dc6.live.R;
import com.milavia.valvilix.beans.AccountRecordBean;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;
import com.milavia.valvilix.widget.FooterLoading;

import app.game.common.ToastUtil;

import java.util.List;

public class AccountReportAdapter extends BaseRecycleAdapter<AccountRecordBean> {

    /**
     * Inflated once in the constructor and kept, so setNoMore can add it back if the trailing
     * container is missing.
     */
    public View footerView;
    public FooterLoading footerLoading;
    public boolean noMore;
    /**
     * Fetched lazily on the first copy and reused after that.
     */
    public ClipboardManager clipboardManager;
    // 4 = transfer record, anything else = betting report
    public int reportType;

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    /**
     * vg only supplies layout params, because the view is not attached to it. The indicator starts
     * idle and is added through addHeaderView, which in BaseRecycleAdapter places it after all
     * data rows.
     */
    public AccountReportAdapter(Context ctx, List<AccountRecordBean> datas, ViewGroup vg) {
        super(ctx, datas);
        footerView = LayoutInflater.from(ctx).inflate(R.layout.item_home_footer_loading, vg, false);
        footerLoading = footerView.findViewById(R.id.item_home_fl);
        footerLoading.setLoading(false);
        addHeaderView(footerView);
    }

    @Override
    public int getItemLayoutId(int viewType, AccountRecordBean obj) {
        return R.layout.item_accountrecord;
    }

    @Override
    public void bindItem(BaseRecycleViewHolder holder, final AccountRecordBean obj, final int position) {
        holder.setText(R.id.tv_title, obj.getOrderType());
        holder.setText(R.id.tv_time, obj.getProcessingTime());

        String bettingMoneyStr;
        String bonusStr;
        // Both branches wrap the amounts in the same green markup, and only the label of the first
        // line differs: with reportType 4 it uses live_money_name, otherwise the amount label.
        if (reportType == 4) {
            bettingMoneyStr = context.getString(R.string.live_money_name)+"："+"<font color='#4caf50'size='22px'>" +
                    "<big>" + obj.getActionMoney() + "</big></font>";
            bonusStr = context.getString(R.string.tv_discount) + "："+"<font color='#4caf50'" + "  size='30px'>"
                    + "<big>" + obj.getBonusMoney() + "</big></font>";
        } else {
            bettingMoneyStr = context.getString(R.string.amount)+"："+"<font color='#4caf50'size='22px'>" +
                    "<big>" + obj.getActionMoney() + "</big></font>";
            bonusStr = context.getString(R.string.tv_discount) + "："+"<font color='#4caf50'" + "  size='30px'>"
                    + "<big>" + obj.getBonusMoney() + "</big></font>";
        }
        holder.getTextView(R.id.tv_betting_money).setText(Html.fromHtml(bettingMoneyStr));
        holder.getTextView(R.id.tv_profit_loss).setText(Html.fromHtml(bonusStr));
        // Each branch sets visibility and the arrow icon explicitly, because holders are recycled
        // and could still show another record's expanded state.
        if (obj.isShowDetails()) {
            holder.setVisibility(R.id.rl_details, View.VISIBLE);
            holder.setText(R.id.tv_order, obj.getOrderId());
            holder.setText(R.id.tv_report_time, obj.getProcessingTime());

            if (reportType == 4) {
                // For transfers the money label is prefixed to the value itself, while betting
                // reports show the bare value under an amount tip.
                holder.setText(R.id.tv_description_betting_money, context.getString(R.string.live_money_name) + obj.getActionMoney());
                holder.setText(R.id.tv_description_profit_loss, obj.getBonusMoney());
                holder.setText(R.id.tv_report_time_tip, context.getString(R.string.transaction_time));
                holder.setText(R.id.tv_description_betting_money_tip, context.getString(R.string.transaction_huabi));
            } else {
                holder.setText(R.id.tv_description_betting_money, obj.getActionMoney());
                holder.setText(R.id.tv_description_profit_loss, obj.getBonusMoney());
                holder.setText(R.id.tv_report_time_tip, context.getString(R.string.bet_time));
                holder.setText(R.id.tv_description_betting_money_tip, context.getString(R.string.amount));
            }
            // Set on every bind, replacing the listener left by the holder's previous record.
            holder.getTextView(R.id.tv_copy_account).setOnClickListener(v -> onCopyClick(obj, v));
            holder.setImageResource(R.id.iv_up_down, R.drawable.ic_baseline_keyboard_arrow_up_24);
        } else {
            holder.setImageResource(R.id.iv_up_down, R.drawable.ic_baseline_keyboard_arrow_down_24);
            holder.setVisibility(R.id.rl_details, View.GONE);
        }
        // position is the data index from BaseRecycleAdapter. It equals the adapter position only
        // while no view has been added through addFooterView, since that container takes adapter
        // position 0.
        holder.getView(R.id.constaint_top).setOnClickListener(v -> onToggleDetails(obj, position, v));
    }

    private void onCopyClick(AccountRecordBean obj, View v) {
        copyToClipboard(obj.getOrderId());
    }

    /**
     * Changes the shared bean so the choice persists, then rebinds just that row instead of the
     * whole list.
     */
    private void onToggleDetails(AccountRecordBean obj, int position, View v) {
        obj.setShowDetails(!obj.isShowDetails());
        notifyItemChanged(position);
    }

    /**
     * Copies under the label text and shows the saved-to-clipboard toast after every copy.
     */
    public final void copyToClipboard(String text) {
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        ClipData mClipData = ClipData.newPlainText("text", text);
        clipboardManager.setPrimaryClip(mClipData);
        ToastUtil.showText(context.getString(R.string.save_clip));
    }

    /**
     * Passing false keeps the spinner running for further pages, and true stops it. The trailing
     * container is added back only when getHeaderCount reports none.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        if (getHeaderCount() < 1)
            addHeaderView(footerView);
        footerLoading.setLoading(!this.noMore);
    }
}
