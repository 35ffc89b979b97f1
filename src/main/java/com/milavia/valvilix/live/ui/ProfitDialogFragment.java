/*
 * Shows a full-screen dialog with a ranked list of users, each with an amount and a level, fetched
 * for one anchor and one of four periods chosen by tabs. On creation, loadBalance calls
 * fetchBalance, which stores the balance in MyApplication and then calls fetchProfits whether it
 * succeeded or failed. fetchProfits passes the response through parseProfitResponse into
 * fillProfits, which rebuilds profitList and notifies the adapter. Pull-to-refresh repeats the
 * whole balance-then-list chain, while a tab tap sets type and refetches the list only.
 */
package com.milavia.valvilix.live.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.live.ProfitAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;

import app.bet.BetItem;
import app.game.common.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfitDialogFragment extends DialogFragment implements View.OnClickListener {
    public Context context;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView todayView;
    public TextView yesterdayView;
    public TextView weekView;
    public TextView monthView;

    public ProfitAdapter profitAdapter;
    /**
     * Read from the "aid" argument; it is 0 when the argument is missing, and it goes into both
     * request paths.
     */
    public int anchorId;

    /**
     * Created with the fragment and handed to the adapter, so it is cleared and refilled in place
     * and never replaced.
     */
    public List<BetItem> profitList = new ArrayList<>();

    public static ProfitDialogFragment newInstance(int anchorId) {
        ProfitDialogFragment fragment = new ProfitDialogFragment();
        Bundle args = new Bundle();
        args.putInt("aid", anchorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        // getArguments must be non-null, so the fragment is expected to come from newInstance.
        anchorId = getArguments().getInt("aid", 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_profit_layout, container, false);
        context = getContext();
        initViews(view);
        setupListeners(view);
        // initViews must run first, because setupListeners uses the views and the chain started by
        // loadBalance ends by notifying profitAdapter.
        loadBalance();
        return view;
    }

    /**
     * Selected period, sent as the "type" parameter. It starts at 0, and onClick sets 0 for
     * tv_today, 1 for tv_yesterday, 2 for tv_week and 3 for tv_month.
     */
    public int type = 0;

    /**
     * Throws on text that is not JSON or lacks "code", and fetchProfits catches that and shows the
     * request error toast. Code 20000 means success, and its "et" array becomes the list. Any
     * other code keeps the current list and shows the same error.
     */
    public final void parseProfitResponse(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        if (jsonObject.getInt("code") == 20000) {
            JSONArray jsonArray = jsonObject.getJSONArray("et");
            fillProfits(jsonArray);
        } else {
            ToastUtil.showError(context.getString(R.string.toast_request_error));
        }
    }

    /**
     * The list is cleared first, so a response replaces the entries rather than appending to them.
     * Each entry maps userNick to the lottery name, totalamount to amount and level to rate.
     * getString and getInt throw when a key is missing, which ends the loop at that entry.
     */
    public final void fillProfits(JSONArray jsonArray) throws Exception {
        profitList.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            BetItem tempBean = new BetItem();
            JSONObject tempJsonObject = jsonArray.getJSONObject(i);
            tempBean.setLotteryName(tempJsonObject.getString("userNick"));
            tempBean.setAmount(tempJsonObject.getInt("totalamount"));
            tempBean.setRate(tempJsonObject.getInt("level"));
            profitList.add(tempBean);
        }
        String sizeMessage = "数据长度>> " + profitList.size();
        profitAdapter.notifyDataSetChanged();
    }

    public final void fetchProfits() {
        // The spinner is turned on here and turned off in both callbacks before any parsing.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        String anchorMessage = "主播 >>> aid == " + this.anchorId;
        // The GET path is the getImei value, livePayRankApi and the anchor id joined by slashes,
        // so for anchor 42 it ends in "/42".
        RequestBuilder requestBuilder = ApiClient.getInstance().getLanguageRequest(ConstantsUtil.outApiUrl, MyApplication.getImei() + "/" + ConstantsUtil.livePayRankApi + "/" + anchorId);
        requestBuilder.addParam("tk", MyApplication.getStreamToken());
        requestBuilder.addParam("type", type);
        // The token, the selected period and the fixed API version "2.0" go along as request
        // parameters.
        requestBuilder.addParam("api-version", "2.0");
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        ProfitDialogFragment.this.refreshLayout.setRefreshing(false);
                        try {
                            String result = responseBody.string();
                            String profitMessage = "主播收益 >>> aid == " + ProfitDialogFragment.this.anchorId + result;
                            ProfitDialogFragment.this.parseProfitResponse(result);
                        } catch (Exception e) {
                            ToastUtil.showError(context.getString(R.string.toast_request_error));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProfitDialogFragment.this.refreshLayout.setRefreshing(false);
                        ToastUtil.showError(context.getString(R.string.toast_request_error));
                    }
                });
    }

    public final void fetchBalance() {
        RequestBuilder requestBuilder = ApiClient.getInstance().getLanguageRequest(ConstantsUtil.outApiUrl, MyApplication.getImei() + "/" + ConstantsUtil.livePayBalanceApi + "/" + anchorId);
        requestBuilder.addParam("tk", MyApplication.getStreamToken());
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    String resultStr = responseBody.string();
                    JSONObject jsonObject = new JSONObject(resultStr);
                    if (jsonObject.getInt("code") == 20000) {
                        JSONObject et = jsonObject.getJSONObject("et");
                        // The balance from "et" is stored app-wide through MyApplication.setScale;
                        // any other code leaves the stored value as it was.
                        MyApplication.setScale(et.getDouble("balance"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The list is fetched after the balance reply whether or not parsing succeeded,
                // and onError below does the same after a network failure. So each balance call is
                // followed by exactly one list fetch.
                ProfitDialogFragment.this.fetchProfits();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showError(context.getString(R.string.toast_request_error));
                ProfitDialogFragment.this.fetchProfits();
            }
        });
    }

    /**
     * Used on first show and on pull-to-refresh; it only starts fetchBalance, which chains on to
     * fetchProfits.
     */
    public final void loadBalance() {
        String balanceMessage = "金额>>> " + MyApplication.getScale();
        this.fetchBalance();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lays the dialog window out behind the status bar with stable insets, to match the
        // full-screen style set in onCreate.
        Window window = getDialog().getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    public final void setupListeners(View view) {
        view.findViewById(R.id.act_profit_img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfitDialogFragment.this.dismiss();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from the balance, so both the stored balance and the list are
                // reloaded.
                ProfitDialogFragment.this.loadBalance();
            }
        });
        // Tab taps go to onClick, which switches type and refetches.
        todayView.setOnClickListener(this);
        yesterdayView.setOnClickListener(this);
        weekView.setOnClickListener(this);
        monthView.setOnClickListener(this);
    }

    public final void initViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.act_profit_srl);
        recyclerView = (RecyclerView) view.findViewById(R.id.act_profit_rv);
        todayView = (TextView) view.findViewById(R.id.tv_today);
        yesterdayView = (TextView) view.findViewById(R.id.tv_yesterday);
        weekView = (TextView) view.findViewById(R.id.tv_week);
        monthView = (TextView) view.findViewById(R.id.tv_month);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps profitList, which fillProfits changes in place before notifying.
        profitAdapter = new ProfitAdapter(context, profitList);
        recyclerView.setAdapter(profitAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each tab sets its period, gives its own view the white background, greys the other
            // three and refetches only the list; the balance is not requested again.
            case R.id.tv_today:
                type = 0;
                view.setBackgroundResource(R.drawable.bg_white_radius_5dp);
                yesterdayView.setBackgroundResource(R.drawable.shape_gray_bg_radius5);
                weekView.setBackgroundResource(R.drawable.shape_gray_bg_radius5);
                monthView.setBackgroundResource(R.drawable.shape_gray_bg_radius5);
                fetchProfits();
                break;
            case R.id.tv_yesterday:
                type = 1;
                view.setBackgroundResource(R.drawable.bg_white_radius_5dp);
                todayView.setBackgroundResource(R.drawable.shape_gray_bg_radius5);
                weekView.setBackgroundResource(R.drawable.shape_gray_bg_radius5);
                monthView.setBackgroundResource(R.drawable.shape_gray_bg_radius5);
                fetchProfits();
                break;
            case R.id.tv_week:
                type = 2;
                view.setBackgroundResource(R.drawable.bg_white_radius_5dp);
                todayView.setBackgroundResource(R.drawable.shape_gray_bg_radius5);
                yesterdayView.setBackgroundResource(R.drawable.shape_gray_bg_radius5);
                monthView.setBackgroundResource(R.drawable.shape_gray_bg_radius5);
                fetchProfits();
                break;
            case R.id.tv_month:
                type = 3;
                view.setBackgroundResource(R.drawable.bg_white_radius_5dp);
                todayView.setBackgroundResource(R.drawable.shape_gray_bg_radius5);
                yesterdayView.setBackgroundResource(R.drawable.shape_gray_bg_radius5);
                weekView.setBackgroundResource(R.drawable.shape_gray_bg_radius5);
                fetchProfits();
                break;
        }
    }
}
