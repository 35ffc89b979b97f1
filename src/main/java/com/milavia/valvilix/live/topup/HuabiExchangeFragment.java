/*
 * Runs the exchange page: a three-column grid of preset amounts, a text field for the amount, a
 * tip showing ten times the amount, and a submit button. Picking an option marks it in
 * TopUpLiveAdapter and copies it into the text field; typing updates the tip. Submit checks the
 * amount against the stored cash balance and asks for confirmation in a CustomDialog. On
 * confirmation it calls WalletRequests.transferToWallet, and on success it asks the host
 * TopUpFromLiveActivity2 to redraw its balance text. bindRootView finds the views and builds the
 * adapter; initViews fills the amounts and selects the first one.
 */
package com.milavia.valvilix.live.topup;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.mine.adapter.BaseRecycleAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;

import app.game.common.IntentLauncher;
import app.game.common.PrefsStore;
import app.game.common.StringUtils;
import app.game.common.ToastUtil;
import app.game.common.WalletRequests;
import app.core.base.callback.ResultCallback;
import app.ui.dialog.CustomDialog;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * 花币兑换页面
 */
public class HuabiExchangeFragment extends BaseFragment<NoViewModel> implements View.OnClickListener {
    public Button submitButton;
    public TextView serverView;
    public TextView tipView;
    public TextView titleView;
    public RecyclerView recyclerView;

    public EditText moneyInput;
    public TopUpLiveAdapter adapter;
    /**
     * The adapter is given this same list instance, so initAmounts fills it in place and then
     * notifies the adapter.
     */
    public List<String> amountList;
    /**
     * Index 0, "50", is the option shown when the page opens.
     */
    public String[] amountOptions ={"50","100","200","300","1000","5000"};

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topuplive;
    }

    @Override
    public void bindRootView(Object viewDataBinding, View mRootView) {
        recyclerView = mRootView.findViewById(R.id.recycle);
        serverView = (TextView) mRootView.findViewById(R.id.tv_server);
        TextView tip_tv = (TextView) mRootView.findViewById(R.id.tv_topup_tip);
        submitButton = mRootView.findViewById(R.id.bt_submit);
        moneyInput = mRootView.findViewById(R.id.et_exchange_money);
        tipView = mRootView.findViewById(R.id.tv_exchange_tip);
        titleView = mRootView.findViewById(R.id.tv_exchange_title);
        titleView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.VISIBLE);
        moneyInput.setVisibility(View.VISIBLE);
        serverView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Submit stays disabled until initAmounts has filled the options.
        submitButton.setEnabled(false);
        setupRecycler();
    }

    public HuabiExchangeFragment() {
        // The list is created here so it already exists when setupRecycler hands it to the
        // adapter.
        if (amountList == null) {
            amountList = new ArrayList<>();
        }
    }


    /**
     * Example: option "100" puts 100 in the field and 1000 into the exchange_tips format, which
     * Html.fromHtml then renders.
     */
    public final void showAmount(int pos) {
        // Setting the text also fires the watcher's afterTextChanged, which writes the same tip
        // that the next lines write.
        moneyInput.setText(amountList.get(pos));
        int num = Integer.valueOf(amountList.get(pos)) * 10;
        String tipString = getString(R.string.exchange_tips);
        tipView.setText(Html.fromHtml(String.format(tipString, num)));
    }

    public final void showServerText() {
        String server = getResources().getString(R.string.excharge_server);
        serverView.setText(Html.fromHtml(server));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_server:
                IntentLauncher.openUrl(getActivity(), ConstantsUtil.liveStreamUrl);
                break;
            case R.id.bt_submit:
                // Empty, non-numeric, zero or out-of-int-range text is rejected here. For example,
                // "abc" and "99999999999" both parse to 0, so the Integer.valueOf below only ever
                // sees values within int range.
                if ((moneyInput.getText().toString().length() < 1 || parseAmountOrZero(moneyInput.getText().toString()) < 1)) {
                    String tip = getString(R.string.input_select_money);
                    ToastUtil.showToast(tip);
                    moneyInput.setError(tip);
                    moneyInput.requestFocus();
                    return;
                }
                // The stored balance is a double, so an amount of 100 against a balance of 80.5 is
                // refused.
                if (PrefsStore.getBalance(context) < Integer.valueOf(moneyInput.getText().toString())) {
                    String tip = getString(R.string.live_recharge_tip);
                    ToastUtil.showToast(tip);
                    moneyInput.setError(tip);
                    moneyInput.requestFocus();
                    return;
                }

                // The dialog is created once and reused for later submits.
                if (dialog == null) {
                    dialog = CustomDialog.getInstance(activity);
                }
                dialog.showMessage(getString(R.string.exchange_confirm), new ResultCallback() {
                    @Override
                    public void onResult(boolean hasCancel, Object data) {
                        if (hasCancel) {
                            // The transfer goes ahead only when the callback reports hasCancel
                            // true and data equal to 1.
                            if (1 == (int) data) {

                                // The amount sent is the one checked above: the text in moneyInput,
                                // which picking an option also fills.
                                double amount = Double.parseDouble(moneyInput.getText().toString());

                                // progressDialog comes from the base fragment and is handed to the
                                // request.
                                WalletRequests.transferToWallet(getHostActivity(HuabiExchangeFragment.this), amount, progressDialog, new ResultCallback() {
                                    @Override
                                    public void onResult(boolean hasCancel, Object data) {
                                        if (hasCancel) {
                                            //刷新金额
                                            Activity host = getActivity();
                                            // The fragment may have been detached by the time the
                                            // request returns, so getActivity can be null. The
                                            // cast assumes the host is TopUpFromLiveActivity2.
                                            if (host != null) {
                                                ((TopUpFromLiveActivity2) host).showBalanceTip();
                                            }

                                        }
                                    }
                                });
                            }
                        }
                    }
                });
                dialog.show();
                break;
        }
    }

    public CustomDialog dialog;

    /**
     * Returns 0 for anything Integer.parseInt rejects, including "" and "12a", so callers can
     * treat every bad input as "less than 1".
     */
    private static int parseAmountOrZero(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        // Runs after bindRootView, because initAmounts and the watcher use the views it found.
        showServerText();
        initAmounts();
        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field also clears the tip, instead of showing zero.
                if (StringUtils.isEmpty(s.toString())) {
                    tipView.setText("");
                    return;
                }
                // BigInteger keeps long inputs from overflowing: "99999999999" becomes
                // 999999999990.
                BigInteger num = new BigInteger(s.toString()).multiply(BigInteger.TEN);
                String tipString = getString(R.string.exchange_tips);
                tipView.setText(Html.fromHtml(String.format(tipString, num)));
            }
        });
    }

    public final void setupRecycler() {
        adapter = new TopUpLiveAdapter(context, amountList);
        // Three columns, so the six options fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //选中的更改状态
                getAdapter(HuabiExchangeFragment.this).setSelectedPosition(position);
                selectAmountAt(HuabiExchangeFragment.this, position);
            }
        });
    }

    /**
     * The options replace whatever the list already holds. Submit is enabled only once options
     * exist, and showAmount(0) needs at least one.
     */
    public void initAmounts() {
        amountList.clear();
        for (int i = 0; i < amountOptions.length; i++) {
            amountList.add(amountOptions[i]);
        }

        // The adapter check lets initAmounts run even before setupRecycler has built the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        submitButton.setEnabled(true);
        showAmount(0);
    }

    /**
     * These static accessors take the fragment as an argument; the item click listener reaches the
     * adapter and showAmount through them.
     */
    public static Activity getHostActivity(HuabiExchangeFragment followFragment) {
        return followFragment.activity;
    }

    public static TextView getTipView(HuabiExchangeFragment followFragment) {
        return followFragment.tipView;
    }

    public static TopUpLiveAdapter getAdapter(HuabiExchangeFragment followFragment) {
        return followFragment.adapter;
    }

    public static void selectAmountAt(HuabiExchangeFragment followFragment, int position) {
        followFragment.showAmount(position);
    }


    public static List getAmountList(HuabiExchangeFragment followFragment) {
        return followFragment.amountList;
    }
}
