/*
 * Shows the main account balance and a three-column grid of platform balances, and moves money
 * between the two. initViews builds the grid and calls loadAccountBalance, which fetches every
 * balance, caches the main one in PrefsStore and copies each platform amount onto its
 * PlateMaintains row. Tapping a row opens showConversionDialog for a deposit or a withdrawal, or
 * calls fetchPlateBalance to refresh that row. A confirmed dialog calls submitTransfer, which
 * calls loadAccountBalance again on success. The adapter, the dialog and every request share the
 * plateMaintains list, so each position passed between methods is an index into it.
 */
package com.milavia.valvilix.mine.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.BalanceResultsBean;
import com.milavia.valvilix.beans.PlateMaintains;
import com.milavia.valvilix.mine.adapter.BaseRecycleAdapter;
import com.milavia.valvilix.mine.adapter.QuotaConversionAdpter;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.widget.LoadMoreRecyclerView;

import app.game.common.PrefsStore;
import app.game.common.ResponseParser;
import app.game.common.ToastUtil;
import app.game.common.WalletRequests;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;
import app.net.request.RequestBuilder;
import app.ui.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class QuotaConversionActivity extends BaseActivity<NoViewModel> implements View.OnClickListener {
    public TextView myMoney;
    public Button updateButton, collectionButton;
    public LoadMoreRecyclerView recyclerView;
    public QuotaConversionAdpter adapter;

    /**
     * The adapter's backing list. It is cleared and refilled in place and never replaced after
     * initAdapter, so the adapter keeps seeing the same instance.
     */
    public List<PlateMaintains> plateMaintains;
    /**
     * Raw per-platform amounts from the last load, read only while they are matched onto
     * plateMaintains.
     */
    public List<BalanceResultsBean> balanceResults;

    public CheckBox checkMoneySwitch;

    /**
     * Created on first use and then reused; each showConversionDialog call gives it a new view and
     * new listeners.
     */
    public CustomDialog dialog;
    @Override
    public void initViews(Bundle savedInstanceState) {

        titleBar.setTitleRes(R.string.quota_conversion);
        checkMoneySwitch = (CheckBox) findViewById(R.id.check_money_switch);

        myMoney = (TextView) findViewById(R.id.tv_my_money);
        updateButton = (Button) findViewById(R.id.bt_update);
        collectionButton = (Button) findViewById(R.id.bt_click_collection);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recycleview);
        GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(mLayoutManager);

        // The adapter must exist before loadAccountBalance runs, because its callback calls
        // adapter.notifyDataSetChanged.
        initAdapter();
        loadAccountBalance();

        updateButton.setOnClickListener(this);
        collectionButton.setOnClickListener(this);

        // The state is set before the listener is attached, so this initial value never reaches
        // the adapter; after that every toggle goes to setEditMode.
        checkMoneySwitch.setChecked(false);
        checkMoneySwitch.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                adapter.setEditMode(isChecked);
            }
        });
    }

    /**
     * Creates each list only when it is null, so a second call keeps existing data. It then binds
     * a new adapter to plateMaintains and routes child clicks by view id: tv_in opens a deposit
     * dialog, tv_out a withdrawal dialog and iv_update a single-row refresh, each for the tapped
     * position.
     */
    public final void initAdapter() {

        if (plateMaintains == null) {
            plateMaintains = new ArrayList<>();
        }

        if (balanceResults == null) {
            balanceResults = new ArrayList<>();
        }

        adapter = new QuotaConversionAdpter(activity, plateMaintains);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseRecycleAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecycleAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_in) {
                    showConversionDialog(true, position);
                } else if (view.getId() == R.id.tv_out) {
                    showConversionDialog(false, position);
                } else if (view.getId() == R.id.iv_update) {

                    fetchPlateBalance(position);

                }
            }
        });
    }


    /**
     * With deposit true, money goes from the main balance to the platform; with false, it goes the
     * other way. The left label always shows the source and the right label the target, and the OK
     * handler checks the amount against the source before calling submitTransfer.
     */
    public final void showConversionDialog(boolean deposit, int platemaintainPosition) {
        if (dialog == null)
            dialog = CustomDialog.getInstance(activity);
        dialog.setDialogTitle(getString(R.string.quota_conversion));

        View view = View.inflate(activity, R.layout.dialog_quata_conversion, null);

        EditText input = (EditText) view.findViewById(R.id.et_content);
        TextView mineMoney = (TextView) view.findViewById(R.id.tv_plate1);
        TextView  plateText = (TextView) view.findViewById(R.id.tv_plate2);
        Button bt_all = (Button) view.findViewById(R.id.bt_all);
        // The main balance shown is the value PrefsStore cached at the last loadAccountBalance,
        // not a fresh request.
        String myMoney = String.format(getString(R.string.account_money_over), PrefsStore.getBalance(activity));
        // HTML label: the platform title, a line break, then its amount in small red text.
        String platemaintainText = plateMaintains.get(platemaintainPosition).getShowTitle() + "\n<br> <font color='#ee0a24'><small>" + plateMaintains.get(platemaintainPosition).getAmount() + "</small></font>";

        if (deposit){
            mineMoney.setText(Html.fromHtml(myMoney));
            plateText.setText(Html.fromHtml(platemaintainText));
        }else {
            mineMoney.setText(Html.fromHtml(platemaintainText));
            plateText.setText(Html.fromHtml(myMoney));
        }

        // The all button fills the field from the source balance of the current direction.
        bt_all.setOnClickListener((view1)->fillAmount(deposit,input,platemaintainPosition,view1));

        dialog.setCustomView(view, activity,true);
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or whitespace-only input, and text that does not parse as a number, both
                // set an error on the field and leave the dialog open.
                if (TextUtils.isEmpty(input.getText().toString().trim())) {
                    input.setError(getString(R.string.quotaconversion_tip));
                    input.requestFocus();
                    return;
                }
                double amount;
                try {
                    amount = Double.parseDouble(input.getText().toString());
                } catch (NumberFormatException e) {
                    input.setError(getString(R.string.quotaconversion_tip));
                    input.requestFocus();
                    return;
                }
                // The amount must not exceed the source. With a cached main balance of 100.0, a
                // deposit of 150 shows a toast and keeps the dialog open, while 100 is sent. The
                // typed text is sent, not the parsed double.
                if (deposit){
                    if (PrefsStore.getBalance(activity) < amount){
                        ToastUtil.showToast(getString(R.string.tv_balance_finish));
                        return;
                    }
                    submitTransfer(ConstantsUtil.depositApi, platemaintainPosition, input.getText().toString());
                }else {
                    if (plateMaintains.get(platemaintainPosition).getAmount() < amount){
                        ToastUtil.showToast(getString(R.string.tv_balance_finish));
                        return;
                    }
                    submitTransfer(ConstantsUtil.withdrawalApi,platemaintainPosition,input.getText().toString());
                }

                // The dialog closes as soon as the request starts, not when it answers; the
                // outcome shows later as a toast or a reload.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fetches all balances in one request. On success it caches and shows the main balance,
     * refills both lists and copies each balance entry's amount onto the platform whose
     * getMaintainPlateTypeStr equals its plate id. A reply with success false leaves the lists and
     * labels as they were.
     */
    public final void loadAccountBalance() {
        showLoading();

        RequestBuilder builder = ApiClient.getInstance().getRequest(ConstantsUtil.transferInitApi);
        builder.addAuthorization();

        builder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                try {
                    String responseStr = response.string();

                    JSONObject jsonObject = new JSONObject(responseStr);

                    if (jsonObject.getBoolean("success")) {
                        double balance = jsonObject.optJSONObject("result").optDouble("balance");
                        PrefsStore.setBalance(activity, balance);
                        String moneyText = String.format(getString(R.string.account_money_over2), balance);

                        myMoney.setText(Html.fromHtml(moneyText));

                        JSONObject result = jsonObject.optJSONObject("result");
                        plateMaintains.clear();
                        balanceResults.clear();
                        plateMaintains.addAll(ResponseParser.parseJsonArray(result.optString("plateMaintains"), PlateMaintains[].class));
                        balanceResults.addAll(ResponseParser.parseJsonArray(result.optString("balanceResults"), BalanceResultsBean[].class));

                        // count adds up matches across all platforms, not per platform, and the
                        // outer loop stops once count reaches the number of balance entries.
                        // Example: with three balance entries, if the first two platforms account
                        // for all three matches, the third platform is not scanned. A platform
                        // without a match keeps whatever amount its parsed entry carried.
                        int count = 0;
                        for (int i = 0; i < plateMaintains.size(); i++) {
                            for (int j = 0; j < balanceResults.size(); j++) {
                                if (balanceResults.get(j).getPlateId().equals(plateMaintains.get(i).getMaintainPlateTypeStr())) {
                                    plateMaintains.get(i).setAmount(balanceResults.get(j).getAmount());
                                    count++;
                                }
                            }

                            if (count == balanceResults.size()) {
                                break;
                            }

                        }
                        adapter.notifyDataSetChanged();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    String log = ">>>>>3 "+e.getMessage();
                    // The adapter is refreshed even after an exception, because the lists may
                    // already be cleared or only partly refilled.
                    adapter.notifyDataSetChanged();
                }
                // hideLoading runs after both the success path and the exception path; onError
                // also calls it.
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                String log = "e2 >>> "+e.getMessage();
                hideLoading();
            }
        });

    }

    /**
     * Refreshes one platform through api/Transfer/{plate}/getbalance and redraws only that row.
     */
    public final void fetchPlateBalance(int position) {
        showLoading();

        // The platform's type string becomes a path segment of the balance URL.
        String plate = plateMaintains.get(position).getMaintainPlateTypeStr();
        RequestBuilder builder = ApiClient.getInstance().getRequest("api/Transfer/" + plate + "/getbalance");
        builder.addAuthorization();

        builder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                try {
                    String responseStr = body.string();

                    JSONObject jsonObject = new JSONObject(responseStr);
                    if (jsonObject.getBoolean("success")) {
                        double amount = jsonObject.getJSONObject("result").optDouble("amount");
                        String plateId = jsonObject.getJSONObject("result").optString("plateId");
                        // Only this row's amount changes, so only this item is redrawn.
                        plateMaintains.get(position).setAmount(amount);
                        adapter.notifyItemChanged(position);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    String log = ">>>>>3 "+e.getMessage();
                }
                hideLoading();

            }

            @Override
            public void onError(Throwable e) {
                String log = "e2 >>> "+e.getMessage();
                hideLoading();

            }
        });
    }

    /**
     * Posts amount and plate as JSON with basic auth to the deposit or withdrawal path passed in
     * urlPath. On success it reloads all balances so the list and cached main balance reflect the
     * transfer; a refusal, an unreadable answer or a failed request is shown in a toast.
     */
    public final void submitTransfer(String urlPath, int position, String amount) {
        showLoading();

        String plate = plateMaintains.get(position).getMaintainPlateTypeStr();
        JsonRequestBuilder postRequest = ApiClient.getInstance().postRequest(urlPath);
        postRequest.addParam("amount", amount);
        postRequest.addParam("plate", plate);
        postRequest.setBasicAuth();
        postRequest.setJsonContentType();
        postRequest.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                try {
                    String responseStr = body.string();
                    JSONObject jsonObject = new JSONObject(responseStr);

                    if (jsonObject.getBoolean("success")) {
                        loadAccountBalance();
                    } else {
                        ToastUtil.showToast(jsonObject.getJSONObject("error").optString("message"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    String log = ">>>>>3 "+e.getMessage();
                    ToastUtil.showToast(getString(R.string.tv_parse_error));
                }
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                String log = "e2 >>> "+e.getMessage();
                ToastUtil.showToast(getString(R.string.toast_request_error));
                hideLoading();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_quota_conversion;
    }

    /**
     * bt_update reloads every balance. bt_click_collection calls WalletRequests.collectAllBalances
     * and then reloads after a fixed delay of 1000 ms, posted on the clicked button, rather than
     * waiting for a completion callback.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_update:
                loadAccountBalance();
                break;
            case R.id.bt_click_collection:
                WalletRequests.collectAllBalances(activity, progressDialog, null);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAccountBalance();
                    }
                },1000);
                break;
        }
    }

    /**
     * Writes the source balance cut down to an int, so a balance of 12.75 fills the field with 12.
     */
    private void fillAmount(boolean deposit,EditText input,int platemaintainPosition,View view){
        if (deposit){
            input.setText(""+(int) PrefsStore.getBalance(activity));
        }else {
            input.setText(""+(int)plateMaintains.get(platemaintainPosition).getAmount());
        }
    }

}
