/*
 * Lists the user's withdrawal records page by page, filtered by a date range and an optional order
 * id. bindRootView sets up the recycler view, its adapter and the five date choices, and starts
 * with today as the range. fetchRecords posts the filters and current page, then replaces the list
 * on page 1 or appends to it on later pages. Scrolling to the end raises pageIndex before
 * fetching. Picking a new date range or search resets pageIndex to 1 before fetching, and a failed
 * load of a later page steps pageIndex back.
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
import com.milavia.valvilix.beans.WithdrawRecordBean;
import com.milavia.valvilix.mine.adapter.BaseRecycleAdapter;
import com.milavia.valvilix.mine.adapter.WithdrawRecordAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.widget.LoadMoreRecyclerView;

import app.analytics.AnalyticsTracker;
import app.core.base.callback.ResultCallback;
import app.game.common.ApiConfig;
import app.game.common.IntentLauncher;
import app.game.common.PrefsStore;
import app.game.common.ResponseParser;
import app.game.common.TimeUtil;
import app.game.common.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;
import app.ui.popup2.GridPopupWindow;
import app.ui.popup2.SearchPopupWindow;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class WithdrawRecordFragment extends BaseFragment<NoViewModel> implements View.OnClickListener, LoadMoreRecyclerView.OnLoadMoreListener {

    public TextView tvDate;
    public TextView tvSearch;

    public LoadMoreRecyclerView recyclerView;
    /**
     * Range bounds in epoch millis, sent as-is; calculateDateRange rewrites both for each date
     * choice.
     */
    public long startDate;
    public long endDate;
    /**
     * Index into dateOptions of the active range; 0 means today, matching the range set in
     * bindRootView.
     */
    public int dateIndex = 0;


    /**
     * 1-based page number sent to the server; page 1 replaces the list.
     */
    public int pageIndex = 1;
    public List<WithdrawRecordBean> records;
    public WithdrawRecordAdapter recordAdapter;
    public List<String> dateOptions = new ArrayList<>();
    /**
     * Filter sent only when non-empty.
     */
    public String orderId;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // dateOptions is filled in bindRootView; if it is still empty here, get(0) throws.
        fetchRecords();
        tvDate.setText(dateOptions.get(0));

    }

    @Override
    public void bindRootView(Object view, View rootView) {
        tvDate = (TextView) rootView.findViewById(R.id.tv_date);
        tvSearch = (TextView) rootView.findViewById(R.id.tv_search);


        recyclerView = (LoadMoreRecyclerView) rootView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setOnLoadMoreListener(this);
        initRecyclerView();

        tvDate.setOnClickListener(this);
        tvSearch.setOnClickListener(this);

        dateOptions.add(getContext().getString(R.string.today));
        dateOptions.add(getContext().getString(R.string.yesterday));
        dateOptions.add(getContext().getString(R.string.nearly_7days));
        dateOptions.add(getContext().getString(R.string.nearly_15days));
        dateOptions.add(getContext().getString(R.string.nearly_30days));

        startDate = TimeUtil.parseMillis(TimeUtil.formatDate(System.currentTimeMillis()) + " 00:00:00");
        endDate = System.currentTimeMillis();


    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_withdraw_record;
    }

    /**
     * The page is raised before the request; fetchRecords lowers it again if the load fails.
     */
    @Override
    public void onLoadMore() {
        pageIndex++;
        recyclerView.setLoading(false);
        fetchRecords();
    }

    public final void fetchRecords() {
        showLoading();
        JsonRequestBuilder builder = ApiClient.getInstance().postLanguageRequest(ApiConfig.baseUrl, "/api/Record/GetWithdrawRecord");
        if (!TextUtils.isEmpty(orderId)) {
            builder.addParam("orderId", orderId);

        }
        builder.addParam("startDate", startDate);
        builder.addParam("userId", PrefsStore.getUserId(context));
        builder.addParam("endDate", endDate);
        builder.addParam("pageIndex", pageIndex);
        builder.addParam("pageSize", ConstantsUtil.pageSize);
        builder.setBasicAuth();
        builder.setJsonContentType();

        builder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result) {
                hideLoading();
                try {
                    String string = result.string();

                    JSONObject object = new JSONObject(string);
                    int errorCode = object.getInt("ErrorCode");
                    if (errorCode == 0) {
                        // The first page replaces the list, so a new filter or date range never
                        // mixes with older rows.
                        if (pageIndex == 1) {
                            records.clear();
                        }
                        records.addAll(ResponseParser.parseJsonArray(object.optString("data"), WithdrawRecordBean[].class));
                        // A short page is the last one.
                        boolean lastPage = object.getJSONArray("data").length() < ConstantsUtil.pageSize;
                        // The next page equals the current one when no more rows remain; otherwise
                        // it is one ahead. For example, with a page size of 10, a reply with 7
                        // rows on page 2 gives (2, 2).
                        recyclerView.setPageInfo(pageIndex, lastPage ? pageIndex : pageIndex + 1);
                        recordAdapter.setLoadFinished(lastPage);
                        recordAdapter.notifyDataSetChanged();
                    } else if (pageIndex > 1) {
                        pageIndex--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(getString(R.string.tv_parse_error));

                }
            }

            @Override
            public void onError(Throwable error) {
                hideLoading();
                // Page 1 is never lowered, so the counter stays at 1 or above.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtil.showToast(getString(R.string.tv_request_error));

            }

        });

    }

    public final void initRecyclerView() {
        if (records == null) {
            records = new ArrayList<>();
        }
        // The adapter is given the records list itself, and fetchRecords changes that list in
        // place.
        recordAdapter = new WithdrawRecordAdapter(context, records, (ViewGroup) recyclerView.getParent());
        recyclerView.setAdapter(recordAdapter);

        recordAdapter.setLoadFinished(false);
        recordAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped record is passed on by position in records, which is the same list
                // the adapter shows.
                IntentLauncher.openTopUpDetails(context, 1, null, records.get(position));
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_search:
                // The arrow is flipped up while the popup is open; nothing in this file flips it
                // back.
                Drawable drawable = context.getResources().getDrawable(R.mipmap.triangle_up);
                tvSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);


                // The popup starts with the current orderId, so an active filter can be edited.
                SearchPopupWindow<String> popupWindow = new SearchPopupWindow<>(
                        (Activity) context,
                        tvSearch, false, null, orderId,
                        new SearchPopupWindow.SearchCallback<String>() {
                            @Override
                            public void onSearch(boolean searchBtn, String gameId, String orderId) {
                                // The order id is always stored; a cleared one reloads without the
                                // order filter.
                                WithdrawRecordFragment.this.orderId = orderId;
                                pageIndex = 1;
                                fetchRecords();


                            }


                        });


                popupWindow.showAsDropDown(tvSearch, 0, 10);
                break;
            case R.id.tv_date:
                Drawable drawableDate = context.getResources().getDrawable(R.mipmap.triangle_up);
                tvDate.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDate, null);


                // The grid opens with the current dateIndex, so the active range can be seen.
                GridPopupWindow gridPopupWindow = new GridPopupWindow<>(
                        (Activity) context,
                        dateOptions, tvDate, dateIndex,
                        new ResultCallback<Integer>() {
                            @Override
                            public void onResult(boolean success, Integer result) {
                                dateIndex = result;
                                calculateDateRange(dateIndex);
                                tvDate.setText(dateOptions.get(result));
                                pageIndex = 1;
                                fetchRecords();
                            }
                        });


                gridPopupWindow.showAsDropDown(tvDate, 0, 10);
                break;
        }
    }

    /**
     * Each range starts at midnight of the chosen day, as TimeUtil formats and parses it. Index 1
     * alone ends at 23:59:59 of yesterday; all the others end now. So "7 days" at 15:00 reaches
     * back about 7 days and 15 hours. Any index beyond 4 is treated as 30 days.
     */
    public final void calculateDateRange(int index) {
        switch (index) {
            case 0:
                startDate = TimeUtil.parseMillis(TimeUtil.formatDate(System.currentTimeMillis()) + " 00:00:00");
                endDate = System.currentTimeMillis();
                break;
            case 1:
                startDate = TimeUtil.parseMillis(TimeUtil.formatDate(System.currentTimeMillis() - 24 * 60 * 60 * 1000) + " 00:00:00");
                endDate = TimeUtil.parseMillis(TimeUtil.formatDate(System.currentTimeMillis() - 24 * 60 * 60 * 1000) + " 23:59:59");
                break;
            case 2:
                // In int arithmetic, 7 days is 604,800,000 ms and 15 days is 1,296,000,000 ms;
                // both are below the int limit of 2,147,483,647.
                startDate = TimeUtil.parseMillis(TimeUtil.formatDate(System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000) + " 00:00:00");
                endDate = System.currentTimeMillis();
                break;
            case 3:
                startDate = TimeUtil.parseMillis(TimeUtil.formatDate(System.currentTimeMillis() - 15 * 24 * 60 * 60 * 1000) + " 00:00:00");
                endDate = System.currentTimeMillis();
                break;
            case 4:
            default:
                // 30 days is 2,592,000,000 ms, which is above the int limit, so the long literal
                // keeps the product from overflowing.
                long tim = 30L * 24 * 60 * 60 * 1000;
                startDate = TimeUtil.parseMillis(TimeUtil.formatDate(System.currentTimeMillis() - tim) + " 00:00:00");
                endDate = System.currentTimeMillis();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker.onPageEnd("WithdrawRecordFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.onPageStart("WithdrawRecordFragment");
    }
}
