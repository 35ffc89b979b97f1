/*
 * Shows the user's balance and a grid of quick top-up amounts, and starts a payment for a tapped
 * amount after the user confirms in a dialog. bindRootView wires the views and adapters, and it
 * must run before initViews, which writes the stored balance into tv_money. The state shared
 * between methods is mPosition, the selected payment business, together with payBusinessesList and
 * listPrices, which the adapters display in place. updateQuickAmounts refills listPrices from the
 * selected business, so a change of business also changes the grid and the limit tip. The refresh
 * button fetches the balance from the server, stores it, and hands it to the hosting
 * TopUpActivity.
 */
package com.milavia.valvilix.mine.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.PayBusinesses;
import com.milavia.valvilix.mine.activity.TopUpActivity;
import com.milavia.valvilix.mine.adapter.TopUpRightAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;

import app.ui.dialog.CustomDialog;
import app.core.base.callback.ResultCallback;
import app.ui.topup.TopUpMenuAdapter;
import app.game.common.PrefsStore;
import app.net.request.RequestBuilder;
import app.net.http.ResponseCallback;
import app.net.http.ApiClient;
import app.game.common.WalletRequests;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class TopUpOnlineFragment extends BaseFragment<NoViewModel> implements View.OnClickListener, ListView.OnItemClickListener {
    public TextView tv_money;
    public ListView listview_left;
    public ImageButton ib_refresh;
    public RecyclerView recycle_right;
    public TextView tv_tip;
    /**
     * Left menu adapter; it is built over payBusinessesList itself, so the menu shows whatever
     * that list holds.
     */
    public TopUpMenuAdapter menuAdapter;
    /**
     * Grid adapter; it holds listPrices itself, so clearing and refilling that list is what
     * changes the grid.
     */
    public TopUpRightAdapter rigthAdapter;
    public List<PayBusinesses> payBusinessesList;
    public List<String> listPrices;
    /**
     * Index of the selected entry in payBusinessesList; it is read for the quick amounts, the
     * limit tip and the payment id.
     */
    public int mPosition = 0;
    /**
     * Created on the first tap and reused for every later tap.
     */
    public CustomDialog payDialog;

    /**
     * Both lists are created here so the adapters in bindRootView receive non-null lists that can
     * be filled later.
     */
    public TopUpOnlineFragment() {
        if (payBusinessesList == null)
            payBusinessesList = new ArrayList<>();
        if (listPrices == null)
            listPrices = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_online;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        double money = PrefsStore.getBalance(activity);
        showMoney(money);
    }


    @Override
    public void bindRootView(Object bundle, View rootView) {
        tv_money = rootView.findViewById(R.id.tv_money);
        listview_left = rootView.findViewById(R.id.listview_left);
        ib_refresh = rootView.findViewById(R.id.ib_refresh);
        recycle_right = (RecyclerView) rootView.findViewById(R.id.recycle_rightr);
        tv_tip = (TextView) rootView.findViewById(R.id.tv_topup_tip);
        ib_refresh.setOnClickListener(this);

        menuAdapter = new TopUpMenuAdapter<>(context, 0, payBusinessesList);
        listview_left.setAdapter(menuAdapter);
        listview_left.setOnItemClickListener(this);
        // The business menu starts hidden, so mPosition stays 0 unless a menu item is tapped.
        listview_left.setVisibility(View.GONE);

        // This runs after menuAdapter is set, and it fills listPrices from the business at
        // mPosition before the grid adapter is made.
        setupRightList();
    }

    public final void showMoney(double num) {
        // Builds HTML with the amount in small red text followed by the currency string; for
        // example, 12.5 shows a red "12.5" and then the yuan label.
        String html = "<font color='#FF0000'><small>" + num + "</small></font>" + getString(R.string.yuan);
        tv_money.setText(Html.fromHtml(html));
    }

    public final void setupRightList() {
        // On the first call rigthAdapter is still null, which is why updateQuickAmounts checks it
        // before notifying.
        updateQuickAmounts();
        rigthAdapter = new TopUpRightAdapter(context, listPrices);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recycle_right.setLayoutManager(layoutManager);
        recycle_right.setAdapter(rigthAdapter);
        rigthAdapter.setItemClickListener(new TopUpRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (payDialog == null)
                    payDialog = CustomDialog.getInstance(activity);
                payDialog.showMessage(getString(R.string.jump_pay_page), new ResultCallback() {
                    @Override
                    public void onResult(boolean ok, Object data) {
                        if (ok) {
                            // 1 means the user confirmed the jump to the payment page
                            int confirm = ((Integer) data).intValue();
                            if (1 == confirm) {
                                // The tapped cell's text is parsed as the amount, so every
                                // '#'-separated entry must be a number or parseDouble throws.
                                double money = Double.parseDouble(listPrices.get(position));
                                // The business id comes from the current menu selection, not from
                                // the grid.
                                int id = payBusinessesList.get(mPosition).getId();
                                WalletRequests.submitPayment(activity, id, money, progressDialog);
                            }
                        }
                    }
                });
                payDialog.show();
            }
        });
    }

    public final void updateTipText() {
        if (tv_tip != null) {
            // Renders the single-payment limits as red min — max values followed by the currency,
            // all taken from the selected business.
            String html = context.getString(R.string.tv_single_limit) + "：<font color='#FF0000'><small>"
                    + payBusinessesList.get(mPosition).getMinMoney() + "</small></font> — <font color='#FF0000'><small>"
                    + payBusinessesList.get(mPosition).getMaxMoney() + "</small></font>" + context.getString(R.string.yuan);
            tv_tip.setText(Html.fromHtml(html));
        }
    }

    public void updateMoney(double money) {
        showMoney(money);
    }

    public final void updateQuickAmounts() {
        // The list is cleared in place rather than replaced, because the grid adapter keeps a
        // reference to this exact object.
        if (listPrices != null && listPrices.size() > 0) {
            listPrices.clear();
        }
        if (payBusinessesList != null && payBusinessesList.size() > 0) {
            String pp = payBusinessesList.get(mPosition).getQuickAmounts();
            // The quick amounts are stored as one '#'-separated string; for example, "100#200#500"
            // gives three grid cells.
            List<String> prices = Arrays.asList(pp.split("#"));
            listPrices.addAll(prices);
            if (rigthAdapter != null)
                rigthAdapter.notifyDataSetChanged();
            // The tip is updated only when a business exists, because it reads
            // payBusinessesList.get(mPosition).
            updateTipText();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_refresh:
                showLoading();
                // Authorized request for the current balance; loading stays visible until one of
                // the callbacks runs.
                RequestBuilder request = ApiClient.getInstance().getRequest(ConstantsUtil.balanceApi);
                request.addAuthorization();
                request.execute(new ResponseCallback<okhttp3.ResponseBody>() {
                    @Override
                    public void onSuccess(okhttp3.ResponseBody response) {
                        try {
                            String rr = response.string();
                            JSONObject obj = new JSONObject(rr);
                            // A reply is accepted only when its "success" flag is true; then
                            // "result" holds the new balance.
                            boolean success = obj.getBoolean("success");
                            if (success) {
                                double money = obj.optDouble("result");
                                // The balance is stored first so later calls to initViews read the
                                // fresh value; the activity then updates its own display.
                                PrefsStore.setBalance(context, money);
                                ((TopUpActivity) activity).updateAmount(money);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after both success and parse failure, so the loading indicator is
                        // always cleared.
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }
                });
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Store the selection before refilling amounts, because updateQuickAmounts and
        // updateTipText both read mPosition.
        mPosition = position;
        menuAdapter.setSelectedIndex(position);
        updateQuickAmounts();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
