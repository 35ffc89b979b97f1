/*
 * Shows rebate entries fetched from the VIP offer endpoint, the total bonus across them, and
 * buttons to claim the bonus or reload. loadBackwaterList replaces the adapter's list in place,
 * with a blank bean at the top and the fetched entries below it. It then sums the fetched entries
 * into the total label. A successful claim reloads the list, which also recomputes the total.
 */
package com.milavia.valvilix.mine.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.BaseResponse;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.BackWaterBean;
import com.milavia.valvilix.mine.adapter.BackWaterAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;

import app.game.common.ToastUtil;
import app.net.request.RequestBuilder;
import app.net.request.JsonRequestBuilder;
import app.net.http.ResponseCallback;
import app.net.http.ApiClient;
import app.game.common.ResponseParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

/**
 * 返水页面
 */
public class BackwaterActivity extends BaseActivity<NoViewModel> implements View.OnClickListener {

    /**
     * The adapter owns the list that loadBackwaterList clears and refills. totalMoneyView is
     * assigned in initViews before any total is set.
     */
    public BackWaterAdapter adapter;
    public TextView totalMoneyView;

    @Override
    public int getLayoutId() {
        return R.layout.act_backwater;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleBar.setTitleRes(R.string.tv_more_back_self);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.divider_vertical_ddd);
        // requireNonNull throws if the divider drawable resolves to null.
        dividerItemDecoration.setDrawable(Objects.requireNonNull(divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

        adapter = new BackWaterAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        Button btn = findViewById(R.id.btnNow);
        Button btnRefresh = findViewById(R.id.btnRefresh);
        totalMoneyView = findViewById(R.id.tvTotalMoney);
        btn.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);
        loadBackwaterList();
        // The total starts at 0 and changes only when a successful load calls calculateTotal, so a
        // failed load leaves it at 0.
        setTotalText("0");
    }

    /**
     * 累积金额
     *
     * @param list 返水
     */
    public final void calculateTotal(List<BackWaterBean> list) {
        // Only the fetched beans are passed in, not the blank top row. For example, 1.5 and 2.0
        // give the text "3.5", and an empty list gives "0.0".
        double total = 0;
        for (BackWaterBean bean : list) {
            total += bean.getBonusMoney();
        }
        setTotalText(String.valueOf(total));
    }
    public final void loadBackwaterList() {
        //获取返水列表
        showLoading();
        RequestBuilder getRequestBuilder = ApiClient.getInstance().getRequest(ConstantsUtil.vipOfferApi);
        getRequestBuilder.addAuthorization();
        getRequestBuilder.setGet(true);
        getRequestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    BaseResponse baseResponse = ResponseParser.parseBaseResponse(responseBody.string());
                    if (baseResponse.isSuccess()) {
                        // The result array is parsed into beans before the adapter's list is
                        // touched, so a parse failure leaves the old rows on screen.
                        List<BackWaterBean> backWaterBeans = ResponseParser.parseJsonArray(baseResponse.getResult().toString(), BackWaterBean[].class);
                        List<BackWaterBean> data = adapter.getData();
                        data.clear();
                        // The blank bean always takes row 0, so three fetched entries show as four
                        // rows.
                        data.add(new BackWaterBean());
                        data.addAll(backWaterBeans);
                        adapter.notifyDataSetChanged();

                        calculateTotal(backWaterBeans);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on a success, a non-success response and a caught exception alike, so the
                // spinner always closes on a response.
                hideLoading();
            }

            @Override
            public void onError(Throwable t) {
                hideLoading();
            }
        });
    }
    /**
     *    领取金额
     */
    public final void receiveBonus() {
        // No loading indicator is shown here. A success reloads the list, which refreshes the rows
        // and the total.
        JsonRequestBuilder builder = ApiClient.getInstance().postRequest(ConstantsUtil.receiveVipOfferApi);
        builder.setBasicAuth();
        builder.setGet(true);
        builder.execute(new ResponseCallback<ResponseBody>() {
               @Override
               public void onSuccess(ResponseBody responseBody) {
                   try {
                       BaseResponse baseResponse = ResponseParser.parseBaseResponse(responseBody.string());
                       if (baseResponse.isSuccess()) {
                           ToastUtil.showToast(BackwaterActivity.this, getString(R.string.received_successfully));
                           loadBackwaterList();
                       } else {
                           // On failure the toast shows the message from the response's error
                           // object.
                           ToastUtil.showToast(BackwaterActivity.this, baseResponse.getError().getMessage());

                       }
                   } catch (IOException e) {
                       e.printStackTrace();
                   }
               }
               @Override
               public void onError(Throwable t) {
               }
           });
    }

    public final void setTotalText(String total) {
        // The total is passed as the single format argument of the total_unit string.
        totalMoneyView.setText(getString(R.string.total_unit, total));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNow:
                receiveBonus();
                break;
            case R.id.btnRefresh:
                loadBackwaterList();
                break;
            default:
                break;
        }
    }
}
