/*
 * Shows the details of one deposit or withdrawal record passed in through the intent. The "type"
 * extra picks the mode: 0, which is also the default, reads a TopUpRecordReportBean from
 * "topuprecord", and any other value reads a WithdrawRecordBean from "withdrawBean". Both modes
 * fill the same views: a signed amount, a status label, the record id, the date, the remark and
 * the method. The id shown can be copied to the clipboard.
 */
package com.milavia.valvilix.mine.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.TopUpRecordReportBean;
import com.milavia.valvilix.beans.WithdrawRecordBean;

import app.game.common.StringUtils;
import app.game.common.ToastUtil;

public class TopUpDetailsActivity extends BaseActivity<NoViewModel> implements View.OnClickListener {

    public TextView orderIdText;
    //充值提现资金状态
    public Integer[] statusStrings = {R.string.checking_deposit, R.string.unprocessed_deposit_s, R.string.deposit_cancelled, R.string.deposit_successful};

    @Override
    public int getLayoutId() {
        return R.layout.act_topup_detail;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews(Bundle savedInstanceState) {
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0)
            titleBar.setTitleText(getString(R.string.topup_detail));
        else
            titleBar.setTitleText(getString(R.string.withdraw_details_s));

        TextView moneyText = (TextView) findViewById(R.id.tv_money);
        TextView moneyStateText = (TextView) findViewById(R.id.tv_money_state);
        orderIdText = (TextView) findViewById(R.id.tv_order);
        TextView copyAccountText = (TextView) findViewById(R.id.tv_copy_account);
        TextView reportTimeText = (TextView) findViewById(R.id.tv_report_time);
        TextView bankTypeText = (TextView) findViewById(R.id.tv_bank_type);
        TextView descriptionText = (TextView) findViewById(R.id.tv_description);

        TopUpRecordReportBean topUpBean = (TopUpRecordReportBean) getIntent().getSerializableExtra("topuprecord");
        WithdrawRecordBean withdrawBean = (WithdrawRecordBean) getIntent().getSerializableExtra("withdrawBean");
        // If the expected record extra is absent, the views keep their layout text. The copy
        // listener is still attached.
        if (type == 0) {
            if (topUpBean != null) {
                // Deposits are shown with a leading "+" and withdrawals with "-" before the
                // formatted amount.
                moneyText.setText("+" + StringUtils.formatMoney(Double.valueOf(topUpBean.getAmount())));
                // Status 0 shows checking, 1 shows successful, 4 shows cancelled, and any other
                // code shows unprocessed. For example, status 2 shows statusStrings[1].
                switch (topUpBean.getStatus()) {
                    case 0: { //审核中
                        moneyStateText.setText(getString(statusStrings[0]));
                        break;
                    }
                    case 1: { //成功
                        moneyStateText.setText(getString(statusStrings[3]));
                        break;
                    }
                    case 4: {
                        moneyStateText.setText(getString(statusStrings[2]));
                        break;
                    }
                    default: {
                        moneyStateText.setText(getString(statusStrings[1]));
                        break;
                    }
                }
                orderIdText.setText(topUpBean.getDepositId());
                reportTimeText.setText(topUpBean.getDate());
                // An empty or null remark leaves the description view's layout text in place.
                if (!TextUtils.isEmpty(topUpBean.getRemark()))
                    descriptionText.setText(topUpBean.getRemark());
                bankTypeText.setText(topUpBean.getDepositMethod());
            }
        } else {
            if (withdrawBean != null) {
                moneyText.setText("-" + StringUtils.formatMoney(Double.valueOf(withdrawBean.getAmount())));
                switch (withdrawBean.getStatus()) {
                    case 0: { //审核中
                        moneyStateText.setText(getString(statusStrings[0]));
                        break;
                    }
                    case 1: { //成功
                        moneyStateText.setText(getString(statusStrings[3]));
                        break;
                    }
                    case 4: {
                        moneyStateText.setText(getString(statusStrings[2]));
                        break;
                    }
                    default: {
                        moneyStateText.setText(getString(statusStrings[1]));
                        break;
                    }
                }
                // Converting the id to a String means setText shows it as text. A bare int would
                // be taken as a string resource id.
                orderIdText.setText(String.valueOf(withdrawBean.getWithId()));
                reportTimeText.setText(withdrawBean.getDate());
                if (!TextUtils.isEmpty(withdrawBean.getRemark()))
                    descriptionText.setText(withdrawBean.getRemark());
                bankTypeText.setText(withdrawBean.getWithdrawMethod());
            }
        }
        copyAccountText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_copy_account: {
                // Copies whatever the order view currently shows, which is the layout default when
                // no record was passed.
                copyToClipboard(orderIdText.getText().toString());
                break;
            }
        }
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip labelled "text", then shows a
     * confirmation toast.
     */
    public final void copyToClipboard(String text) {
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", text);
        cmb.setPrimaryClip(clipData);
        ToastUtil.show(getString(R.string.save_clip));
    }
}
