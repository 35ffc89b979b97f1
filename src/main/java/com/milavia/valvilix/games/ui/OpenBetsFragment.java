/*
 * A bottom dialog that lists the user's open bets ten at a time, filtered by a sport category
 * chosen from a wheel popup. initViews wires the views and starts the first load. loadOrders sends
 * the current page, user, category and token to the order endpoint; on success it replaces the
 * list for page 1 and appends to it for later pages. The shared fields page and sportCategoryId
 * drive every request, and both callbacks compare them with the values the request was sent with.
 * Refresh, retry and a category change reset page to 1, load-more advances it, and onPageFailed
 * steps it back.
 */
package com.milavia.valvilix.games.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.beans.OrderBean;
import com.milavia.valvilix.beans.OrderData;
import com.milavia.valvilix.games.adapter.OpenBetsAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.widget.StatusControlLayout;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.game.common.PrefsStore;
import app.net.request.RequestBuilder;
import app.net.http.ResponseCallback;
import app.net.http.ApiClient;
import ui.popup.WheelPopup;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class OpenBetsFragment extends DialogFragment implements View.OnClickListener, OnRefreshLoadMoreListener {

    public SmartRefreshLayout refreshLayout;
    public StatusControlLayout statusLayout;

    public LinearLayout ballsSelectedButton;
    public TextView ballNameText;
    public WheelPopup<String> sportPicker;

    public List<String> sportCategoryNames;
    public String sportCategoryId = "";

    public Context context;
    public int page = 1;
    public List<OrderData> orders;
    public OpenBetsAdapter openBetsAdapter;

    private void onSportCategorySelected(boolean isConfirmed, Object data) {
        // data is the picked row index into sportCategoryNames, and the same index becomes the
        // category id; for example, picking row 2 sends "2" and shows the third name.
        int index = (Integer) data;
        // Index 0 stands for all categories
        sportCategoryId = index == 0 ? "" : String.valueOf(index);

        ballNameText.setText(sportCategoryNames.get(index));

        // Emptying the list first means the previous category's bets are not shown while the new
        // one loads.
        orders.clear();
        openBetsAdapter.notifyDataSetChanged();


        statusLayout.showLoading();
        refreshLayout.setVisibility(View.GONE);
        statusLayout.setVisibility(View.VISIBLE);
        // Both page and sportCategoryId must be set before loadOrders, because the request reads
        // them and the reply is checked against them.
        page = 1;
        loadOrders();
    }


    public static OpenBetsFragment newInstance() {

        Bundle args = new Bundle();

        OpenBetsFragment fragment = new OpenBetsFragment();
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_Bottom);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restarts from page 1 with the same loading state that initViews shows.
     */
    private void onRetryClick(View view) {
        page = 1;
        statusLayout.showLoading();
        refreshLayout.setVisibility(View.GONE);
        statusLayout.setVisibility(View.VISIBLE);
        loadOrders();
    }

    /**
     * Reads page and sportCategoryId when called, so callers set them first; the path is built
     * from MyApplication.getImei() and the result is handled on the callbacks below.
     */
    public final void loadOrders() {
        RequestBuilder requestBuilder = ApiClient.getInstance().getLanguageRequest(ConstantsUtil.outApiUrl,
                MyApplication.getImei() + "/sportsapi/Values/order");
        requestBuilder.addParam("page", page);
        requestBuilder.addParam("user_id", PrefsStore.getUserId(context));
        requestBuilder.addParam("sportCategoryId", sportCategoryId);
        requestBuilder.addParam("limit", 10);
        requestBuilder.addParam("tk", MyApplication.getStreamToken());
        requestBuilder.bindContext(context);
        // These copies let a reply detect a newer request; for example, if page 3 is pending when
        // a pull-to-refresh sets page to 1, the page 3 reply sees 3 != 1 and is discarded.
        final int requestPage = page;
        final String requestCategoryId = sportCategoryId;
        requestBuilder.enqueue(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                // A response for a page or category that is no longer current is dropped.
                if (requestPage != page || !requestCategoryId.equals(sportCategoryId)) {
                    // The body is never read on this path, so it is closed here to release the
                    // OkHttp response.
                    response.close();
                    return;
                }
                statusLayout.hide();
                // Both indicators are finished because this request may have been started by
                // either a refresh or a load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                try {
                    String body = response.string();
                    String s = "order List --" + body;

                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.getInt("code");
                    // Only code 20000 counts as success; any other code goes through onPageFailed,
                    // the same path as a network error.
                    if (code == 20000) {
                        // The et value is read as a string and then parsed by Gson into an
                        // OrderBean.
                        String et = jsonObject.getString("et");
                        OrderBean orderBean = new Gson().fromJson(et, OrderBean.class);
                        if (page == 1) {
                            // Page 1 replaces the whole list, so a refresh drops every page loaded
                            // before it.
                            orders = orderBean.getData();
                            if (orderBean.getData().size() == 0) {
                                statusLayout.showEmpty();
                            } else {
                                statusLayout.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            statusLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            orders.addAll(orderBean.getData());
                            // A short page means there is nothing more to load
                            if (orderBean.getData().size() < 10) {
                                // With a limit of 10, a page of 7 stops further load-more; a page
                                // of exactly 10 leaves it on, so the next request may come back
                                // empty.
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // The adapter is given the list after every successful page, whether it
                        // was replaced or appended to.
                        openBetsAdapter.setOrders(orders);
                    } else {
                        onPageFailed();
                    }
                } catch (Exception e) {
                    String s = "order List--" + e.getMessage();
                    e.printStackTrace();
                    onPageFailed();
                }

            }

            @Override
            public void onError(Throwable throwable) {
                // Stale failures are ignored, so they cannot roll back the current page.
                if (requestPage != page || !requestCategoryId.equals(sportCategoryId)) {
                    return;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Unlike onSuccess, this path does not hide statusLayout before reporting the
                // failure.
                onPageFailed();

                String s = "order List --" + throwable.getMessage();
            }
        });
    }

    /**
     * The picker is built once, starting at index 0, and is rebuilt after onDismiss clears it; the
     * listener is attached again on each show.
     */
    public final void showSportPicker(View view) {
        if (sportPicker == null) {
            sportPicker = new WheelPopup<>(getActivity(), "", sportCategoryNames, 0);
        }

        sportPicker.setSelectListener((isConfirmed, data) -> {
            onSportCategorySelected(isConfirmed, data);
        });

        sportPicker.show(view);
    }

    // Load the next page
    /** A page that failed: the first shows the error, a later one is stepped back to ask for again. */
    private void onPageFailed() {
        // For example, if load-more raised page to 3 and that request failed, page goes back to 2,
        // so the next load-more asks for 3 again.
        if (page == 1) {
            statusLayout.showError();
        } else {
            page -= 1;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is raised before the request; onPageFailed undoes this if the request fails.
        page += 1;
        loadOrders();
    }

    // Reload from the first page
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // With page at 1, onSuccess replaces the list instead of appending to it.
        page = 1;
        loadOrders();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close_view:
                // Allowing state loss lets the close button work even after the host has saved its
                // state.
                dismissAllowingStateLoss();
                break;

            case R.id.btn_balls_selected:
                // The category button itself is the anchor the picker is shown against.
                showSportPicker(ballsSelectedButton);
                break;

            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The view is not attached here; the dialog attaches the returned view itself.
        View view = inflater.inflate(R.layout.dialog_open_bets_layout, container, false);


        initViews(view);

        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Resetting these fields means that if this instance is shown again, its first load starts
        // on page 1 for all categories with a new picker.
        super.onDismiss(dialog);

        page = 1;
        sportPicker = null;
        sportCategoryId = "";
    }

    /**
     * The list order matters: each name's index is the category id sent to the server, and index 0
     * maps to the empty id.
     */
    public final void initSportCategories() {
        sportCategoryNames = new ArrayList<>();
        sportCategoryNames.add(context.getResources().getString(R.string.all_q_s));
        sportCategoryNames.add(context.getResources().getString(R.string.zq_s));
        sportCategoryNames.add(context.getResources().getString(R.string.lq_s));
        sportCategoryNames.add(context.getResources().getString(R.string.wq_s));
        sportCategoryNames.add(context.getResources().getString(R.string.pq_s));
        sportCategoryNames.add(context.getResources().getString(R.string.ymq_s));
        sportCategoryNames.add(context.getResources().getString(R.string.ppq_s));
        sportCategoryNames.add(context.getResources().getString(R.string.bq_s));
        sportCategoryNames.add(context.getResources().getString(R.string.qtq_s));
    }

    public final void initViews(View view) {
        // orders and context are set first because the adapter, initSportCategories and loadOrders
        // all use them.
        orders = new ArrayList<>();
        context = getContext();

        statusLayout = view.findViewById(R.id.status_layout);
        refreshLayout = view.findViewById(R.id.refresh_layout);

        view.findViewById(R.id.btn_close_view).setOnClickListener(this);

        ballsSelectedButton = view.findViewById(R.id.btn_balls_selected);
        ballsSelectedButton.setOnClickListener(this);
        ballNameText = view.findViewById(R.id.tv_ball_name);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        openBetsAdapter = new OpenBetsAdapter(context);
        recyclerView.setAdapter(openBetsAdapter);


        initSportCategories();


        // One listener serves both pull-to-refresh and load-more, through onRefresh and
        // onLoadMore.
        refreshLayout.setOnRefreshLoadMoreListener(this);


        statusLayout.setOnRetryListener(retryView -> onRetryClick(retryView));

        // The list stays hidden behind the loading state until the first page arrives.
        statusLayout.showLoading();
        refreshLayout.setVisibility(View.GONE);
        statusLayout.setVisibility(View.VISIBLE);

        loadOrders();
    }


}
