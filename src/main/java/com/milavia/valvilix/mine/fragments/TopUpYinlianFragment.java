/*
 * Shows the user's balance and a list of bank deposit configurations, and lets the user copy the
 * payee details and submit a bank transfer order. bindRootView builds the list adapter over the
 * bankPayConfigs list. updateBankConfigs later refills that same list, and showSelectedBank writes
 * the entry at selectedIndex into the payee fields. The refresh button reloads the balance from
 * the server, stores it in PrefsStore and hands it to the host TopUpActivity. The submit button
 * checks the form fields, then posts the order with the id of the selected configuration.
 */
package com.milavia.valvilix.mine.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.BankPayConfigs;
import com.milavia.valvilix.beans.TopUpBean;
import com.milavia.valvilix.mine.activity.TopUpActivity;
import com.milavia.valvilix.utils.ConstantsUtil;

import app.analytics.AnalyticsTracker;
import app.bank.BankPickerDialog;
import app.ui.topup.TopUpMenuAdapter;
import app.common.live.util.KeyboardUtil;
import app.game.common.PrefsStore;
import app.game.common.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;
import app.net.request.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class TopUpYinlianFragment extends BaseFragment<NoViewModel> implements View.OnClickListener, AdapterView.OnItemClickListener {


    /**
     * Backing list for adapter; it is refilled in place rather than replaced, so the adapter and
     * this field always point at one list object.
     */
    public List<BankPayConfigs> bankPayConfigs;
    public TopUpMenuAdapter adapter;
    public TextView tvMoney;

    public ListView listViewLeft;
    public ImageButton btnRefresh;
    public TextView tvAccount;
    public TextView tvCardOwnerName;
    public TextView tvBankName;
    public TextView tvCopyAccount;
    public TextView tvCopyCardOwner;
    public TextView tvCopyBank;

    public EditText etRemittanceAmount;
    public TextView tvSenderBank;
    public EditText etSender;
    public EditText etRemittanceRemarks;
    public Button btSubmit;
    /**
     * Position in bankPayConfigs of the payee bank shown and sent with the order; 0 until a row is
     * tapped, and reset to 0 on every refill.
     */
    public int selectedIndex;
    public ClipboardManager clipboardManager;
    /**
     * Created on first use and reused for later taps on the sender bank field.
     */
    public BankPickerDialog senderBankPopup;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The cached balance is shown right away, before any network refresh.
        showBalance(PrefsStore.getBalance(activity));
        // The list may still be empty here; showSelectedBank would otherwise have nothing to show.
        if (bankPayConfigs != null && bankPayConfigs.size() > 0) {
            showSelectedBank();
        }

    }

    @Override
    public void bindRootView(Object view, View rootView) {
        tvMoney = rootView.findViewById(R.id.tv_money);

        listViewLeft = (ListView) rootView.findViewById(R.id.listview_left);
        btnRefresh = (ImageButton) rootView.findViewById(R.id.ib_refresh);
        tvAccount = (TextView) rootView.findViewById(R.id.tv_accout);
        tvCardOwnerName = (TextView) rootView.findViewById(R.id.tv_card_owner_name);
        tvBankName = (TextView) rootView.findViewById(R.id.tv_bank_name);

        tvCopyAccount = (TextView) rootView.findViewById(R.id.tv_copy_account);
        tvCopyCardOwner = (TextView) rootView.findViewById(R.id.tv_copy_card_owner);
        tvCopyBank = (TextView) rootView.findViewById(R.id.tv_copy_bank);


        RelativeLayout rlCardOwner = rootView.findViewById(R.id.rl_card_owner);
        RelativeLayout rlBankQr = rootView.findViewById(R.id.rl_bank_qr);

        tvSenderBank = (TextView) rootView.findViewById(R.id.tv_sender_bank);
        etRemittanceAmount = (EditText) rootView.findViewById(R.id.et_remittance_amount);
        etSender = (EditText) rootView.findViewById(R.id.et_sender);
        etRemittanceRemarks = (EditText) rootView.findViewById(R.id.et_remittance_remarks);
        btSubmit = (Button) rootView.findViewById(R.id.bt_submit);


        btnRefresh.setOnClickListener(this);
        tvCopyAccount.setOnClickListener(this);
        tvCopyCardOwner.setOnClickListener(this);
        tvCopyBank.setOnClickListener(this);
        tvSenderBank.setOnClickListener(this);
        btSubmit.setOnClickListener(this);

        // updateBankConfigs may already have created and filled the list before the views exist,
        // so an existing list is kept rather than replaced.
        if (bankPayConfigs == null) {
            bankPayConfigs = new ArrayList<>();
        }
        adapter = new TopUpMenuAdapter<>(context, selectedIndex, bankPayConfigs);
        listViewLeft.setAdapter(adapter);
        listViewLeft.setOnItemClickListener(this);


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yinlian;
    }


    /**
     * Fetches the balance with an authorized GET and handles a JSON reply shaped as {success,
     * result}. Only when success is true is the balance stored in PrefsStore and passed to the
     * activity, which assumes the host is a TopUpActivity. A missing "success" key throws inside
     * the try, and a missing "result" gives NaN. Both the success path and the error path end by
     * hiding the loading view.
     */
    public final void loadBalance() {
        showLoading();
        RequestBuilder builder = ApiClient.getInstance().getRequest(ConstantsUtil.balanceApi);
        builder.addAuthorization();
        builder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result) {
                try {
                    String s = result.string();
                    String log = ">>>>> 1 " + s;
                    JSONObject jsonObject = new JSONObject(s);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        double balance = jsonObject.optDouble("result");
                        PrefsStore.setBalance(context, balance);
                        ((TopUpActivity) activity).updateAmount(balance);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    String log = ">>>>>3 " + e.getMessage();

                }
                hideLoading();
            }

            @Override
            public void onError(Throwable error) {
                String log = "e2 >>> " + error.getMessage();

                hideLoading();
            }
        });
    }

    /**
     * Checks run in this order: sender bank chosen, depositor name typed, amount typed. The first
     * empty one shows its hint toast and stops. An empty bank list also stops the order silently,
     * because selectedIndex 0 is not below a size of 0.
     */
    public final void submitDeposit() {
        String sender = tvSenderBank.getText().toString();
        if (sender.length() < 1) {
            ToastUtil.showToast(getString(R.string.hint_select_bank));
            return;
        }

        if (etSender.getText().toString().length() < 1) {
            ToastUtil.showToast(getString(R.string.hint_bank_name));
            return;
        }

        if (etRemittanceAmount.getText().toString().length() < 1) {
            ToastUtil.showToast(getString(R.string.hint_remittance_amount));
            return;
        }

        if (selectedIndex >= bankPayConfigs.size()) {
            return;
        }

        // The order body is JSON with basic auth; the amount goes as the trimmed text, not as a
        // parsed number.
        showLoading();
        JsonRequestBuilder builder = ApiClient.getInstance().postRequest(ConstantsUtil.bankTransferOrderApi);
        builder.addHeader("Content-Type", "application/json;charset=utf-8");
        builder.setBasicAuth();
        builder.addParam("depositor", etSender.getText().toString().trim());
        builder.addParam("depositorBank", sender);
        builder.addParam("depositorRemark", etRemittanceRemarks.getText().toString().trim());
        builder.addParam("bankDepositConfigurationId", bankPayConfigs.get(selectedIndex).getId());
        builder.addParam("actionMoney", etRemittanceAmount.getText().toString().trim());

        builder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result) {
                try {
                    String s = result.string();
                    String log = ">>>>> 1 " + s;
                    JSONObject jsonObject = new JSONObject(s);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // If the reply lacks a "result" object, this line throws, and the catch
                        // below swallows it, so no message is shown.
                        ToastUtil.showMessage(jsonObject.optJSONObject("result").optString("message"));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String log = ">>>>>3 " + e.getMessage();

                }
                hideLoading();
            }

            @Override
            public void onError(Throwable error) {
                String log = "e2 >>> " + error.getMessage();

                hideLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_refresh:
                loadBalance();
                break;
            case R.id.tv_copy_account:
                copyToClipboard(tvAccount);
                break;
            case R.id.tv_copy_card_owner:
                copyToClipboard(tvCardOwnerName);
                break;
            case R.id.tv_copy_bank:
                copyToClipboard(tvBankName);
                break;
            case R.id.tv_sender_bank:
                KeyboardUtil.hideSoftInput(v);
                // The popup's listener is set again on every tap, replacing the previous one; the
                // chosen bank name becomes the text that submitDeposit later checks and sends.
                if (senderBankPopup == null) {
                    senderBankPopup = new BankPickerDialog(activity, true);
                }

                senderBankPopup.showPopup(v);
                senderBankPopup.setListener(new BankPickerDialog.BankSelectListener() {
                    @Override
                    public void onBankSelected(String bankName, String bankCode) {
                        tvSenderBank.setText(bankName);
                    }

                });


                break;
            case R.id.bt_submit:
                submitDeposit();
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's position becomes the index that submitDeposit sends as
        // bankDepositConfigurationId.
        selectedIndex = position;
        showSelectedBank();
    }


    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker.onPageEnd("TopUpYinlianFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.onPageStart("TopUpYinlianFragment");
    }

    /**
     * Clears and refills the list, then resets the selection to the first entry. The adapter is
     * notified only once bindRootView has created it.
     */
    public void updateBankConfigs(TopUpBean topUpBean) {
        selectedIndex = 0;
        if (bankPayConfigs == null) {
            bankPayConfigs = new ArrayList<>();
        } else {
            bankPayConfigs.clear();
        }
        bankPayConfigs.addAll(topUpBean.getBankPayConfigs());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        showSelectedBank();

    }

    public final void showSelectedBank() {
        // Only emptiness is checked, so selectedIndex must already be in range; both callers keep
        // it so.
        if (bankPayConfigs.size() > 0) {
            showBankInfo(bankPayConfigs.get(selectedIndex));
        }
    }

    public final void showBankInfo(BankPayConfigs bankPayConfig) {

        if (bankPayConfig == null) {
            return;
        }
        // tvAccount stands in for all three payee views, since bindRootView binds them together;
        // before binding, nothing is shown.
        if (tvAccount != null) {
            tvAccount.setText(bankPayConfig.getPayeeBankAccount());
            tvCardOwnerName.setText(bankPayConfig.getPayee());
            tvBankName.setText(bankPayConfig.getBankName());
        }


    }

    public final void showBalance(double balance) {
        if (tvMoney == null) {
            return;
        }
        // The double is joined as Java prints it, so 100 shows as "100.0" and 12.5 as "12.5", in
        // small red text followed by the currency string.
        String balance_color = "<font color='#FF0000'><small>" + balance + "</small></font>" + getString(R.string.yuan);
        tvMoney.setText(Html.fromHtml(balance_color));
    }

    public void updateBalance(double balance) {
        showBalance(balance);
    }

    /**
     * The clipboard service is looked up once and cached. The view's current text is copied under
     * the label "text", and a toast confirms the copy.
     */
    public final void copyToClipboard(TextView textView) {
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        }

        ClipData clipData = ClipData.newPlainText("text", textView.getText().toString());
        clipboardManager.setPrimaryClip(clipData);
        ToastUtil.showToast(context.getString(R.string.save_clip));
    }
}
