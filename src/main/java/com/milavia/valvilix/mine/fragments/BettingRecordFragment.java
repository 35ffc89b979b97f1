/*
 * Shows a paged betting report for the signed-in user, filtered by date range and game, with a
 * totals row leading the first page. bindRootView wires the views, builds the adapter over the
 * shared records list, fixes the language code and sets today's range. initViews then fetches the
 * game list and the first page as two independent requests. Each filter choice resets pageIndex to
 * 1 and reloads, while onLoadMore appends the next page. A request sequence number lets only the
 * latest loadRecords reply touch the list, so a slow reply from an earlier filter is dropped.
 */
package com.milavia.valvilix.mine.fragments;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.milavia.valvilix.beans.BettingRecordBean;
import com.milavia.valvilix.beans.SimpleEnumBeans;
import com.milavia.valvilix.mine.adapter.RecordReportAdapter;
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
import app.net.request.RequestBuilder;
import app.ui.popup2.GridPopupWindow;
import app.core.base.callback.ResultCallback;
import app.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BettingRecordFragment extends BaseFragment<NoViewModel> implements LoadMoreRecyclerView.OnLoadMoreListener, View.OnClickListener {

    /**
     * Language code set once in bindRootView and sent with every report request.
     */
    private String lang;
    /**
     * Shared with the adapter. After a page-1 reply, its first element is the totals row (type 1),
     * followed by the report rows.
     */
    private List<BettingRecordBean> records;
    private RecordReportAdapter adapter;
    List<SimpleEnumBeans>    gameList;
    private TextView                 dateText, gameText;
    private LoadMoreRecyclerView recyclerView;
    /**
     * Positions chosen in the date and game popups. gameIndex indexes both gameNames, which the
     * popup shows, and gameList, which holds the ids.
     */
    private int dateIndex, gameIndex;
    private int pageIndex = 1;
    /**
     * Incremented by each loadRecords call. A callback whose captured value no longer matches
     * belongs to an older request and is ignored.
     */
    private int requestSeq;
    private long startDate, endDate;
    List<String> dateOptions = new ArrayList<>();
    /**
     * Game filter sent to the server, which stays 0 until a game is picked in the popup.
     */
    private int gameId;
    private List<String> gameNames;

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (gameList == null) {
            gameList = new ArrayList<>();
        }
        if (gameNames == null) {
            gameNames = new ArrayList<>();
        }
        // The two requests run in parallel, so the game label is filled whenever the game list
        // arrives, independent of the first report.
        loadGameNames();
        loadRecords();
        dateText.setText(dateOptions.get(0));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_betting_record;
    }

    private void loadRecords() {
        showLoading();
        // Taken before any early return, so even a request that is never sent invalidates older
        // ones still in flight.
        final int seq = ++requestSeq;
        // Page 1 empties the list at once, so the previous filter's rows vanish while the new
        // request is pending.
        if (pageIndex == 1) {
            records.clear();
            adapter.notifyDataSetChanged();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("webId", ApiConfig.webId);
            jsonObject.put("userId", PrefsStore.getUserId(getContext()));
            jsonObject.put("sessionId", PrefsStore.getSessionId(getContext()));
            jsonObject.put("gameId", gameId);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", ConstantsUtil.pageSize);
            jsonObject.put("lang", lang);
            jsonObject.put("startDate", startDate);
            jsonObject.put("endDate", endDate);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showMessage(getContext(), getString(R.string.tv_params_error));
            return;
        }
        JsonRequestBuilder request = ApiClient.getInstance().postLanguageRequest(ApiConfig.baseUrl, "/api/game/report");
        request.setBasicAuth();
        request.setJsonBody(jsonObject.toString());
        request.execute(new ResponseCallback<ResponseBody>() {

                    @Override
                    public void onSuccess(ResponseBody resp) {
                        hideLoading();
                        // hideLoading runs even for a stale reply; only the list update is
                        // skipped.
                        if (seq != requestSeq) {
                            return;
                        }
                        adapter.setLoadComplete(false);
                        try {
                            String str = resp.string();
                            JSONObject jsonObject = new JSONObject(str);

                            int errorCode = jsonObject.getInt("ErrorCode");
                            if (errorCode == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // A page-1 reply replaces the whole list. It clears again, then
                                // inserts the totals row built from data.total ahead of the rows.
                                if (pageIndex == 1) {
                                    records.clear();
                                    JSONObject jsonObjectTotal = data.optJSONObject("total");
                                    // optDouble yields NaN for a missing key, and that value is
                                    // stored in the totals row as is.
                                    double validBetAmount = jsonObjectTotal.optDouble("validBetAmount");
                                    double netLoss = jsonObjectTotal.optDouble("netLoss");

                                    BettingRecordBean bettingRecordBean = new BettingRecordBean();
                                    bettingRecordBean.setType(1);
                                    bettingRecordBean.setNetLoss(netLoss);
                                    bettingRecordBean.setValidBetAmount(validBetAmount);
                                    records.add(bettingRecordBean);
                                }

                                // Rows come from data.data, nested inside the response's data
                                // object rather than at the top level.
                                records.addAll(ResponseParser.parseJsonArray(data.optString("data"), BettingRecordBean[].class));
                                // A short page is the last one.
                                boolean lastPage = data.getJSONArray("data").length() < ConstantsUtil.pageSize;
                                // A page shorter than the page size is the last one. For example,
                                // with a size of 20, 12 rows on page 2 gives (2, 2) and stops
                                // load-more, while 20 rows gives (2, 3).
                                recyclerView.setPageInfo(pageIndex, lastPage ? pageIndex : pageIndex + 1);
                                adapter.setLoadComplete(lastPage);
                                adapter.notifyDataSetChanged();
                                return;
                            } else {
                                ToastUtil.showShort(getString(R.string.tv_no_data));
                                adapter.setLoadComplete(false);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // Parse failures and a nonzero ErrorCode both keep the loaded rows and
                            // call setLoadComplete(false).
                            adapter.setLoadComplete(false);
                            ToastUtil.showShort(getString(R.string.tv_parse_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        if (seq != requestSeq) {
                            return;
                        }
                        // Undoes onLoadMore's increment so the same page is requested on the next
                        // scroll. For example, if page 4 fails, pageIndex returns to 3. The
                        // sequence check above means a failure superseded by a filter reset
                        // changes nothing.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtil.showShort(getString(R.string.tv_request_error));
                    }
                });
    }

    @Override
    public void bindRootView(Object savedInstanceState, View rootView) {
        dateText = (TextView) rootView.findViewById(R.id.tv_date);
        gameText = (TextView) rootView.findViewById(R.id.tv_game);

        dateOptions.add(getContext().getString(R.string.today));
        dateOptions.add(getContext().getString(R.string.yesterday));
        dateOptions.add(getContext().getString(R.string.nearly_7days));
        dateOptions.add(getContext().getString(R.string.nearly_15days));
        dateOptions.add(getContext().getString(R.string.nearly_30days));
        recyclerView = (LoadMoreRecyclerView) rootView.findViewById(R.id.recycleview);
        LinearLayout ll_title = (LinearLayout) rootView.findViewById(R.id.promotion_title);
        ll_title.setVisibility(View.GONE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setOnLoadMoreListener(this);
        initAdapter();
        dateText.setOnClickListener(this);
        gameText.setOnClickListener(this);
        // Language is picked by substring of MyApplication.getImei(), checked in order: "en" gives
        // en, then "CN" gives cn, and anything else gives vn.
        String mIMEI = MyApplication.getImei();
        if (mIMEI.contains("en")){
            lang = "en";
        }else if (mIMEI.contains("CN")){
            lang = "cn";
        }else {
            lang = "vn";
        }
        // The default range runs from today's midnight to now, matching option 0 that initViews
        // shows. Midnight is found by formatting the date and parsing it back with " 00:00:00".
        startDate = TimeUtil.parseDate(TimeUtil.formatDate(System.currentTimeMillis())+" 00:00:00");
        endDate = System.currentTimeMillis();
    }

    private void initAdapter() {
        if (records == null) {
            records = new ArrayList<>();
        }
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        adapter = new RecordReportAdapter(context, records, parent);
        recyclerView.setAdapter(adapter);
    }
    @Override
    public void onLoadMore() {
        pageIndex++;
        recyclerView.setLoading(false);
        loadRecords();
    }

    /**
     * 日期范围
     */
    private void setDateRange(int days) {
        // days is the position chosen in dateOptions. 0 means today, and 1 means yesterday from
        // 00:00:00 to 23:59:59. 2 and 3 run from midnight seven or fifteen days back to now, and
        // any other value uses thirty days.
        switch (days) {
            case 0://今天
                startDate = TimeUtil.parseDate(TimeUtil.formatDate(System.currentTimeMillis())+" 00:00:00");
                endDate = System.currentTimeMillis();
                break;
            case 1://昨天
                startDate = TimeUtil.parseDate(TimeUtil.formatDate(System.currentTimeMillis() - 24*60*60*1000)+" 00:00:00");
                endDate = TimeUtil.parseDate(TimeUtil.formatDate(System.currentTimeMillis() - 24*60*60*1000)+" 23:59:59");
                break;
            case 2://一周
                startDate = TimeUtil.parseDate(TimeUtil.formatDate(System.currentTimeMillis() - 7*24*60*60*1000)+" 00:00:00");
                endDate = System.currentTimeMillis();
                break;
            case 3://15天
                startDate = TimeUtil.parseDate(TimeUtil.formatDate(System.currentTimeMillis() - 15*24*60*60*1000)+" 00:00:00");
                endDate = System.currentTimeMillis();
                break;
            default://30天
                // 30L keeps the product in long, since thirty days is 2,592,000,000 ms and exceeds
                // the int maximum of 2,147,483,647.
                startDate = TimeUtil.parseDate(TimeUtil.formatDate(System.currentTimeMillis() - 30L*24*60*60*1000)+" 00:00:00");
                endDate = System.currentTimeMillis();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date:
                Drawable drawable1 = context.getResources().getDrawable(R.mipmap.triangle_up);
                dateText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                new GridPopupWindow<>((Activity) context, dateOptions, dateText, dateIndex, new ResultCallback<Integer>() {
                    @Override
                    public void onResult(boolean success, Integer position) {
                        // Stored before setDateRange, so the popup opens on this choice next time.
                        dateIndex = position;
                        setDateRange(dateIndex);
                        dateText.setText(dateOptions.get(position));
                        // A new range restarts from page 1, which makes loadRecords clear the
                        // list.
                        pageIndex = 1;
                        loadRecords();
                    }
                }).showAsDropDown(dateText, 0, 10);
                break;
            case R.id.tv_game:
                Drawable drawable2 = context.getResources().getDrawable(R.mipmap.triangle_up);
                gameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
                new GridPopupWindow<>((Activity) context, gameNames, gameText, gameIndex, new ResultCallback<Integer>() {
                    @Override
                    public void onResult(boolean success, Integer position) {
                        gameIndex = position;
                        // The position picked in gameNames maps back to gameList. Both the label
                        // and the gameId that loadRecords sends are taken from that entry.
                        gameText.setText(gameList.get(position).getGameName());
                        gameId = gameList.get(gameIndex).getGameId();
                        pageIndex = 1;
                        loadRecords();
                    }
                }).showAsDropDown(gameText, 0, 10);
                break;
        }
    }

    /**
     * Fetches the game filter list for ApiConfig.webId. On success it replaces gameList with the
     * entries parsed by ResponseParser.parseGameFilters, which is also given gameNames, then
     * labels the game text.
     */
    private void loadGameNames() {
        RequestBuilder request = ApiClient.getInstance().getLanguageRequest(ApiConfig.baseUrl, "/api/game/gameName");
        request.addAuthorization();
        request.addParam("webId", ApiConfig.webId);
        request.execute(new ResponseCallback<ResponseBody>() {

            @Override
            public void onSuccess(ResponseBody resp) {
                try {
                    String str = resp.string();
                    JSONObject jsonObject = new JSONObject(str);
                    int errorCode = jsonObject.getInt("ErrorCode");
                    if (errorCode == 0) {
                        gameList.clear();
                        gameList.addAll(ResponseParser.parseGameFilters(getContext(), jsonObject.optJSONArray("data"), gameNames));
                        // gameIndex is 0 until the user picks, so this shows the first parsed
                        // entry. If the list is empty, get throws here and the catch below only
                        // prints the trace.
                        gameText.setText(gameList.get(gameIndex).getGameName());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure only a local string is built, with no toast, and gameList keeps its
                // earlier contents.
                String msg = "game_list >>" + toString();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, both keyed by the class name.
        AnalyticsTracker.onPageEnd("BettingRecordFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.onPageStart("BettingRecordFragment");
    }
}
