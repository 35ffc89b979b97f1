/*
 * Lists the user's deposit records one page at a time, filtered by a preset date range and an
 * optional order id. loadRecords is the single path to the server: it builds a JSON body from
 * startDate, endDate, orderId and pageIndex, and it appends the parsed page to records, which the
 * adapter shows in place. The date popup and the search popup change the filter, reset pageIndex
 * to 1 and reload. Scrolling to the end advances pageIndex instead. The "type" extra on the
 * launching intent chooses which of two endpoints is queried.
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
import com.milavia.valvilix.beans.TopUpRecordReportBean;
import com.milavia.valvilix.mine.adapter.BaseRecycleAdapter;
import com.milavia.valvilix.mine.adapter.TopUpRecordAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.widget.LoadMoreRecyclerView;

import app.game.common.PrefsStore;
import app.game.common.ToastUtil;
import app.game.common.ApiConfig;
import app.net.request.JsonRequestBuilder;
import app.net.http.ResponseCallback;
import app.net.http.ApiClient;
import app.game.common.TimeUtil;
import app.game.common.IntentLauncher;
import app.game.common.ResponseParser;
import app.analytics.AnalyticsTracker;
import app.core.base.callback.ResultCallback;
import app.ui.popup2.SearchPopupWindow;
import app.ui.popup2.GridPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopUpRecordFragment extends BaseFragment<NoViewModel> implements View.OnClickListener, LoadMoreRecyclerView.OnLoadMoreListener {
    public TextView dateView;
    public TextView searchView;
    public LoadMoreRecyclerView recordList;
    public List<TopUpRecordReportBean> records;
    public TopUpRecordAdapter recordAdapter;
    /**
     * Labels for the date popup; their order must match the cases in setDateRange (0 today to 4
     * the last 30 days).
     */
    public List<String> dateList = new ArrayList<>();
    public int dateIndex = 0;
    public String orderId;
    /**
     * One-based page number; the value 1 makes loadRecords discard earlier results.
     */
    public int pageIndex = 1;
    /**
     * Read from the intent's "type" extra with a default of 1; only 2 selects the live deposit
     * endpoint.
     */
    public int recordType;
    /**
     * Millisecond epoch bounds that are sent as-is in the request body.
     */
    public long startDate, endDate;

    @Override
    public int getLayoutId() {
        return R.layout.fgm_topup_record;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Today's midnight is found by formatting the current time as a date, appending "
        // 00:00:00" and parsing it back; this is the same range as case 0 of setDateRange.
        startDate = TimeUtil.parseDateTime(TimeUtil.formatDate(System.currentTimeMillis()) + " 00:00:00");
        endDate = System.currentTimeMillis();
        recordType = getLifecycleActivity().getIntent().getIntExtra("type", 1);
        loadRecords();

        // This depends on bindRootView having filled dateList already, and label 0 matches the
        // range set above.
        dateView.setText(dateList.get(0));
    }


    @Override
    public void bindRootView(Object bundle, View rootView) {
        dateView = rootView.findViewById(R.id.tv_date);
        searchView = rootView.findViewById(R.id.tv_search);
        recordList = rootView.findViewById(R.id.recycleview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recordList.setLayoutManager(layoutManager);
        recordList.setOnLoadMoreListener(this);
        initAdapter();

        dateView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        dateList.add(getContext().getString(R.string.today));
        dateList.add(getContext().getString(R.string.yesterday));
        dateList.add(getContext().getString(R.string.nearly_7days));
        dateList.add(getContext().getString(R.string.nearly_15days));
        dateList.add(getContext().getString(R.string.nearly_30days));
    }

    public final void initAdapter() {
        if (records == null)
            records = new ArrayList<>();
        // The adapter shares the records list, so the clear and addAll calls in loadRecords show
        // after notifyDataSetChanged.
        recordAdapter = new TopUpRecordAdapter(context, records, (ViewGroup) recordList.getParent());
        recordList.setAdapter(recordAdapter);
        // Paging stays open until a short page arrives.
        recordAdapter.setLoadFinished(false);

        recordAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                IntentLauncher.openTopUpDetails(context, 0, records.get(position), null);
            }
        });
    }

    //加载更多记录
    @Override
    public void onLoadMore() {
        // The page is advanced before loading, and loadRecords rolls it back on failure, so the
        // next load-more asks for the same page again.
        ++pageIndex;
        recordList.setLoading(false);
        loadRecords();
    }

    public final void loadRecords() {
        showLoading();

        // A fresh query clears the old rows first, so a new filter never appends to results from
        // the previous one.
        if (pageIndex == 1) {
            records.clear();
            recordAdapter.notifyDataSetChanged();
        }

        JsonRequestBuilder request = null;
        if (recordType == 2) {
            request = ApiClient.getInstance().postRequest(ConstantsUtil.liveDepositRecordApi);
        } else {
            request = ApiClient.getInstance().postLanguageRequest(ApiConfig.BASE_URL, "/api/Record/GetDepositRecord");
        }

        JSONObject object = new JSONObject();
        try {
            object.put("webId", ApiConfig.WEB_ID);
            object.put("userId", PrefsStore.getUserId(getContext()));
            object.put("sessionId", PrefsStore.getSessionId(getContext()));
            object.put("pageSize", 20);
            object.put("pageIndex", pageIndex);
            // When no search is active this is null, and the order filter is left empty.
            object.put("orderId", orderId);
            object.put("startDate", startDate);
            object.put("endDate", endDate);
        } catch (JSONException e) {
            // If building the body fails, the request is still sent with whatever fields were
            // already added.
            ToastUtil.showToast(getString(R.string.tv_canshu_error));
        }
        request.setJsonBody(object.toString());
        request.setBasicAuth();
        request.setJsonContentType();
        request.execute(new ResponseCallback<okhttp3.ResponseBody>() {
            @Override
            public void onSuccess(okhttp3.ResponseBody response) {
                try {
                    String rr = response.string();
                    JSONObject object = new JSONObject(rr);
                    int code = object.getInt("ErrorCode");
                    if (code == 0) {
                        List<TopUpRecordReportBean> list = ResponseParser.parseJsonArray(object.optString("data"), TopUpRecordReportBean[].class);
                        records.addAll(list);
                        // A short page (of the 20 asked for) is the last one.
                        recordList.setPageInfo(pageIndex, list.size() < 20 ? pageIndex : pageIndex + 1);
                        // For example, a page of 13 rows marks loading finished, while a page of
                        // 20 keeps it open.
                        recordAdapter.setLoadFinished(list.size() < 20);
                        recordAdapter.notifyDataSetChanged();
                    } else if (pageIndex > 1) {
                        --pageIndex;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Loading is hidden 500 ms later, whether the reply parsed or not.
                recordList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                }, 500);


            }

            @Override
            public void onError(Throwable error) {
                // The same rollback as for a nonzero ErrorCode, so the page number tracks the last
                // page that loaded.
                if (pageIndex > 1) {
                    --pageIndex;
                }
                hideLoading();
            }
        });
    }

    /**
     * Sets startDate to midnight N days back, using 86400000 ms per day; for example, case 2 goes
     * from midnight seven days ago until now. Only yesterday also gets a closed end at 23:59:59.
     * The 30-day cases use a long literal because 30 × 86400000 = 2,592,000,000 is above the int
     * maximum. Any index outside 0–4 falls back to the 30-day range.
     */
    public final void setDateRange(int dateIndex) {
        switch (dateIndex) {
            case 0://今日
                startDate = TimeUtil.parseDateTime(TimeUtil.formatDate(System.currentTimeMillis()) + " 00:00:00");
                endDate = System.currentTimeMillis();
                break;
            case 1://昨日
                startDate = TimeUtil.parseDateTime(TimeUtil.formatDate(System.currentTimeMillis() - (1 * 86400000)) + " 00:00:00");
                endDate = TimeUtil.parseDateTime(TimeUtil.formatDate(System.currentTimeMillis() - (1 * 86400000)) + " 23:59:59");
                break;
            case 2://近7日
                startDate = TimeUtil.parseDateTime(TimeUtil.formatDate(System.currentTimeMillis() - (7 * 86400000)) + " 00:00:00");
                endDate = System.currentTimeMillis();
                break;
            case 3://近15日
                startDate = TimeUtil.parseDateTime(TimeUtil.formatDate(System.currentTimeMillis() - (15 * 86400000)) + " 00:00:00");
                endDate = System.currentTimeMillis();
                break;
            case 4://近30日
                startDate = TimeUtil.parseDateTime(TimeUtil.formatDate(System.currentTimeMillis() - (30 * 86400000L)) + " 00:00:00");
                endDate = System.currentTimeMillis();
                break;
            default:
                startDate = TimeUtil.parseDateTime(TimeUtil.formatDate(System.currentTimeMillis() - (30 * 86400000L)) + " 00:00:00");
                endDate = System.currentTimeMillis();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date:

                // The arrow turns to point up while the popup is open.
                Drawable upDrawable = context.getResources().getDrawable(R.mipmap.triangle_up);
                dateView.setCompoundDrawablesWithIntrinsicBounds(null, null, upDrawable, null);

                new GridPopupWindow<String>((Activity) context, dateList, dateView, dateIndex, new ResultCallback<Integer>() {
                    @Override
                    public void onResult(boolean ok, Integer result) {
                        // The chosen index is applied without checking ok, then the range and
                        // label follow it and the list reloads from page 1.
                        dateIndex = result;
                        setDateRange(dateIndex);
                        dateView.setText(dateList.get(result));
                        pageIndex = 1;
                        loadRecords();
                    }
                }).showAsDropDown(dateView, 0, 10);

                break;
            case R.id.tv_search://点击弹出搜索
                Drawable up = context.getResources().getDrawable(R.mipmap.triangle_up);
                searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, up, null);
                // The current orderId is passed in so the popup can show the active search.
                new SearchPopupWindow<String>((Activity) context, searchView, false, null, orderId, new app.ui.popup2.SearchPopupWindow.SearchCallback<String>() {
                    @Override
                    public void onSearch(boolean ok, String gameId, String text) {
                        orderId = text;
                        // An empty search removes the order filter and reloads the unfiltered list.
                        if (TextUtils.isEmpty(orderId)) {
                            orderId = null;
                        }
                        pageIndex = 1;
                        loadRecords();
                    }
                }).showAsDropDown(searchView, 0, 10);

                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        // Paired with onPageStart in onResume so the tracker measures the time this page is
        // visible.
        AnalyticsTracker.onPageEnd("TopUpRecordFragment");

    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.onPageStart("TopUpRecordFragment");
    }
}
