/*
 * Shows a paged list of the signed-in user's cash records, filtered by date range, record type and
 * an optional order id. bindRootView wires the views, builds the adapter over the shared records
 * list and fills the option lists, and initViews then makes the first request. Every filter change
 * resets pageIndex to 1 and calls loadRecords, which clears the list before posting. onLoadMore
 * instead increments pageIndex, so each response appends to the same list. startDate, endDate,
 * orderTypeIndex and orderId are read fresh by each request, so they must be set before
 * loadRecords runs.
 */
package com.milavia.valvilix.mine.fragments;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.AccountRecordBean;
import com.milavia.valvilix.beans.SimpleEnumBeans;
import com.milavia.valvilix.mine.adapter.AccountReportAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.widget.LoadMoreRecyclerView;

import app.game.common.ApiConfig;
import app.game.common.PrefsStore;
import app.game.common.ResponseParser;
import app.game.common.TimeUtil;
import app.game.common.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;
import app.ui.popup2.GridPopupWindow;
import app.ui.popup2.SearchPopupWindow;
import app.core.base.callback.ResultCallback;
import app.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class AccountRecordFragment extends BaseFragment<NoViewModel> implements LoadMoreRecyclerView.OnLoadMoreListener, View.OnClickListener {

    /**
     * Report type read from the launching intent's "toBettingOrAccount" extra, defaulting to 1,
     * and handed to the adapter through setReportType.
     */
    private int entryType;
    private String orderId;
    /**
     * Shared with the adapter, which renders it directly. It is only cleared and appended in
     * place, never reassigned after initAdapter, so notifyDataSetChanged keeps reflecting it.
     */
    private List<AccountRecordBean> records;
    private AccountReportAdapter adapter;
    private List<SimpleEnumBeans> enumBeans;
    private TextView searchText;
    private TextView dateText, plateText;
    private LoadMoreRecyclerView recyclerView;
    private int dateIndex = 0;
    /**
     * 1-based page sent to the server. A value of 1 means a fresh query that empties the list
     * first.
     */
    private int pageIndex = 1;
    private long startDate, endDate;
    List<String> dateOptions = new ArrayList<>();
    List<String> plateOptions = new ArrayList<>();
    private List<String> pendingNames;
    /**
     * Position in plateOptions, sent as the orderType parameter, so the order of that list decides
     * the value sent: 0 for the first label, 4 for the gift label.
     */
    private int orderTypeIndex = 0;

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (enumBeans == null) {
            enumBeans = new ArrayList<>();
        }
        if (pendingNames == null) {
            pendingNames = new ArrayList<>();
        }
        // Must run after bindRootView, which creates records, the adapter and both option lists
        // that loadRecords and the next two lines read; get(0) on an empty dateOptions would
        // throw.
        loadRecords();
        dateText.setText(dateOptions.get(0));
        plateText.setText(plateOptions.get(orderTypeIndex));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_recordreport;
    }

    private void loadRecords() {
        showLoading();
        String lang;
        String mIMEI = MyApplication.getImei();
        // Language code is picked by substring of MyApplication.getImei(), checked in order: "en"
        // gives en, then "CN" gives cn, and anything else gives vn.
        if (mIMEI.contains("en")) {
            lang = "en";
        } else if (mIMEI.contains("CN")) {
            lang = "cn";
        } else {
            lang = "vn";
        }
        String url = "/api/Record/GetCashRecord";
        JsonRequestBuilder request = ApiClient.getInstance().postLanguageRequest(ApiConfig.baseUrl, url);
        if (!TextUtils.isEmpty(orderId)) {
            request.addParam("orderId", orderId);
        }
        // Page 1 empties the list before the request, so rows from the previous filter disappear
        // at once rather than when the reply arrives.
        if (pageIndex == 1) {
            records.clear();
            adapter.notifyDataSetChanged();
        }
        // Both bounds are epoch milliseconds, set by setDateRange or by the default in
        // bindRootView.
        request.addParam("startDate", startDate);
        request.addParam("userId", PrefsStore.getUserId(getContext()));
        request.addParam("endDate", endDate);
        request.addParam("lang", lang);
        request.addParam("pageIndex", pageIndex);
        request.addParam("pageSize", ConstantsUtil.pageSize);
        request.addParam("orderType", orderTypeIndex);
        request.setBasicAuth();
        request.setJsonContentType();
        // Captures the page this request asked for, so onError can tell whether pageIndex has
        // moved since.
        final int requestedPage = pageIndex;
        request.execute(new ResponseCallback<ResponseBody>() {

                    @Override
                    public void onSuccess(ResponseBody resp) {
                        hideLoading();
                        try {
                            String str = resp.string();
                            JSONObject jsonObject = new JSONObject(str);

                            int errorCode = jsonObject.getInt("ErrorCode");
                            if (errorCode == 0) {
                                records.addAll(ResponseParser.parseJsonArray(jsonObject.optString("data"), AccountRecordBean[].class));
                                // A short page is the last one.
                                boolean lastPage = jsonObject.getJSONArray("data").length() < ConstantsUtil.pageSize;
                                // Gives the list view the current and next page, and on a short
                                // page both are the same. For example, with a page size of 20, 7
                                // rows on page 3 gives (3, 3) and load-more stops, while 20 rows
                                // gives (3, 4).
                                recyclerView.setPageInfo(pageIndex, lastPage ? pageIndex : pageIndex + 1);
                                adapter.setNoMore(lastPage);
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            // A nonzero ErrorCode only shows a toast, and the rows already loaded
                            // stay in place.
                            ToastUtil.showShort(getString(R.string.tv_no_data));

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Reached after a nonzero ErrorCode or a parse exception, to redraw
                        // whatever the list currently holds.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShort(getString(R.string.toast_net_timeout));
                        // Steps back a failed load-more so the next scroll asks for the same page
                        // again. For example, if page 3 fails while pageIndex is still 3, it
                        // returns to 2 and onLoadMore requests 3 again. A page-1 failure, or a
                        // request already superseded by a filter reset, leaves pageIndex alone.
                        if (requestedPage > 1 && pageIndex == requestedPage) {
                            pageIndex--;
                        }
                        hideLoading();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void bindRootView(Object savedInstanceState, View rootView) {
        entryType = getLifecycleActivity().getIntent().getIntExtra("toBettingOrAccount", 1);
        dateText = rootView.findViewById(R.id.tv_date);
        plateText = rootView.findViewById(R.id.tv_plate);
        searchText = rootView.findViewById(R.id.tv_search);
        recyclerView = rootView.findViewById(R.id.recycleview);
        LinearLayout ll_title = (LinearLayout) rootView.findViewById(R.id.promotion_title);
        ll_title.setVisibility(View.GONE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setOnLoadMoreListener(this);
        initAdapter();
        dateText.setOnClickListener(this);
        plateText.setOnClickListener(this);
        searchText.setOnClickListener(this);
        dateOptions.add(getContext().getString(R.string.today));
        dateOptions.add(getContext().getString(R.string.yesterday));
        dateOptions.add(getContext().getString(R.string.nearly_7days));
        dateOptions.add(getContext().getString(R.string.nearly_15days));
        dateOptions.add(getContext().getString(R.string.nearly_30days));

        plateOptions.add(getContext().getString(R.string.tv_all_null));
        plateOptions.add(getContext().getString(R.string.deposit));
        plateOptions.add(getContext().getString(R.string.withdrawal));
        plateOptions.add(getContext().getString(R.string.tv_discount));
        plateOptions.add(getString(R.string.gift_s));
        // The default range is today, matching option 0 shown by initViews. Midnight is found by
        // formatting now to date text and parsing it back with " 00:00:00" appended, and the range
        // runs to the current instant.
        startDate = TimeUtil.parseDate(TimeUtil.formatDate(System.currentTimeMillis())+" 00:00:00");
        endDate = System.currentTimeMillis();
    }

    private void initAdapter() {
        if (records == null) {
            records = new ArrayList<>();
        }
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        adapter = new AccountReportAdapter(context, records, parent);
        adapter.setReportType(entryType);
        recyclerView.setAdapter(adapter);
        // Rows may keep loading until a response reports a short page.
        adapter.setNoMore(false);
    }

    @Override
    public void onLoadMore() {
        // Advances before loading, and onError undoes this if the request fails.
        pageIndex++;
        recyclerView.setLoading(false);
        loadRecords();
    }

    /**
     * 日期范围
     */
    private void setDateRange(int days) {
        // days is the position chosen in dateOptions, not a day count. 0 runs from today's
        // midnight to now, and 1 covers yesterday from 00:00:00 to 23:59:59. 2 and 3 run from
        // midnight seven or fifteen days back to now, and any other value uses thirty days.
        switch (days) {
            case 0://今天
                startDate = TimeUtil.parseDate(TimeUtil.formatDate(System.currentTimeMillis()) + " 00:00:00");
                endDate = System.currentTimeMillis();
                break;
            case 1://昨天
                startDate = TimeUtil.parseDate(TimeUtil.formatDate(System.currentTimeMillis() - 24 * 60 * 60 * 1000) + " 00:00:00");
                endDate = TimeUtil.parseDate(TimeUtil.formatDate(System.currentTimeMillis() - 24 * 60 * 60 * 1000) + " 23:59:59");
                break;
            case 2://一周
                startDate = TimeUtil.parseDate(TimeUtil.formatDate(System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000) + " 00:00:00");
                endDate = System.currentTimeMillis();
                break;
            case 3://15天
                startDate = TimeUtil.parseDate(TimeUtil.formatDate(System.currentTimeMillis() - 15 * 24 * 60 * 60 * 1000) + " 00:00:00");
                endDate = System.currentTimeMillis();
                break;
            default://30天
                // 30L forces long arithmetic, because thirty days is 2,592,000,000 ms, above the
                // int maximum of 2,147,483,647. Fifteen days, at 1,296,000,000 ms, still fits in
                // an int.
                startDate = TimeUtil.parseDate(TimeUtil.formatDate(System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000) + " 00:00:00");
                endDate = System.currentTimeMillis();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date:
                // The arrow flips up while the popup is open, and the popup receives the current
                // dateIndex alongside the options.
                Drawable drawable1 = context.getResources().getDrawable(R.mipmap.triangle_up);
                dateText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                new GridPopupWindow<>((Activity) context, dateOptions, dateText, dateIndex, new ResultCallback<Integer>() {
                    @Override
                    public void onResult(boolean success, Integer position) {
                        AccountRecordFragment.this.dateIndex = position;
                        setDateRange(dateIndex);
                        dateText.setText(dateOptions.get(position));
                        // A new range restarts from page 1, which makes loadRecords clear the
                        // list.
                        pageIndex = 1;
                        loadRecords();
                    }
                }).showAsDropDown(dateText, 0, 10);
                break;
            case R.id.tv_plate:
                Drawable drawable2 = context.getResources().getDrawable(R.mipmap.triangle_up);
                plateText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
                new GridPopupWindow<>((Activity) context, plateOptions, plateText, orderTypeIndex, new ResultCallback<Integer>() {
                    @Override
                    public void onResult(boolean success, Integer position) {
                        AccountRecordFragment.this.orderTypeIndex = position;
                        plateText.setText(plateOptions.get(position));
                        // A type change also restarts from page 1, and the next request sends the
                        // new position as orderType.
                        pageIndex = 1;
                        loadRecords();
                    }
                }).showAsDropDown(plateText, 0, 10);
                break;
            case R.id.tv_search:
                Drawable drawable = context.getResources().getDrawable(R.mipmap.triangle_up);
                searchText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                new SearchPopupWindow<>((Activity) context, searchText, false, null, orderId, new SearchPopupWindow.SearchCallback<String>() {
                    @Override
                    public void onSearch(boolean success, String ret1, String ret2) {
                        // Stored even when empty; an empty one reloads without the order id.
                        orderId = ret2;
                        pageIndex = 1;
                        loadRecords();
                    }
                }).showAsDropDown(searchText, 0, 10);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, both keyed by the class name.
        AnalyticsTracker.onPageEnd("AccountRecordFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.onPageStart("AccountRecordFragment");
    }
}
