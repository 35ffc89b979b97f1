/*
 * Shows a full-screen dialog with two ranking tabs, star and rich, each filtered by one of four
 * time ranges, and loads the selected list from the server. onCreateView wires the views, then the
 * listeners, then starts the first load. When the aid argument is nonzero, the wallet balance is
 * fetched first and stored on MyApplication before the tab data loads. Both adapters wrap the same
 * dataList and the recycler swaps between them by tab, so each load clears the shared list before
 * filling it. A sequence counter drops responses from loads that a newer tab or range choice has
 * replaced.
 */
package com.milavia.valvilix.live.ui;

import android.app.Dialog;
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
import com.google.android.material.tabs.TabLayout;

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

public class RichStartDialogFragment extends DialogFragment implements View.OnClickListener {
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * The one list instance shared by richAdapter and profitAdapter; it has to be changed in
     * place, because the adapters keep the reference they were given at construction.
     */
    public List<BetItem> dataList = new ArrayList<>();
    public TextView todayText;
    public TextView yesterdayText;
    public TextView weekText;
    public TextView monthText;
    public Context context;
    public ProfitAdapter profitAdapter;
    public RichStartAdapter richAdapter;

    public TabLayout tabLayout;
    /**
     * Sent both as the last path segment and as the type parameter of each ranking request.
     */
    public int rangeType = 0; //0当天 1昨天 2本周 3本月
    public final Integer[] tabTitles = {
            R.string.star_list,
            R.string.rich_list
    };
    public int userId;
    /**
     * Mirrors the TabLayout position: 0 loads the star list, 1 the rich list.
     */
    public int currentTab = 0;
    /**
     * Incremented by each ranking load; a response whose captured value no longer matches it is
     * dropped.
     */
    private int loadSeq = 0;

    /**
     * The id travels under the key aid and is read back in onCreate, where 0 means none and skips
     * the balance fetch.
     */
    public static RichStartDialogFragment newInstance(int userId) {
        RichStartDialogFragment fragment = new RichStartDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("aid", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Tabs are added before bindListeners attaches the selection listener, so pre-selecting tab 0
     * does not start a load; loadData in onCreateView starts the first one.
     */
    public final void initViews(View view) {
        tabLayout = view.findViewById(R.id.tablayout);
        //设置tablayout
        addTab(getString(tabTitles[0]), 0);
        addTab(getString(tabTitles[1]), 1);
        refreshLayout = view.findViewById(R.id.act_profit_srl);
        recyclerView = view.findViewById(R.id.act_profit_rv);
        todayText = view.findViewById(R.id.tv_today);
        yesterdayText = view.findViewById(R.id.tv_yesterday);
        weekText = view.findViewById(R.id.tv_week);
        monthText = view.findViewById(R.id.tv_month);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Both adapters are built on dataList; richAdapter is attached first, and the two load
        // methods swap between the adapters.
        richAdapter = new RichStartAdapter(context, dataList);
        recyclerView.setAdapter(richAdapter);
        profitAdapter = new ProfitAdapter(context, dataList);
    }

    /**
     * With a user id, the balance call runs first, and both its success and its error callbacks
     * then start the tab load; without one, the tab loads at once.
     */
    public final void loadData() {
        String scale = "金额>>> " + MyApplication.getScale();

        if (userId != 0) {
            loadBalance();
        } else {
            loadTabData();
        }
    }

    public final void bindListeners(View view) {
        //返回键
        view.findViewById(R.id.act_profit_img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull re-runs the whole load, so the balance is fetched again whenever a user
                // id is set.
                loadData();
            }
        });
        todayText.setOnClickListener(this);
        yesterdayText.setOnClickListener(this);
        weekText.setOnClickListener(this);
        monthText.setOnClickListener(this);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                currentTab = position;
                // Switching tabs keeps the current rangeType.
                loadTabData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the active tab does not reload; pull-to-refresh does.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the full-screen dialog style; onStart also sizes the window to match its parent.
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
        // getArguments() is expected to be non-null, which holds when the fragment comes from
        // newInstance.
        userId = getArguments().getInt("aid", 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_rich_start_rank, container, false);
        context = getContext();

        initViews(view);
        bindListeners(view);
        loadData();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    /**
     * Only arrId 0 is added as selected, so the star tab starts active.
     */
    public final void addTab(String title, int arrId) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(title);
        boolean currentTag = arrId == 0 ? true : false;
        tabLayout.addTab(tab, currentTag);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The decor flags let content lay out under the status bar while keeping the insets
        // stable.
        final Window window = getDialog().getWindow();
        if (window != null)
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Turns the refresh spinner on before the request, and each load's callbacks turn it off; a
     * currentTab other than 0 or 1 starts no request.
     */
    public final void loadTabData() {
        if (refreshLayout != null)
            refreshLayout.setRefreshing(true);
        if (currentTab == 0) {
            loadStarList();
        } else if (currentTab == 1) {
            //富豪榜
            loadRichList();
        }
    }

    @Override
    public void onClick(View v) {
        // Each range button sets rangeType, highlights itself, greys the other three buttons, and
        // reloads the current tab with the new range.
        switch (v.getId()) {
            case R.id.tv_today:
                rangeType = 0;
                v.setBackgroundResource(R.drawable.bg_white_radius_5dp);
                yesterdayText.setBackgroundResource(R.drawable.shape_gray_bg_radius5);
                weekText.setBackgroundResource(R.drawable.shape_gray_bg_radius5);
                monthText.setBackgroundResource(R.drawable.shape_gray_bg_radius5);

                loadTabData();
                break;
            case R.id.tv_yesterday:
                rangeType = 1;
                v.setBackgroundResource(R.drawable.bg_white_radius_5dp);
                todayText.setBackgroundResource(R.drawable.shape_gray_bg_radius5);
                weekText.setBackgroundResource(R.drawable.shape_gray_bg_radius5);
                monthText.setBackgroundResource(R.drawable.shape_gray_bg_radius5);

                loadTabData();
                break;
            case R.id.tv_week:
                rangeType = 2;
                v.setBackgroundResource(R.drawable.bg_white_radius_5dp);
                todayText.setBackgroundResource(R.drawable.shape_gray_bg_radius5);
                yesterdayText.setBackgroundResource(R.drawable.shape_gray_bg_radius5);
                monthText.setBackgroundResource(R.drawable.shape_gray_bg_radius5);

                loadTabData();
                break;
            case R.id.tv_month:
                rangeType = 3;
                v.setBackgroundResource(R.drawable.bg_white_radius_5dp);
                todayText.setBackgroundResource(R.drawable.shape_gray_bg_radius5);
                yesterdayText.setBackgroundResource(R.drawable.shape_gray_bg_radius5);
                weekText.setBackgroundResource(R.drawable.shape_gray_bg_radius5);

                loadTabData();
                break;

        }
    }

    //查询钱包
    public final void loadBalance() {
        // The balance is stored through MyApplication.setScale only on code 20000; any other code
        // or a parse error leaves the stored value as it was, and the tab load still follows.
        RequestBuilder requestBuilder = ApiClient.getInstance().getLanguageRequest(ConstantsUtil.outApiUrl, MyApplication.getImei() + "/" + ConstantsUtil.livePayBalanceApi + "/" + userId);
        requestBuilder.addParam("tk", MyApplication.getStreamToken());
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                try {
                    String result = response.string();
                    JSONObject root = new JSONObject(result);
                    int code = root.getInt("code");
                    if (code == 20000) {
                        JSONObject e = root.getJSONObject("et");
                        double balance = e.getDouble("balance");

                        MyApplication.setScale(balance);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadTabData();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showError(context.getString(R.string.toast_request_error));
                loadTabData();
            }
        });
    }

    //加载明星榜数据
    public final void loadStarList() {
        // The shared list is emptied and notified before the adapter swap, so the recycler never
        // binds positions that no longer exist; setAdapter puts richAdapter back in case the rich
        // tab had replaced it.
        dataList.clear();
        richAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(richAdapter);
        // seq captures this load's number. For example, tapping week (seq 3) and then month (seq
        // 4) makes the week response compare 3 with 4 and be dropped, so two loads never append
        // into the same list.
        final int seq = ++loadSeq;

        RequestBuilder requestBuilder = ApiClient.getInstance().getLanguageRequest(ConstantsUtil.outApiUrl,
                MyApplication.getImei() + "/" + ConstantsUtil.starRankApi + "/" + rangeType);
        requestBuilder.addParam("tk", MyApplication.getStreamToken());
        requestBuilder.addParam("type", rangeType);
        requestBuilder.addParam("api-version", "2.0");
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                refreshLayout.setRefreshing(false);
                if (seq != loadSeq) return;
                try {
                    String result = response.string();
                    JSONObject root = new JSONObject(result);
                    int code = root.getInt("code");
                    if (code == 20000) {
                        JSONArray array = root.getJSONArray("et");
                        for (int i = 0; i < array.length(); i++) {
                            BetItem betItem = new BetItem();
                            JSONObject item = array.getJSONObject(i);
                            // nick and totalamount are required, so a missing one throws and shows
                            // the error toast; headUrl and id are optional, and id falls back to
                            // 0.
                            betItem.setLotteryName(item.getString("nick"));
                            betItem.setAmount(item.getInt("totalamount"));
                            String iconUrl = item.optString("headUrl");
                            betItem.setContent(iconUrl);
                            int id = item.optInt("id");
                            betItem.setRoundId(id);
                            dataList.add(betItem);
                        }
                        // Forces the star shape on the adapter before notifying, so the header
                        // mapping applies; currentTab is always 0 when this list loads.
                        richAdapter.setListType(currentTab);
                        String lengthText = "数据长度>> " + dataList.size();
                        richAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showError(getString(R.string.toast_request_error));
                    }
                } catch (Exception e) {
                    ToastUtil.showError(getString(R.string.toast_request_error));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.setRefreshing(false);
                ToastUtil.showError(context.getString(R.string.toast_request_error));
            }
        });
    }

    //加载富豪榜数据
    public final void loadRichList() {
        // Same clear-and-swap as the star list, but attaches profitAdapter over the shared
        // dataList.
        dataList.clear();
        profitAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(profitAdapter);
        final int seq = ++loadSeq;

        RequestBuilder requestBuilder = ApiClient.getInstance().getLanguageRequest(ConstantsUtil.outApiUrl,
                MyApplication.getImei() + "/" + ConstantsUtil.richRankApi + "/" + rangeType);
        requestBuilder.addParam("tk", MyApplication.getStreamToken());
        requestBuilder.addParam("type", rangeType);
        requestBuilder.addParam("api-version", "2.0");
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                refreshLayout.setRefreshing(false);
                if (seq != loadSeq) return;
                try {
                    String result = response.string();
                    // parseStarList handles the rich-list response: it checks code and passes the
                    // et array to addRichItems.
                    parseStarList(result);
                } catch (Exception e) {
                    ToastUtil.showError(getString(R.string.toast_request_error));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.setRefreshing(false);
                ToastUtil.showError(context.getString(R.string.toast_request_error));
            }
        });
    }

    /**
     * Throws JSONException when code or et is missing, and the caller turns that into the error
     * toast.
     */
    public final void parseStarList(String result) throws Exception {
        JSONObject root = new JSONObject(result);
        int code = root.getInt("code");
        if (code == 20000) {
            JSONArray array = root.getJSONArray("et");
            addRichItems(array);
        } else {
            ToastUtil.showError(getString(R.string.toast_request_error));
        }
    }

    /**
     * Rich entries need userNick and totalamount, while level is optional and stored as the rate.
     * Items are appended, which relies on the caller having cleared dataList first.
     */
    public final void addRichItems(JSONArray array) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            BetItem betItem = new BetItem();
            JSONObject item = array.getJSONObject(i);
            betItem.setLotteryName(item.getString("userNick"));
            betItem.setAmount(item.getInt("totalamount"));
            int level = item.optInt("level");
            betItem.setRate(level);

            dataList.add(betItem);
        }
        String lengthText = "数据长度>> " + dataList.size();
        profitAdapter.notifyDataSetChanged();
    }

}
