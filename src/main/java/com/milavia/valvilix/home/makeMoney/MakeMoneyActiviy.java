/*
 * Shows the user's commission amounts and team and direct member counts, and opens the
 * performance, player-list and promotion-sharing screens. initViews binds every view and registers
 * this activity as the click listener before calling loadCommission. loadCommission fetches the
 * figures, keeps them in the commission field and fills the text views from them. claimCommission
 * posts a claim request; it only reports the server's error message on failure and does not reload
 * the figures. The promote button depends on the stored commission and does nothing until a load
 * has succeeded.
 */
package com.milavia.valvilix.home.makeMoney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.CommissionBean;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.utils.gson.NullStringEmptyTypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.game.common.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;
import app.net.request.RequestBuilder;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MakeMoneyActiviy extends BaseActivity<NoViewModel> implements View.OnClickListener {

    public TextView estimatedCommission;
    public TextView directCommission;
    public TextView teamCommission;
    public TextView successCommission;
    public Button getCommissionButton;
    public TextView addTeamCount;
    public TextView addTeamTodayCount;
    public TextView addDirectCount;
    public TextView addDirectTodayCount;
    public Button performanceButton;
    public Button minePlayerButton;
    public Button lowerQueryButton;
    public Button promoteButton;
    /**
     * Null until loadCommission succeeds. It is later passed whole as an intent extra, which
     * PromoteShareActivity reads back as a Parcelable.
     */
    public CommissionBean commission;

    @Override
    public int getLayoutId() {
        return R.layout.act_make_money;
    }

    /**
     * Sends an authorized GET to the promote endpoint and reads the body as a JSON object whose
     * boolean "success" gates everything else. Network errors and parse failures are both dropped
     * silently, so the views keep whatever text they had.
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
                    // getBoolean throws if "success" is missing or not a boolean; the catch below
                    // absorbs that, so no views are touched.
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapterFactory(new NullStringEmptyTypeAdapterFactory<>()).create();
                        // If "result" is absent, optString yields an empty string, which Gson
                        // turns into null. The null then fails inside fillCommissionViews, and the
                        // catch below absorbs it.
                        commission = gson.fromJson(jsonObject.optString("result"),
                                CommissionBean.class);
                        fillCommissionViews(commission);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The loading indicator is raised first, and both callbacks lower it, so it cannot stay up
     * after a response or an error.
     */
    public final void claimCommission() {
        showLoading();
        JsonRequestBuilder jsonRequestBuilder = ApiClient.getInstance().postRequest(ConstantsUtil.receiveVipProApi);
        jsonRequestBuilder.setBasicAuth();
        jsonRequestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                hideLoading();
            }

            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    JSONObject jsonObject = new JSONObject(json);
                    boolean success = jsonObject.getBoolean("success");
                    if (!success) {
                        // Reads error.message; if the body has no "error" object, the null lookup
                        // throws, the catch absorbs it, and no toast appears.
                        ToastUtil.show(jsonObject.optJSONObject("error").optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the try block so the indicator is hidden even when the body cannot
                // be parsed.
                hideLoading();
            }
        });
    }

    /**
     * Amounts are turned into text by concatenating with an empty string. Each count gets a
     * localized label in front, for example the all_count text followed by a team size of 12.
     */
    public final void fillCommissionViews(CommissionBean bean) {
        estimatedCommission.setText("" + bean.getCosionToday());
        directCommission.setText(bean.getImmediateCosion() + "");
        teamCommission.setText(bean.getTeamCosion() + "");
        successCommission.setText(bean.getClaimedAmount() + "");
        addTeamCount.setText(getString(R.string.all_count) + bean.getTeamSize());
        addTeamTodayCount.setText(getString(R.string.today_add) + bean.getTeamSizeAddToday());
        addDirectCount.setText(getString(R.string.all_count) + bean.getImmediateSize());
        addDirectTodayCount.setText(getString(R.string.today_add) + bean.getImmediateSizeAddToday());
    }

    /**
     * All views must be bound before loadCommission runs, because its success callback writes
     * straight into these fields.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.proxy_make_money));
        titleBar.setRightText(getString(R.string.proxy_directions));
        estimatedCommission = findViewById(R.id.tv_estimated_commission);
        directCommission = findViewById(R.id.tv_direct_commission);
        teamCommission = findViewById(R.id.tv_team_commission);
        successCommission = findViewById(R.id.tv_success_commission);
        getCommissionButton = findViewById(R.id.bt_get_commission);
        addTeamCount = findViewById(R.id.tv_add_team_count);
        addTeamTodayCount = findViewById(R.id.tv_add_team_today_count);
        addDirectCount = findViewById(R.id.tv_add_direct_count);
        addDirectTodayCount = findViewById(R.id.tv_add_direct_today_count);
        performanceButton = findViewById(R.id.bt_yeji);
        minePlayerButton = findViewById(R.id.bt_wanjia);
        lowerQueryButton = findViewById(R.id.bt_xiajichaxun);
        promoteButton = findViewById(R.id.bt_fazhanxiaji);
        getCommissionButton.setOnClickListener(this);
        performanceButton.setOnClickListener(this);
        minePlayerButton.setOnClickListener(this);
        lowerQueryButton.setOnClickListener(this);
        promoteButton.setOnClickListener(this);
        titleBar.getRightView().setOnClickListener(this);
        loadCommission();
    }

    @Override
    public void onClick(View v) {
        // bt_wanjia and bt_xiajichaxun open the same list screen, passing true and false
        // respectively as its mode flag. Ids without a case here do nothing.
        switch (v.getId()) {
            case R.id.bt_get_commission:
                claimCommission();
                break;
            case R.id.bt_yeji:
                startActivity(new Intent(this, PerformanceQueryActivity.class));
                break;
            case R.id.bt_wanjia:
                MinePlayerActivity.start(this, true);
                break;
            case R.id.bt_xiajichaxun:
                MinePlayerActivity.start(this, false);
                break;
            case R.id.bt_fazhanxiaji:
                // Guards against a click before the first successful load, which would otherwise
                // put a null extra into the intent.
                if (commission != null) {
                    startActivity(new Intent(this, PromoteShareActivity.class)
                            .putExtra(PromoteShareActivity.resultExtraKey, commission));
                }
                break;
        }
    }
}
