/*
 * Shows preset top-up amounts in a three-column grid, lets the user pick one, and after a
 * confirmation dialog submits a payment for that amount under the bean's pay business id.
 * bindRootView finds the views, wires the clicks and builds the adapter over the quickAmounts
 * list. initViews then reads the bean from the arguments and refills that same list in place. The
 * adapter and the submit handler share quickAmounts and the adapter's selected position.
 */
package com.milavia.valvilix.live.topup;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.PayBusinesses;
import com.milavia.valvilix.beans.TopUpHuaBiBean;
import com.milavia.valvilix.mine.adapter.BaseRecycleAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;

import app.game.common.IntentLauncher;
import app.game.common.WalletRequests;
import app.core.base.callback.ResultCallback;
import app.ui.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopUpLiveFragment extends BaseFragment<NoViewModel> implements View.OnClickListener {
    public RecyclerView recycleView;
    public TopUpLiveAdapter adapter;
    public TextView serverText;
    public Button submitButton;

    public CustomDialog payDialog;

    public PayBusinesses payBusinesses;
    /**
     * The adapter holds this list instance, so it is changed in place; assigning a new list would
     * leave the grid showing the old one.
     */
    public List<String> quickAmounts = null;

    /**
     * The field initializer has already set quickAmounts to null when this body runs, so the list
     * is always created here, before any view exists.
     */
    public TopUpLiveFragment() {
        if (quickAmounts == null) {
            quickAmounts = new ArrayList<>();
        }
    }

    /**
     * Clicking a cell only records its index in the adapter; nothing is submitted until the button
     * flow in onClick reads that index back.
     */
    public final void setupRecyclerView() {
        adapter = new TopUpLiveAdapter(context, quickAmounts);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recycleView.setLayoutManager(manager);
        recycleView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                adapter.setSelectedPosition(position);
            }
        });
    }

    public TopUpHuaBiBean topUpBean;

    /**
     * Null input, or a bean without amounts, leaves the current list untouched. When the adapter
     * does not exist yet the list is still filled, and the adapter built later starts from it.
     */
    public void showBusinesses(PayBusinesses res) {
        if (res == null || res.getQuickAmounts() == null) {
            return;
        }
        // Preset amounts arrive as one "#"-separated string, so "100#200#500" gives three grid
        // cells. Entries replace whatever the list already holds.
        String[] amounts = res.getQuickAmounts().split("#");
        quickAmounts.clear();
        quickAmounts.addAll(Arrays.asList(amounts));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void showServerText() {
        String content = getString(R.string.excharge_server);
        // The resource string is parsed as HTML, so its markup is rendered rather than shown as
        // text.
        serverText.setText(Html.fromHtml(content));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Uses serverText, so bindRootView must have run before this.
        showServerText();
        // Requires arguments carrying a parcelable under "TopUpBeanValue"; without arguments
        // getArguments() returns null and this line throws.
        topUpBean = getArguments().getParcelable("TopUpBeanValue");
        if (topUpBean != null) {
            payBusinesses = topUpBean.getPayBusinesses();
            showBusinesses(payBusinesses);
        }
    }

    @Override
    public void bindRootView(Object savedInstanceState, View view) {
        recycleView = view.findViewById(R.id.recycle);
        serverText = view.findViewById(R.id.tv_server);
        TextView tvTopupTip = view.findViewById(R.id.tv_topup_tip);
        submitButton = view.findViewById(R.id.bt_submit);
        serverText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Runs last because it needs recycleView, found above.
        setupRecyclerView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topuplive;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_server:
                IntentLauncher.openUrl(getActivity(), ConstantsUtil.liveStreamUrl);
                break;
            case R.id.bt_submit:
                // Created on first use and reused on later clicks.
                if (payDialog == null) {
                    payDialog = CustomDialog.getInstance(activity);
                }
                payDialog.showMessage(getString(R.string.jump_pay_page), new ResultCallback() {
                    @Override
                    public void onResult(boolean isSuccess, Object obj) {
                        // Only a success result whose payload unboxes to 1 goes on to payment; any
                        // other answer ends the flow.
                        if (isSuccess && 1 == (int)obj) {
                            // Stops when no pay business was loaded or the selected index is past
                            // the list, e.g. index 2 with only two amounts.
                            if (payBusinesses == null ||
                                    quickAmounts.size() <= adapter.getSelectedPosition()) {
                                return;
                            }
                            int id = payBusinesses.getId();
                            // The cell text is parsed as a number, so "100" becomes 100.0; an
                            // entry that is not numeric throws NumberFormatException here.
                            double amount =
                                    Double.parseDouble(quickAmounts.get(adapter.getSelectedPosition()));
                            WalletRequests.submitPayment(activity, id, amount, progressDialog);
                        }
                    }
                });
                payDialog.show();
                break;
        }
    }

}
