/*
 * Lists betting and account records, each with an expandable detail panel, plus a loading
 * indicator view registered with the base adapter. Each record carries its own showDetails flag:
 * bindItem reads it to show or hide rl_details and to set the arrow, and a tap on the row's top
 * area flips it and rebinds that one position. In the detail panel of rows that are not type 1, a
 * copy button puts the bet number on the clipboard through copyToClipboard, which creates the
 * ClipboardManager on first use and keeps it in the field.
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
import com.milavia.valvilix.beans.BettingRecordBean;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;
import com.milavia.valvilix.widget.FooterLoading;

import app.game.common.StringUtils;
import app.game.common.ToastUtil;

import java.util.List;

/**
 * Type 1 records use the summary layout item_betting_top, and all others use item_bettingrecord.
 * getItemLayoutId and bindItem must keep the same split, because each only touches view ids
 * from its own layout.
 */
public class RecordReportAdapter extends BaseRecycleAdapter<BettingRecordBean> {
    public FooterLoading footerLoading;
    public boolean isLoadComplete;
    public View footerView;
    public ClipboardManager clipboardManager;

    public RecordReportAdapter(Context context, List<BettingRecordBean> lists, ViewGroup parent) {
        super(context, lists);
        footerView = LayoutInflater.from(context).inflate(R.layout.item_home_footer_loading, parent, false);
        footerLoading = footerView.findViewById(R.id.item_home_fl);
        footerLoading.setLoading(false);
        addHeaderView(footerView);
    }

    @Override
    public void bindItem(BaseRecycleViewHolder holder, BettingRecordBean bettingRecordBean, int position) {

        // Rows of type 1 skip this block. For other rows it fills the headline with the game name,
        // the time, and the bet amount and profit or loss rendered from HTML.
        if (bettingRecordBean.getType() != 1) {
            holder.setText(R.id.tv_title, bettingRecordBean.getGameName());
            holder.setText(R.id.tv_time, bettingRecordBean.getBetTime());
            // The font and big tags wrap only the amount, so Html.fromHtml colors and enlarges
            // just the amount while the label before it keeps the view's default style.
            String currentBetting = this.context.getString(R.string.bet_amount) + "：<font color='#4caf50'size='22px'><big>" + StringUtils.formatAmount(bettingRecordBean.getBetAmount()) + "</big></font>";
            holder.getTextView(R.id.tv_betting_money).setText(Html.fromHtml(currentBetting));

            String currentWin = this.context.getString(R.string.profit_loss) + "<font color='#4caf50'  size='30px'><big>" + StringUtils.formatAmount(bettingRecordBean.getNetLoss()) + "</big></font>";
            holder.getTextView(R.id.tv_profit_loss).setText(Html.fromHtml(currentWin));

        }
        // For type 1 the panel shows the valid bet amount and the net loss. Other types fill in
        // the order number, time, game, bet amount, net loss and round number, and also get the
        // copy action.
        if (bettingRecordBean.isShowDetails()) {
            holder.setVisibility(R.id.rl_details, View.VISIBLE);
            if (bettingRecordBean.getType() == 1) {
                holder.setText(R.id.tv_description_betting_money, StringUtils.formatAmount(bettingRecordBean.getValidBetAmount()));
                holder.setText(R.id.tv_description_profit_loss, StringUtils.formatAmount(bettingRecordBean.getNetLoss()));
            } else {
                holder.setText(R.id.tv_order, bettingRecordBean.getBetNo());
                holder.setText(R.id.tv_report_time, bettingRecordBean.getBetTime());
                holder.setText(R.id.tv_game_plate, bettingRecordBean.getGameName());
                holder.setText(R.id.tv_description_betting_money, StringUtils.formatAmount(bettingRecordBean.getBetAmount()));
                holder.setText(R.id.tv_description_profit_loss, StringUtils.formatAmount(bettingRecordBean.getNetLoss()));
                holder.setText(R.id.tv_game_number, bettingRecordBean.getRoundNo());

                holder.getTextView(R.id.tv_copy_account).setOnClickListener(view -> onCopyClick(bettingRecordBean, view));
            }
            holder.setImageResource(R.id.iv_up_down, R.drawable.ic_baseline_keyboard_arrow_up_24);
        } else {
            holder.setImageResource(R.id.iv_up_down, R.drawable.ic_baseline_keyboard_arrow_down_24);
            holder.setVisibility(R.id.rl_details, View.GONE);
        }

        // The listener captures the position from this bind, and toggleDetails uses it to refresh
        // only this row instead of the whole list.
        holder.getView(R.id.constaint_top).setOnClickListener(view -> toggleDetails(bettingRecordBean, position, view));
    }

    private void onCopyClick(BettingRecordBean bettingRecordBean, View view) {
        copyToClipboard(bettingRecordBean.getBetNo());
    }

    /**
     * The flag is stored on the bean, so the expanded state survives scrolling and rebinding and
     * changes only when the row is tapped.
     */
    private void toggleDetails(BettingRecordBean bettingRecordBean, int position, View view) {
        bettingRecordBean.setShowDetails(!bettingRecordBean.isShowDetails());
        notifyItemChanged(position);
    }

    /**
     * Each call replaces the clipboard's primary clip with a plain-text clip labeled text, then
     * shows the save_clip toast.
     */
    public final void copyToClipboard(String content) {
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        ClipData clip = ClipData.newPlainText("text", content);
        clipboardManager.setPrimaryClip(clip);
        ToastUtil.showMessage(context.getString(R.string.save_clip));
    }

    @Override
    public int getItemLayoutId(int position, BettingRecordBean bettingRecordBean) {
        if (bettingRecordBean.getType() == 1)
            return R.layout.item_betting_top;
        else
            return R.layout.item_bettingrecord;
    }

    /**
     * Passing false shows the loading animation and passing true hides it. The indicator view is
     * registered again only when the base adapter has no header, so it is never added twice.
     */
    public void setLoadComplete(boolean isLoadComplete) {
        this.isLoadComplete = isLoadComplete;
        if (getHeaderCount() < 1) {
            addHeaderView(footerView);
        }
        footerLoading.setLoading(!this.isLoadComplete);
    }
}
