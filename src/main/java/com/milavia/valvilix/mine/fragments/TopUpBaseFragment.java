/*
 * Shows the payment channels from a TopUpBean passed in the arguments as a vertical list. Tapping
 * a channel opens an amount popup, and submitting an amount opens a confirmation dialog. A
 * confirmed dialog starts the payment request and closes the popup. The popup and the dialog are
 * created once and reused for later taps.
 */
package com.milavia.valvilix.mine.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.PayBusinesses;
import com.milavia.valvilix.beans.TopUpBean;
import com.milavia.valvilix.mine.adapter.TopUpBankAdapter;

import app.core.base.callback.ResultCallback;
import app.ui.dialog.CustomDialog;
import app.game.common.WalletRequests;
import ui.popup.InputPopup;
import app.ui.popup2.TopUpPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class TopUpBaseFragment extends BaseFragment<NoViewModel> implements TopUpBankAdapter.OnItemClickListener {
    private RecyclerView bankRecyclerView;
    private TopUpBankAdapter bankAdapter;
    private List<PayBusinesses> payBusinesses;
    private String iconUrl;


    private TopUpPopupWindow payPopup;
    private CustomDialog payDialog;

    private Context context;
    /**
     * Only ever 0, its default and the value set when a bean is present, so setupRecycler always
     * builds the list.
     */
    private int viewType;

    @Override
    public int getLayoutId() {
        return R.layout.fgm_top_up_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void bindRootView(Object outerClass, View rootView) {
        context = getContext();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The arguments must carry a TopUpBean under "TopUpBeanValue"; without it the list is
            // built empty and iconUrl stays null.
            TopUpBean topUpBean = bundle.getParcelable("TopUpBeanValue");
            if (topUpBean != null) {
                payBusinesses = topUpBean.getPayBusinesses();
                viewType = 0;
                iconUrl = topUpBean.getIconUrl();
            }
        }
        setupRecycler(rootView);
    }

    private void setupRecycler(View rootView){
        bankRecyclerView = rootView.findViewById(R.id.fgm_top_up_rv);
        if (payBusinesses!=null && payBusinesses.size() > 0){
            // Each channel is stamped with the current viewType before the adapter sees it.
            for (int i=0;i<payBusinesses.size();i++){
                payBusinesses.get(i).setViewType(viewType);
            }
        }
        if (viewType == 0){
            LinearLayoutManager linearLayoutManager= new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            bankRecyclerView.setLayoutManager(linearLayoutManager);
            // A null channel list is replaced by an empty one, so the adapter always receives a
            // list.
            if (payBusinesses==null){
                payBusinesses = new ArrayList<>();
            }
            bankAdapter = new TopUpBankAdapter(context,payBusinesses,iconUrl);
            bankAdapter.setOnlineChildItemClickListener(this);
            bankRecyclerView.setAdapter(bankAdapter);
        }
    }

    @Override
    public void onItemClick(View view,PayBusinesses payBusinesses) {
        showPayPopup(view, payBusinesses);
    }

    private void showPayPopup(View anchor, PayBusinesses topUpBean) {
        // The first tap builds the popup for the tapped channel; later taps call update on the
        // same instance with the new channel's data.
        if (payPopup == null) {
            payPopup = new TopUpPopupWindow(getLifecycleActivity(),topUpBean.getWebPayType(), topUpBean.getMessage(),topUpBean);
        } else {
            payPopup.update(topUpBean.getWebPayType(), topUpBean.getMessage(),topUpBean,true);
        }
        payPopup.show(anchor);
        // The submit listener is set again on each show; the typed text must parse as a double, or
        // parseDouble throws NumberFormatException here.
        payPopup.setOnSubmitListener(new InputPopup.SubmitListener() {
            @Override
            public void onSubmit(String inputText, int inputType) {
                showPayConfirm(inputType, Double.parseDouble(inputText));
            }
        });
    }

    private void showPayConfirm(int payType, double money) {
        if(payDialog == null) {
            payDialog = CustomDialog.getInstance(getLifecycleActivity());
        }
        payDialog.showMessage(getString(R.string.jump_pay_page), new ResultCallback<Integer>() {
            @Override
            public void onResult(boolean success, Integer type) {
                // Nothing happens unless the dialog reports success with type 1; only then is the
                // payment submitted with the base class's activity and progressDialog, and the
                // popup dismissed.
                if(!success) {
                    return;
                }

                if(1 == type) {
                    WalletRequests.submitPayment(activity, payType, money, progressDialog);
                    if(payPopup != null) {
                        payPopup.dismiss();
                    }
                }
            }
        });
        payDialog.show();
    }
}
