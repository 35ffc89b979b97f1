/*
 * Shows total, own and agency performance figures for today or yesterday, chosen with two tabs.
 * The title bar links to the rebate ratio screen, and a share icon opens the promotion screen.
 * initViews loads the commission, which is kept only for sharing, and then today's performance.
 * Each tab click updates the tab selection and reloads the figures with date type 0 or 1 appended
 * to the endpoint. A sequence counter drops any successful response from a request that a later
 * tab click has replaced, so the figures always match the last tab chosen.
 */
package com.milavia.valvilix.home.makeMoney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.BaseResponse;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.CommissionBean;
import com.milavia.valvilix.beans.PerformanceBean;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.utils.gson.NullStringEmptyTypeAdapterFactory;
import com.milavia.valvilix.widget.CustomTextView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.game.common.ResponseParser;
import app.game.common.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;
import app.net.request.RequestBuilder;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PerformanceQueryActivity extends BaseActivity<NoViewModel> implements View.OnClickListener {
    public CustomTextView todayTab;
    public CustomTextView yesterdayTab;
    public TextView totalPerformanceView;
    public TextView minePerformanceView;
    public TextView agencyPerformanceView;

    /**
     * Null until loadCommission succeeds; the share icon does nothing while it is null.
     */
    public CommissionBean commission;

    /**
     * Incremented for every performance request; each callback compares it with the value it
     * captured.
     */
    private int performanceRequestSeq;

    @Override
    public int getLayoutId() {
        return R.layout.act_performance_query;
    }

    /**
     * 跳转到反水比例页面
     */
    private void openRebateRatio(View v) {
        startActivity(new Intent(this, RebateRatioActivity.class));
    }

    public final void loadPerformance(final int dateType) {
        // Example: tapping today (sequence 1) and then yesterday (sequence 2). If the first
        // response arrives last, 1 does not equal 2, so it is ignored.
        final int requestSeq = ++performanceRequestSeq;
        JsonRequestBuilder builder = ApiClient.getInstance()
                .postRequest(ConstantsUtil.vipPerformanceApi + dateType);// 0：今天 1：昨天
        builder.setBasicAuth();
        builder.setGet(true);
        builder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                // Failures only show a toast and are not checked against the sequence; the
                // displayed figures keep their previous values.
                ToastUtil.showError(PerformanceQueryActivity.this,
                        PerformanceQueryActivity.this.getString(R.string.toast_request_error));
            }

            @Override
            public void onSuccess(ResponseBody responseBody) {
                if (requestSeq != performanceRequestSeq) {
                    return;
                }
                try {
                    BaseResponse baseResponse = ResponseParser.parseBaseResponse(responseBody.string());
                    if (baseResponse.isSuccess()) {
                        PerformanceBean performanceBean = new Gson().fromJson(baseResponse.getResult()
                                .toString(), PerformanceBean.class);
                        // A null bean, for instance from an empty result, leaves the previous
                        // figures on screen.
                        if (performanceBean != null) {
                            double agentPerformance = performanceBean.getAgentPerformance();
                            double selfPerformance = performanceBean.getSelfPerformance();
                            double totalPerformance = performanceBean.getTotalPerformance();
                            // String.valueOf on a double always shows a decimal part, so 12.5
                            // shows as "12.5" and 3 as "3.0".
                            totalPerformanceView.setText(String.valueOf(totalPerformance));
                            minePerformanceView.setText(String.valueOf(selfPerformance));
                            agencyPerformanceView.setText(String.valueOf(agentPerformance));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same request and parsing as the commission load on the main earnings screen, but it only
     * stores the result for the share icon. Failures leave the commission null.
     */
    public final void loadCommission() {
        RequestBuilder builder = ApiClient.getInstance().getRequest(ConstantsUtil.vipPromoteApi);
        builder.setGet(true);
        builder.addAuthorization();
        builder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    JSONObject jsonObject = new JSONObject(json);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapterFactory(new NullStringEmptyTypeAdapterFactory<>()).create();
                        commission = gson.fromJson(jsonObject.optString("result"),
                                CommissionBean.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Exactly one tab is marked as selected after each call.
     */
    public final void selectTab(boolean today) {
        todayTab.setSelect(today);
        yesterdayTab.setSelect(!today);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.performance_query));
        titleBar.setRightText(getString(R.string.rebate_ratio));
        titleBar.getRightView().setOnClickListener(this::openRebateRatio);
        todayTab = findViewById(R.id.tvToday);
        // Today is preselected to match the loadPerformance(0) call at the end of initViews.
        todayTab.setSelect(true);
        yesterdayTab = findViewById(R.id.tvYesterday);
        TextView benefitButton = findViewById(R.id.tvBenefit);
        totalPerformanceView = findViewById(R.id.tvTotalPerformance);
        minePerformanceView = findViewById(R.id.tvMinePerformance);
        agencyPerformanceView = findViewById(R.id.tvAgencyPerformance);
        ImageView shareView = findViewById(R.id.ivPerformanceShare);
        todayTab.setOnClickListener(this);
        yesterdayTab.setOnClickListener(this);
        benefitButton.setOnClickListener(this);
        shareView.setOnClickListener(this);
        loadCommission();
        // Today's figures load on entry; the commission request runs alongside and does not block
        // it.
        loadPerformance(0);
    }

    @Override
    public void onClick(View v) {
        // Only the two tabs and the share icon have cases; any other clicked id, such as
        // tvBenefit, falls through without action.
        switch (v.getId()) {
            case R.id.tvToday:
                selectTab(true);
                loadPerformance(0);
                break;
            case R.id.tvYesterday:
                selectTab(false);
                loadPerformance(1);
                break;
            case R.id.ivPerformanceShare:
                if (commission != null) {
                    startActivity(new Intent(this, PromoteShareActivity.class)
                            .putExtra(PromoteShareActivity.resultExtraKey, commission));
                }
                break;
        }
    }

}
