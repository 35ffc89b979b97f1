/*
 * Dialog that shows a game room's paged history, loading one page at a time from the
 * api/gameHistoryPage endpoint into HistoryRecordAdapter. The page counter is shared state:
 * refresh and retry reset it to 1, load-more increments it, and a failed load steps it back. Page
 * 1 replaces the records and may show the empty or error state; later pages append to the records.
 * StatusControlLayout covers loading, empty and error, and the refresh layout is hidden while any
 * of these shows.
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
import com.milavia.valvilix.games.adapter.HistoryRecordAdapter;
import com.milavia.valvilix.games.bean.HistoryRecord;
import com.milavia.valvilix.games.bean.RecordsBean;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.widget.StatusControlLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.net.request.RequestBuilder;
import app.net.http.ResponseCallback;
import app.net.http.ApiClient;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class HistoryRecordFragment extends DialogFragment implements OnRefreshLoadMoreListener {

    public Context context;
    public SmartRefreshLayout refreshLayout;
    public StatusControlLayout statusLayout;
    /**
     * On page 1 this becomes the list parsed from the response; later pages are appended to that
     * list.
     */
    public List<RecordsBean> records;
    public HistoryRecordAdapter adapter;
    public String gameType, roomId;
    /**
     * 1-based, and sent to the server as the "current" parameter.
     */
    public int page = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View  view = inflater.inflate(R.layout.fragment_history_record, container, false);
        initViews(view);
        return view;
    }

    public final void initViews(View v){
        context = getContext();
        records = new ArrayList<>();
        v.findViewById(R.id.btn_close_view).setOnClickListener(v1 -> onCloseClick(v1));
        refreshLayout = v.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Without arguments gameType and roomId stay null and no adapter is attached.
        if(getArguments() != null){
            gameType = getArguments().getString("gameType");
            roomId = getArguments().getString("roomId");
            adapter = new HistoryRecordAdapter(context, gameType, roomId);
            recyclerView.setAdapter(adapter);
        }
        statusLayout = v.findViewById(R.id.status_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        statusLayout.setOnRetryListener(v1 -> onRetryClick(v1));
        page = 1;
        // The first load shows the loading state with the list hidden until a response arrives.
        statusLayout.showLoading();
        refreshLayout.setVisibility(View.GONE);
        loadHistory();
    }

    private void onCloseClick(View v){
        dismissAllowingStateLoss();
    }

    private void onRetryClick(View view){
        page = 1;
        statusLayout.showLoading();
        refreshLayout.setVisibility(View.GONE);
        loadHistory();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadHistory();
    }

    /** A page that could not be used: the first shows the error, a later one is stepped back to ask for again. */
    private void onPageFailed(){
        if(page == 1){
            statusLayout.showError();
            refreshLayout.setVisibility(View.GONE);
        }else {
            page --;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the next page; a failure steps page back so the same page is asked for again.
        page ++;
        loadHistory();
    }

    public final void loadHistory(){
        RequestBuilder requestBuilder = ApiClient.getInstance()
                .getLanguageRequest(ConstantsUtil.gameApiUrl, "api/gameHistoryPage");
        requestBuilder.addHeader("Locale", MyApplication.getImei());
        requestBuilder.addParam("gameType", gameType);
        requestBuilder.addParam("roomId", roomId);
        requestBuilder.addParam("current", page);
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody s) {
                // The loading state is cleared and the refresh and load-more spinners are stopped
                // before parsing, so a bad body still ends the spinners.
                statusLayout.hide();
                refreshLayout.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                try {
                    String json = s.string();
                    Type type = new TypeToken<BaseRes<HistoryRecord>>(){}.getType();
                    BaseRes<HistoryRecord> baseRes = new Gson().fromJson(json, type);
                    // Only code 200 counts as success; any other code goes through onPageFailed.
                    if(baseRes.getCode() == 200){
                        HistoryRecord historyRecord = baseRes.getData();
                        if(page == 1){
                            records = historyRecord.getRecords();
                            // An empty first page switches to the empty state instead of an empty
                            // list.
                            if(records.size() == 0){
                                statusLayout.showEmpty();
                                refreshLayout.setVisibility(View.GONE);
                            }
                        }else {
                            records.addAll(historyRecord.getRecords());
                        }
                        adapter.setRecords(records);
                        // A page shorter than 10 records means there is nothing more to load
                        if(historyRecord.getRecords().size() < 10){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }else {
                        onPageFailed();
                    }
                } catch (IOException e) {
                    // A failure reading the body leaves the records unchanged, and on page 1 shows
                    // the error.
                    e.toString();
                    onPageFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network error shows the error state even when earlier pages are loaded, and
                // steps a later page back; for example, a failed page 3 leaves page at 2, so the
                // next load-more asks for page 3 again.
                e.toString();
                statusLayout.hide();
                refreshLayout.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                statusLayout.showError();
                if(page > 1){
                    page --;
                }
            }
        });
    }

    public static HistoryRecordFragment newInstance(String gameType, String roomId){
        Bundle args = new Bundle();
        HistoryRecordFragment fragment = new HistoryRecordFragment();
        // The bottom dialog style is set only here; setGameArgs leaves the style as it is.
        fragment.setStyle(STYLE_NORMAL, R.style.Dialog_Bottom);
        args.putString("gameType", gameType);
        args.putString("roomId", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the arguments; initViews reads them when the view is next created, so they apply to
     * the next load.
     */
    public void setGameArgs(String gameType, String roomId){
        Bundle args = new Bundle();
        args.putString("gameType", gameType);
        args.putString("roomId", roomId);
        setArguments(args);
    }
}
