/*
 * Shows the user's bet orders in a bottom-sheet dialog, one page at a time, from the game API's
 * api/betList endpoint. initViews builds the list, the refresh layout and the status layout, then
 * loads page 1. Pull-to-refresh and the retry button reset the page field to 1, and load-more
 * advances it; all three go through loadData. loadData's callback replaces the records on page 1
 * or appends to them on later pages, then hands the whole list to the adapter. The shared page
 * field is the request cursor, and a failed later page steps it back so the next load asks for
 * that page again.
 */
package com.milavia.valvilix.games.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.baselibrary.bean.BaseRes;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.games.adapter.BetOrderAdapter;
import com.milavia.valvilix.games.bean.BetOrder;
import com.milavia.valvilix.games.bean.Records;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.widget.StatusControlLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.game.common.PrefsStore;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.RequestBuilder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class BetOrderFragment extends DialogFragment implements OnRefreshLoadMoreListener {

    public StatusControlLayout statusLayout;
    public SmartRefreshLayout refreshLayout;
    public BetOrderAdapter adapter;
    /**
     * Accumulated records: replaced by the response list on page 1 and extended on later pages.
     */
    public List<Records> records;
    /**
     * One-based page number sent as the "current" parameter.
     */
    public int page = 1;
    public Context context;

    public static BetOrderFragment newInstance() {
        Bundle args = new Bundle();
        BetOrderFragment fragment = new BetOrderFragment();
        // The style is set before the dialog exists; the argument bundle stays empty.
        fragment.setStyle(STYLE_NORMAL, R.style.Dialog_Bottom);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bet_order, container, false);
        initViews(view);
        return view;
    }

    public final void initViews(View view) {
        // Captured once here; loadData reads the user id through it.
        context = getContext();
        records = new ArrayList<>();
        view.findViewById(R.id.btn_close_view).setOnClickListener(this::onCloseClick);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BetOrderAdapter(context);
        recyclerView.setAdapter(adapter);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        statusLayout = (StatusControlLayout) view.findViewById(R.id.status_layout);
        statusLayout.setOnRetryListener(this::retryLoad);
        // The first load starts from page 1 with the loading view shown and the list hidden until
        // a response arrives.
        page = 1;
        statusLayout.showLoading();
        refreshLayout.setVisibility(View.GONE);
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Going back to page 1 makes the response replace the records instead of being appended to
        // them.
        page = 1;
        loadData();
    }

    /** A page that could not be used: the first shows the error, a later one is stepped back to ask for again. */
    private void onPageFailed() {
        if (page == 1) {
            statusLayout.showError();
            refreshLayout.setVisibility(View.GONE);
        } else {
            page--;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request and is stepped back if it fails, so the next
        // call asks for the same page again.
        page++;
        loadData();
    }

    private void retryLoad(View view) {
        // Retry from the error view restarts at page 1, exactly like the first load.
        page = 1;
        statusLayout.showLoading();
        refreshLayout.setVisibility(View.GONE);
        loadData();
    }


    public final void loadData() {

        RequestBuilder builder = ApiClient.getInstance().getLanguageRequest(ConstantsUtil.gameApiUrl,"api/betList");
        builder.addHeader("Locale", MyApplication.getImei());
        builder.addParam("userId", PrefsStore.getUserId(context));
        builder.addParam("current", page);
        builder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                // Every successful response stops both spinners, even if the body then fails to
                // parse or carries an error code.
                statusLayout.hide();
                refreshLayout.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                try {
                    String data = response.string();
                    Type type = new TypeToken<BaseRes<BetOrder>>() {
                    }.getType();
                    BaseRes<BetOrder> betListRecord = new Gson().fromJson(data, type);
                    // Only code 200 is used; any other code is handled by onPageFailed like a
                    // failed request.
                    if (betListRecord.getCode() == 200) {
                        BetOrder betList = betListRecord.getData();
                        if (page == 1) {
                            // On page 1 the list is replaced, so refreshing drops earlier pages;
                            // an empty first page switches to the empty view.
                            records = betList.getRecords();
                            if (records.size() == 0) {
                                statusLayout.showEmpty();
                                refreshLayout.setVisibility(View.GONE);
                            }
                        } else {
                            records.addAll(betList.getRecords());
                        }
                        // The adapter always gets the full accumulated list, not only the new
                        // page.
                        adapter.setRecords(records);

                        // a page of fewer than 10 records is the last one
                        if (betList.getRecords().size() < 10) {
                            // With 10 records per page, a response of 7 ends paging, while exactly
                            // 10 keeps load-more on until a following shorter or empty page.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        onPageFailed();
                    }

                } catch (Exception e) {
                    // Parse failures and missing data fields end up here and are treated like a
                    // failed page.
                    String msg = "order--" + e.getMessage();
                    e.printStackTrace();
                    onPageFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                String msg = "order--" + e.getMessage();
                // Unlike onPageFailed, the error view is shown for any page, and the page is
                // stepped back only above 1.
                statusLayout.hide();
                refreshLayout.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                statusLayout.showError();
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    private void onCloseClick(View view) {
        // Dismissing while allowing state loss lets the close button work even after the state has
        // been saved.
        dismissAllowingStateLoss();
    }

}
