/*
 * Shows a paged list of wallet transfer records, filtered by a date range, a balance type and an
 * optional order id. bindRootView wires the three filter labels, builds the list and its adapter,
 * and fills the date and balance option lists; initViews then asks for page 1. Picking a date, a
 * balance type or a search term in a popup stores the choice, resets pageIndex to 1 and reloads,
 * while onLoadMore asks for the next page. loadRecords posts the filters as JSON, takes the page
 * number and total count from the response, clears the list on page 1 and appends the parsed
 * records.
 */
package com.milavia.valvilix.mine.fragments;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.PromotionRecordBean;
import com.milavia.valvilix.beans.SimpleEnumBeans;
import com.milavia.valvilix.mine.adapter.PromotionRecordAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.widget.LoadMoreRecyclerView;

import app.analytics.AnalyticsTracker;
import app.core.base.callback.ResultCallback;
import app.game.common.ResponseParser;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;
import app.ui.popup2.GridPopupWindow;
import app.ui.popup2.SearchPopupWindow;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PromotionRecordFragment extends BaseFragment<NoViewModel> implements View.OnClickListener, LoadMoreRecyclerView.OnLoadMoreListener {
    private TextView dateView;
    private TextView gameView;
    private List<SimpleEnumBeans> simpleEnums;
    private List<String> stringItems;
    /**
     * Index into dateOptions; the request sends it plus one.
     */
    private int dateIndex = 0;
    private PromotionRecordAdapter adapter;
    private LoadMoreRecyclerView recyclerView;
    private List<PromotionRecordBean> recordList;
    /**
     * Replaced by the server's page number on each successful response.
     */
    private int pageIndex = 1;
    private int totalCount = 0;
    private List<String> dateOptions = new ArrayList<>();
    private List<String> gameOptions = new ArrayList<>();
    /**
     * Index into gameOptions, sent unchanged as the balanceType parameter.
     */
    private int balanceType = 0;
    private TextView searchView;
    /**
     * Order id filter; when null or empty it is left out of the request.
     */
    private String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.fgm_recordreport;
    }

    @Override
    public void bindRootView(Object viewModel, View convertView) {
        dateView = (TextView) convertView.findViewById(R.id.tv_date);
        gameView = (TextView) convertView.findViewById(R.id.tv_game);
        searchView = (TextView) convertView.findViewById(R.id.tv_search);
        recyclerView = (LoadMoreRecyclerView) convertView.findViewById(R.id.recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setOnLoadMoreListener(this);
        // Must follow the recyclerView lookup, since the adapter is attached to it and given its
        // parent.
        initAdapter();

        dateView.setOnClickListener(this);
        gameView.setOnClickListener(this);
        searchView.setOnClickListener(this);

        // Cleared first so a rebuilt view does not add the options twice.
        dateOptions.clear();
        dateOptions.add(getContext().getString(R.string.today));
        dateOptions.add(getContext().getString(R.string.yesterday));
        dateOptions.add(getContext().getString(R.string.nearly_7days));
        dateOptions.add(getContext().getString(R.string.nearly_15days));
        dateOptions.add(getContext().getString(R.string.nearly_30days));

        gameOptions.clear();
        gameOptions.add(getContext().getString(R.string.anchor_remaining_time));
        gameOptions.add(getContext().getString(R.string.movie_remaing_count));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (simpleEnums == null) {
            simpleEnums = new ArrayList<>();
        }
        if (stringItems == null) {
            stringItems = new ArrayList<>();
        }
        // A new view always starts again from page 1, with the filters the fragment still holds.
        pageIndex = 1;
        loadRecords();
        dateView.setText(dateOptions.get(0));
        // The balance label follows balanceType, which keeps its value when the view is rebuilt.
        gameView.setText(gameOptions.get(balanceType));
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        recyclerView.setLoading(false);
        loadRecords();
    }

    private void loadRecords() {
        showLoading();
        JsonRequestBuilder builder = ApiClient.getInstance().postRequest(ConstantsUtil.vipWalletTransferApi);
        if (!TextUtils.isEmpty(orderId)) {
            builder.addParam("orderid", orderId);
        }
        // One-based range code: the first option (today) at index 0 is sent as 1, the last (nearly
        // 30 days) at index 4 as 5.
        builder.addParam("updateTime", (dateIndex + 1));
        builder.addParam("pageindex", pageIndex);
        builder.addParam("pagesize", ConstantsUtil.pageSize);
        builder.addParam("balanceType", balanceType);
        builder.setBasicAuth();
        builder.setJsonContentType();
        builder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                try {
                    String str = body.string();
                    JSONObject jo = new JSONObject(str);
                    boolean success = jo.getBoolean("success");
                    if (success) {
                        JSONObject childObj = jo.getJSONObject("result");
                        // The server's page number is taken as the current page, overriding the
                        // one sent.
                        pageIndex = childObj.getInt("pageIndex");
                        totalCount = childObj.getInt("totalCount");
                        // Only page 1 starts the list afresh, so a filter change replaces the rows
                        // and load-more appends to them.
                        if (pageIndex == 1) {
                            recordList.clear();
                        }
                        // Pages of ten, rounded up: 25 records give 2 + 1 = 3 pages and 20 give 2.
                        // 0 records give 0 pages, which marks loading complete on the first
                        // response.
                        int totalPage = totalCount /10 + (totalCount % 10 == 0 ? 0 : 1);
                        String ssssss = "all size = "+totalCount+"page == "+pageIndex+" all "+totalPage;
                        recyclerView.setPageInfo(pageIndex, totalPage);
                        recordList.addAll(ResponseParser.parseJsonArray(childObj.optString("data"), PromotionRecordBean[].class));
                        adapter.setLoadComplete(pageIndex >= totalPage);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed parse steps back one page so the next load-more retries it.
                    if (pageIndex > 1) pageIndex--;
                }
                // Outside the try, so the indicator closes whether or not parsing succeeds.
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Same step back on a network failure; the page is never lowered below 1.
                if (pageIndex > 1) pageIndex--;
                hideLoading();
            }
        });
    }

    private void initAdapter() {
        // Created once; a rebuilt view gets a new adapter over the same list.
        if (recordList == null) {
            recordList = new ArrayList<PromotionRecordBean>();
        }
        adapter = new PromotionRecordAdapter(context, recordList, (ViewGroup) recyclerView.getParent());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date:
                // Switches the label's arrow to the up icon as the popup opens.
                Drawable unfoldP = context.getResources().getDrawable(R.mipmap.triangle_up);
                dateView.setCompoundDrawablesWithIntrinsicBounds(null, null, unfoldP, null);
                // The popup starts on the current date choice; its callback ignores the boolean
                // flag and uses only the picked index.
                GridPopupWindow dateWindow = new GridPopupWindow(
                        (Activity) context, dateOptions, dateView, dateIndex, new ResultCallback<Integer>() {
                    @Override
                    public void onResult(boolean result, Integer data) {
                        dateIndex = data;
                        dateView.setText(dateOptions.get(data));
                        // A new filter restarts from page 1, so the list is cleared when the
                        // response arrives.
                        pageIndex = 1;
                        loadRecords();
                    }
                });
                // Drops below the label, offset 10 pixels down.
                dateWindow.showAsDropDown(dateView, 0, 10);
                break;
            case R.id.tv_game:
                Drawable unfoldG = context.getResources().getDrawable(R.mipmap.triangle_up);
                gameView.setCompoundDrawablesWithIntrinsicBounds(null, null, unfoldG, null);
                GridPopupWindow gameWindow = new GridPopupWindow(
                        (Activity) context, gameOptions, gameView, balanceType, new ResultCallback<Integer>() {
                    @Override
                    public void onResult(boolean result, Integer data) {
                        balanceType = data;
                        gameView.setText(gameOptions.get(data));
                        pageIndex = 1;
                        loadRecords();
                    }
                });
                gameWindow.showAsDropDown(gameView, 0, 10);
                break;
            case R.id.tv_search:
                Drawable unfoldS = context.getResources().getDrawable(R.mipmap.triangle_up);
                searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, unfoldS, null);
                // The search popup is given the current order id.
                SearchPopupWindow searchWindow = new SearchPopupWindow(
                        (Activity) context, searchView, false, null,
                        orderId, new SearchPopupWindow.SearchCallback<String>() {
                    @Override
                    public void onSearch(boolean showKeyBoard, String query, String data) {
                        // An empty value is still stored, and the reload leaves out the order id.
                        orderId = data;
                        pageIndex = 1;
                        loadRecords();
                    }
                });
                searchWindow.showAsDropDown(searchView,0,10);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reported to analytics under the page name AccountRecordFragment, matching onResume.
        AnalyticsTracker.onPageEnd("AccountRecordFragment"); //统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.onPageStart("AccountRecordFragment"); //统计页面
    }
}
