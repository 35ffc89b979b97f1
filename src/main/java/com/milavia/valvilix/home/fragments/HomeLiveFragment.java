/*
 * Shows a two-column grid of live anchors for one home label, topped by header rows (parent
 * banner, scrolling notice, pinned or rotated ad), with ad banners or a recommendation row mixed
 * in. Every row is a HomeViewState in the `items` list handed to HomeLiveAdapter, and its
 * pageLimit marks the row kind (5 anchor, 7 notice, 8 ad, 9 recommendation, 19 pinned ad) that the
 * click listeners dispatch on. bindRootView and onRefresh follow the same path: rebuild header
 * rows, add the banner, then fill anchors from the parent (label -2) or from the network (label -1
 * for all, any other value for that label). Vertical scrolling is turned into an alpha reported to
 * a listener only while the fragment is resumed, and anchor clicks pass a login check and a
 * permission request before the live room opens.
 */
package com.milavia.valvilix.home.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dc6.live.R;
import com.milavia.valvilix.MainActivity;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.AdBean;
import com.milavia.valvilix.beans.AnchorHomeBean;
import com.milavia.valvilix.beans.MsgNoticeBean;
import com.milavia.valvilix.home.HomeFragment2;
import com.milavia.valvilix.home.adapter.HomeLiveAdapter;
import com.milavia.valvilix.login.LoginAndRegisterActivity;
import com.milavia.valvilix.mine.adapter.BaseRecycleAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.widget.LoadMoreRecyclerView;
import com.jaren.lib.view.LikeView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.analytics.AnalyticsTracker;
import app.banner.BannerClickHandler;
import app.game.common.ApiConfig;
import app.game.common.IntentLauncher;
import app.game.common.ResponseParser;
import app.game.common.StringUtils;
import app.game.common.ToastUtil;
import app.game.common.WalletRequests;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;
import app.net.request.RequestBuilder;
import app.home.HomeViewState;
import app.ui.alert.AlertDialogBuilder;
import app.core.base.callback.ResultCallback;
import app.ui.dialog.CustomDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every data path casts getParentFragment() to HomeFragment2 and the activity to MainActivity, so
 * this fragment only works as a child of HomeFragment2 inside MainActivity.
 */
public class HomeLiveFragment extends BaseFragment<NoViewModel> implements SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener {

    // 外部传入参数 label id
    public int labelId;

    public SwipeRefreshLayout refreshLayout;
    public LoadMoreRecyclerView recyclerView;

    /**
     * Last anchor list loaded for this page; enterRoom passes it to the live room together with
     * the chosen anchor id.
     */
    public List<AnchorHomeBean> anchorList;

    /**
     * Row for the pinned ad, created together with topAd in addBannerItem, so it is non-null
     * whenever topAd is; its count and room are later copied from the anchor flagged with isShow
     * 1.
     */
    public HomeViewState adItem;
    /**
     * topAd is only ever assigned in this class and is reset each time addBannerItem runs.
     */
    public AdBean topAd;
    /**
     * Round-robin cursor into the parent's top-ad list; it is not reset on refresh, so rotation
     * continues where the last fill stopped.
     */
    public int adRotateIndex;
    /**
     * Rows shown by the adapter in display order; clicks index into it with the adapter position.
     */
    public List<HomeViewState> items;

    public BannerClickHandler bannerHandler;//广告
    /**
     * Set in onResume and cleared in onPause; alpha updates from scrolling and updateAlpha reach
     * the listener only while it is true.
     */
    public boolean resumed = false;
    public OnAlphaChangeListener alphaListener;

    /**
     * Page index of this fragment, passed back as the first argument of every alpha callback.
     */
    public int position;
    /**
     * Sum of all vertical scroll deltas since setupScrollListener, so it can go negative or above
     * maxScrollOffset.
     */
    public int scrollOffset = 0;
    /**
     * With 255 here the formula offset / 255 * 255 gives an alpha about equal to the offset
     * itself; no clamp is applied, so an offset of 600 reports 600.
     */
    public int maxScrollOffset = 255;
    /**
     * One lazily created dialog reused for the login prompt, the game confirmation and the
     * show-time tip.
     */
    public CustomDialog dialog;
    public HomeLiveAdapter adapter;

    /**
     * The listener lives only in this field, not in the arguments bundle, so it must be set on
     * each instance directly.
     */
    public void setAlphaListener(OnAlphaChangeListener listener) {
        alphaListener = listener;
    }

    /**
     * label -2 takes recommended anchors from the parent, -1 loads all anchors, any other value
     * loads anchors for that label id; label and position go into the arguments read in
     * bindRootView.
     */
    public static HomeLiveFragment newInstance(int label, int position, OnAlphaChangeListener listener) {
        HomeLiveFragment fragment = new HomeLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("labelId", label);
        bundle.putInt("position", position);
        fragment.setAlphaListener(listener);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_home_live;
    }

    /**
     * setupScrollListener uses recyclerView, which is assigned in bindRootView, so this depends on
     * bindRootView having run first.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        setupScrollListener();
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; for network loads the showLoading indicator covers
        // the wait instead.
        refreshLayout.setRefreshing(false);
        // For the recommended page the parent reloads everything itself instead of this fragment.
        if (labelId == -2) {
            ((HomeFragment2) getParentFragment()).refreshHome();
        } else if (labelId == -1) {// 加载所有
            // Headers are rebuilt first because reloadHeaderItems clears the list; the ad row and
            // anchors are then appended after them.
            reloadHeaderItems();
            addBannerItem(((HomeFragment2) getParentFragment()).getTopAds());
            loadAllAnchors();
        } else {// 加载指定的标签
            reloadHeaderItems();
            addBannerItem(((HomeFragment2) getParentFragment()).getTopAds());
            loadLabelAnchors();
        }
    }

    /**
     * No paging: every load replaces the whole list through reloadHeaderItems followed by a full
     * append.
     */
    @Override
    public void onLoadMore() {
    }

    // 重新加载网络数据后重置headItems
    public final void reloadHeaderItems() {
        // Removes every row, anchors included. The adapter is notified once the header rows are
        // re-added.
        items.clear();
        // The parent's banner row, when present, is always the first row.
        if (((HomeFragment2) getParentFragment()).getBannerData() != null) {
            items.add(((HomeFragment2) getParentFragment()).getBannerData());
        }
        // pageLimit 7 marks the notice row, which the item click handler answers by opening the
        // messages screen.
        addNoticeItem(7, 2);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds one marquee text by prefixing each notice's content with twelve spaces, so notices
     * "A" and "B" give twelve spaces, "A", twelve spaces, "B". A null notice list adds no row,
     * while an empty list still adds a row with empty text.
     */
    public final void addNoticeItem(int pageLimit, int page) {
        String messageContent = "";
        List<MsgNoticeBean> noticeList = ((MainActivity) getLifecycleActivity()).getMsgNotices();
        if (noticeList == null) {
            return;
        }
        for (int i = 0; i < noticeList.size(); i++) {
            messageContent = messageContent.concat("            " + noticeList.get(i).getContent());
        }
        if (StringUtils.isEmpty(messageContent)) {
            messageContent = "";
        }
        HomeViewState noticeItem = new HomeViewState();
        noticeItem.setPageLimit(pageLimit);
        noticeItem.setMessage(messageContent);
        noticeItem.setPage(page);
        items.add(noticeItem);
    }

    /**
     * The first ad with layoutImageType 19 that is in use becomes the pinned row (kind 19);
     * otherwise one rotated ad from nextAdBean becomes a kind 8 banner. adBeans must not be null
     * since it is iterated directly, and nextAdBean reads the parent's list rather than this
     * argument.
     */
    public final void addBannerItem(List<AdBean> adBeans) {
        //获取是否有置顶广告
        topAd = null;
        for (AdBean adBean : adBeans) {
            if (adBean.getLayoutImageType() == 19 && adBean.getIsUsing()) {
                topAd = adBean;
                break;
            }
        }
        if (topAd != null) {
            //有置顶广告
            adItem = new HomeViewState();
            adItem.setPage(2);
            adItem.setPageLimit(19);
            adItem.setAd(topAd);
            items.add(adItem);
        } else {
            //没有置顶广告
            AdBean adBean = nextAdBean();
            if (adBean != null) {
                HomeViewState bannerItem = new HomeViewState();
                bannerItem.setPageLimit(8);
                bannerItem.setPage(2);
                bannerItem.setAd(adBean);
                items.add(bannerItem);
            }
        }
    }

    /**
     * Round robin over the parent's top ads with at most two tries: each try takes the ad at the
     * cursor, moves the cursor on with wrap-around, and accepts the ad if it is in use and is not
     * the pinned ad. With three ads and the cursor at 2, ad 2 is returned if usable and the cursor
     * wraps to 0; otherwise ad 0 is tried and the cursor ends at 1. Null is returned when both
     * tries fail, even if other ads would qualify.
     */
    public final AdBean nextAdBean() {
        List<AdBean> adBeans = ((HomeFragment2) getParentFragment()).getTopAds();
        if (adBeans == null || adBeans.size() < 1) {
            return null;
        }
        // Guards against a cursor left past the end after the parent's list shrank.
        if (adRotateIndex < 0 || adBeans.size() <= adRotateIndex) {
            adRotateIndex = 0;
        }
        AdBean ret = adBeans.get(adRotateIndex);
        ++adRotateIndex;
        if (adRotateIndex >= adBeans.size()) {
            adRotateIndex = 0;
        }
        if (ret.getIsUsing() && (topAd == null || ret.getId() != topAd.getId())) {
            return ret;
        }
        ret = adBeans.get(adRotateIndex);
        ++adRotateIndex;
        if (adRotateIndex >= adBeans.size()) {
            adRotateIndex = 0;
        }
        if (ret.getIsUsing() && (topAd == null || ret.getId() != topAd.getId())) {
            return ret;
        }
        return null;
    }

    /**
     * 根据滚动偏移量更新透明度
     */
    public void updateAlpha() {
        // Same formula as the scroll listener, using the current accumulated offset.
        final int alpha = (int) ((scrollOffset * 1.0f / maxScrollOffset) * 255);
        if (alphaListener != null && resumed) {
            alphaListener.onAlphaChanged(position, alpha);
        }
        adapter.requestNoticeFocus();
    }

    //请求全部主播的标签  labelId=-1
    public final void loadAllAnchors() {
        // showLoading is balanced by hideLoading on success, on parse failure and on network
        // error.
        showLoading();
        RequestBuilder requestBuilder = ApiClient.getInstance()
                .getLanguageRequest(ConstantsUtil.receptionUrlSecondary, MyApplication.getImei() + "/" + ConstantsUtil.attentionAnchorListApi);
        requestBuilder.addParam("username", MyApplication.getRequestKey());
        requestBuilder.addParam("company", ApiConfig.company);
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                try {
                    String originStr = body.string();
                    String message = "onResponse: URL_GET_ANCHOR_HOMEPAGE=" + originStr;
                    JSONObject object = new JSONObject(originStr);
                    // A response without success=true appends nothing and shows no message,
                    // leaving only the header rows.
                    if (object.optBoolean("success")) {
                        List<AnchorHomeBean> data = new ArrayList<>();
                        // The parsed array is copied into a new ArrayList, so anchorList holds its
                        // own list.
                        List<AnchorHomeBean> originData = ResponseParser.parseJsonArray(object.optString("result"), AnchorHomeBean[].class);
                        data.addAll(originData);
                        //显示数据
                        anchorList = data;
                        // Rows are appended after the header rows that onRefresh or bindRootView
                        // rebuilt before the request.
                        appendAnchors(data, ((HomeFragment2) getParentFragment()).getTopAds());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showError(getString(R.string.toast_parse_data_error));
                }
                // Placed after the try/catch so the loading indicator also closes when parsing
                // throws.
                hideLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
            }
        });
    }

    //请求对应的标签
    public final void loadLabelAnchors() {
        showLoading();
        MyApplication.setChannel("QW5jaG9yX01vdmllOnp3YUlHak1odXFSSW54YUQ=");
        RequestBuilder requestBuilder = ApiClient.getInstance()
                .getLanguageRequest(ConstantsUtil.receptionUrlSecondary, MyApplication.getImei() + "/" + ConstantsUtil.anchorHomePageByLabelApi);
        requestBuilder.addParam("username", MyApplication.getRequestKey());
        requestBuilder.addParam("lableId", labelId);
        requestBuilder.addParam("company", ApiConfig.company);
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                try {
                    String originStr = body.string();
                    String message = "onResponse: URL_GET_ANCHOR_HOMEPAGE=" + originStr;
                    JSONObject object = new JSONObject(originStr);
                    if (object.optBoolean("success")) {
                        List<AnchorHomeBean> data = new ArrayList<>();
                        List<AnchorHomeBean> originData = ResponseParser.parseJsonArray(object.optString("result"), AnchorHomeBean[].class);
                        data.addAll(originData);
                        anchorList = data;// 显示数据
                        appendAnchors(data, ((HomeFragment2) getParentFragment()).getTopAds());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showError(getString(R.string.toast_parse_data_error));
                }
                hideLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
            }
        });
    }

    /**
     * Resets the offset and reports alpha 0 at once, without the resumed check, so a fresh list
     * starts fully transparent. Each scroll adds dy: down 100 then up 40 leaves an offset of 60
     * and an alpha of 60.
     */
    public final void setupScrollListener() {
        scrollOffset = 0;
        if (alphaListener != null) {
            alphaListener.onAlphaChanged(position, 0);
        }
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                String message = "onScrolled: dx=" + dx + ",dy=" + dy;
                if (dy != 0) {
                    scrollOffset += dy;
                    final int alpha = (int) (scrollOffset * 1.0f / maxScrollOffset * 255);
                    if (alphaListener != null && resumed) {// 注意，只有在resume之后才可以调用
                        alphaListener.onAlphaChanged(position, alpha);
                    }
                }
            }
        });
    }

    /**
     * Items and adapter are created only when missing, so a recreated view reuses the same rows
     * and adapter. This adapter callback opens a room for the anchor it passes, without the login
     * check used by the item click path.
     */
    public final void setupAdapter() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new HomeLiveAdapter(context, items);
        }
        recyclerView.setAdapter(adapter);
        adapter.setListener(new ResultCallback() {
            @Override
            public void onResult(boolean success, Object data) {
                if (success) {
                    AnchorHomeBean homeBean = (AnchorHomeBean) data;
                    enterRoom(homeBean.getId());
                }
            }
        });
    }

    /**
     * 请求数据后，将返回回来的数据加入到list中
     */
    public final void appendAnchors(List<AnchorHomeBean> anchorData, List<AdBean> adBeans) {
        // Maps each anchor to a kind 5 row: count holds the id, keyword the country, caption the
        // nickname, total the online value, enabled comes from isIsatte. After every fourth anchor
        // (i = 3, 7, 11 …) an ad is requested and inserted only when its layoutImageType is 4, so
        // 10 anchors give two tries, after the 4th and the 8th.
        int i;
        for (i = 0; i < anchorData.size(); i++) {
            HomeViewState item = new HomeViewState();
            AnchorHomeBean bean = anchorData.get(i);
            item.setPageLimit(5);
            item.setPage(1);
            item.setCount(bean.getId());
            item.setKeyword(bean.getCountry());
            item.setCaption(bean.getNickName());
            item.setAvatarUrl(bean.getAvatarUrl());
            item.setEnabled(bean.isIsatte());
            item.setTotal(bean.getOnline());
            item.setRoom(bean.getRoom());
            // Links the pinned ad to this anchor: the ad's hyperlink becomes the anchor id and
            // adItem takes its id and room, which the kind 19 click uses. If several anchors have
            // isShow 1, the last one wins.
            if (bean.getIsShow() == 1) {
                if (topAd != null) {
                    topAd.setHyperlink(bean.getId() + "");
                    adItem.setCount(item.getCount());
                    adItem.setRoom(item.getRoom());
                }
            }
            items.add(item);
            if (adBeans.size() > 0 && (i + 1) % 4 == 0) {
                AdBean adBean = nextAdBean();
                if (adBean != null && adBean.getLayoutImageType() == 4) {
                    HomeViewState bannerItem = new HomeViewState();
                    bannerItem.setPageLimit(8);
                    bannerItem.setPage(2);
                    bannerItem.setAd(adBean);
                    items.add(bannerItem);
                }
            }
        }
        // One full refresh after all rows are added, instead of one per row.
        adapter.notifyDataSetChanged();
    }


    /**
     * Order matters: arguments are read first, then the views, then the two-column layout manager
     * and adapter, so the span lookup can come from the adapter before rows are added.
     */
    @Override
    public void bindRootView(Object o, View rootView) {
        anchorList = new ArrayList<>();
        new AlertDialogBuilder(context).build();
        labelId = getArguments().getInt("labelId");
        position = getArguments().getInt("position");
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        recyclerView = (LoadMoreRecyclerView) rootView.findViewById(R.id.recycleview);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        // The adapter's span lookup decides how many of the two columns each row takes.
        GridLayoutManager layoutManager = new GridLayoutManager(getLifecycleActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        setupAdapter();
        layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        reloadHeaderItems();
        List<AdBean> adBeans = ((HomeFragment2) getParentFragment()).getTopAds();
        addBannerItem(adBeans);
        int label = labelId;
        if (label == -2) {
            // The recommended page needs no request: rows come from the parent's anchors and star
            // anchors, and the merged list is kept for room navigation.
            anchorList = ((HomeFragment2) getParentFragment()).getMergedAnchors();
            setupRecommendedAnchors(((HomeFragment2) getParentFragment()).getAnchors(), ((HomeFragment2) getParentFragment()).getStarAnchors(), adBeans);
        } else if (label == -1) { // 加载所有
            loadAllAnchors();
        } else { // 加载指定的标签
            loadLabelAnchors();
        }
        // Dispatches on the row kind stored in pageLimit; inside, position is the adapter position
        // and hides the page-index field.
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                String message = "onItemClickListner: " + position;
                HomeViewState viewState = items.get(position);
                if (viewState.getPageLimit() == 7) { // 跑马灯通知item
                    IntentLauncher.openMessagesForResult((Activity) context, ConstantsUtil.versionCode);
                } else if (viewState.getPageLimit() == 8) {// 广告item
                    // Ad, anchor and pinned ad rows all require login; the notice row does not.
                    if (!MyApplication.getLoggedIn()) {
                        promptLogin();
                        return;
                    }
                    AdBean adBean = viewState.getAd();
                    if (adBean == null) {
                        return;
                    }
                    // Action type 9 does nothing, 8 starts a game, and any other type goes to
                    // BannerClickHandler.
                    if (adBean.getActionType() == 9) {// 此类型不处理
                    } else if (adBean.getActionType() == 8) {// 游戏
                        // The hyperlink is split on '#': one part gives the pass string, two add
                        // the game id, three add the game tag. "p#slot" opens the game hall,
                        // "p#12#abc" asks for confirmation and then enters game 12; with four or
                        // more parts all three stay null and the confirmation path runs with
                        // nulls.
                        String[] tags = adBean.getHyperlink().split("#");
                        if (tags == null) {
                            ToastUtil.showError(getString(R.string.game_maintaining));
                            return;
                        }
                        String game_tag = null;
                        String game_id = null;
                        String pass_str = null;
                        if (tags.length == 2) {
                            pass_str = tags[0];
                            game_id = tags[1];
                        } else if (tags.length == 3) {
                            pass_str = tags[0];
                            game_id = tags[1];
                            game_tag = tags[2];
                        } else if (tags.length == 1) {
                            pass_str = tags[0];
                        }
                        // Only "slot" without a tag opens the hall; a "slot" id with a tag enters
                        // that game directly after confirmation.
                        if ("slot".equals(game_id) && TextUtils.isEmpty(game_tag)) {
                            //open game hall
                            getLifecycleActivity().startActivity(IntentLauncher.createGameHallIntent(getLifecycleActivity(), 0, game_tag, pass_str));
                        } else {
                            //enter game
                            if (dialog == null) {
                                dialog = CustomDialog.getInstance(getContext());
                            }
                            // Final copies let the dialog callback read the parsed values.
                            final String tmp_tag = game_tag;
                            final String user_pass = pass_str;
                            final String passgame_id = game_id;
                            dialog.showMessage(getString(R.string.join_game_tip), new ResultCallback() {
                                @Override
                                public void onResult(boolean success, Object data) {
                                    if (!success) {
                                        return;
                                    }
                                    // Proceeds only when the dialog reports success with the
                                    // Integer 1; data must be an Integer or the cast throws.
                                    if (1 == (Integer) data) {
                                        showLoading();
                                        WalletRequests.enterGame(getContext(), tmp_tag, user_pass, passgame_id, "", progressDialog, v);
                                    }
                                }
                            });
                            dialog.show();
                        }
                    } else {// 其他广告类型统一处理
                        // Handler is created on first use and reused; it receives the ad and the
                        // adapter position.
                        if (bannerHandler == null) {
                            bannerHandler = new BannerClickHandler(getContext());
                        }
                        bannerHandler.OnBannerClick(adBean, position);
                    }
                } else if (viewState.getPageLimit() == 5) { // 主播
                    if (!MyApplication.getLoggedIn()) {
                        promptLogin();
                        return;
                    }
                    // Anchor rows store the anchor id in count.
                    enterRoom(viewState.getCount());
                } else if (viewState.getPageLimit() == 19) { // 置顶广告
                    if (!MyApplication.getLoggedIn()) {
                        promptLogin();
                        return;
                    }
                    // A count below 1 means no anchor was linked to the pinned ad, so the
                    // show-time tip appears instead of a room.
                    if (adItem.getCount() < 1) {
                        if (dialog == null) {
                            dialog = CustomDialog.getInstance(getContext());
                        }
                        dialog.showMessage(getString(R.string.xiuchang_time_tip), new ResultCallback() {
                            @Override
                            public void onResult(boolean success, Object data) {
                                if (!success) {
                                    return;
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        enterRoom(adItem.getCount());
                    }
                }
            }
        });
        // Follow toggle: a checked LikeView sends follow 1 and an unchecked one sends 0. The row's
        // enabled flag is updated before the server answers, while the LikeView itself only
        // toggles on a successful response.
        adapter.setOnItemChildClickListener(new BaseRecycleAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecycleAdapter adapter, View view, int position) {
                String message = "onItemChildClick: " + position;
                if (!MyApplication.getLoggedIn()) {
                    promptLogin();
                    return;
                }
                if (view instanceof LikeView) {
                    LikeView likeView = (LikeView) view;
                    if (likeView.isChecked()) {
                        requestFollow(items.get(position).getCount(), 1, likeView);
                        items.get(position).setEnabled(false);
                    } else {
                        requestFollow(items.get(position).getCount(), 0, likeView);
                        items.get(position).setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * 弹出登录弹框
     */
    public final void promptLogin() {
        // Confirming (data 1) opens the login screen, unless the host activity is already
        // finishing.
        if (dialog == null) {
            dialog = CustomDialog.getInstance(getContext());
        }
        dialog.showMessage(getString(R.string.tv_login_notice), new ResultCallback() {
            @Override
            public void onResult(boolean success, Object data) {
                if (!success) {
                    return;
                }
                if (1 == (Integer) data) {
                    if (!activity.isFinishing()) {
                        Intent intent = new Intent(activity, LoginAndRegisterActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * 进入房间
     *
     * @param anchorID 主播ID
     */
    @SuppressLint("CheckResult")
    public void enterRoom(final int anchorID) {
        // 检查权限是否允许
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        };
        // Permissions are requested only on API 23 and up; older devices enter the room directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // RxPermissions emits one Boolean that is true only when all three permissions are
            // granted; errors are ignored, so a failed request opens nothing.
            new RxPermissions(this).request(permissions).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Boolean hasPermission) {
                    if (hasPermission) {
                        // 权限允许才可以进房间
                        IntentLauncher.openLiveRoom(getLifecycleActivity(), anchorID, anchorList);
                    } else {
                        ToastUtil.showToast(getString(R.string.tv_permission));
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        } else {
            // On older devices the room opens directly with the same anchor id and list.
            IntentLauncher.openLiveRoom(getLifecycleActivity(), anchorID, anchorList);
        }
    }

    /**
     * Posts token, anchor id and action, where follow 0 sends "sub" and any other value "usub". If
     * building the JSON fails, jsonStr stays empty and no request is sent.
     */
    public final void requestFollow(final int aid, final int follow, LikeView likeView) {
        final JSONObject jsonObject = new JSONObject();
        String jsonStr = "";
        try {
            jsonObject.put("tk", MyApplication.getStreamToken());
            jsonObject.put("aid", aid);
            jsonObject.put("action", follow == 0 ? "sub" : "usub");
            jsonStr = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String message = "username2 >>>" + jsonObject.toString();
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        JsonRequestBuilder jsonRequestBuilder = ApiClient.getInstance()
                .postLanguageRequest(ConstantsUtil.outApiUrl, "/" + MyApplication.getImei() + "/" + ConstantsUtil.subscribeApi);
        // The body is sent as JSON with basic auth added by the builder.
        jsonRequestBuilder.setJsonBody(jsonStr);
        jsonRequestBuilder.setBasicAuth();
        jsonRequestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                try {
                    String originStr = body.string();
                    // Any exception from parsing, including a missing "code", ends in the
                    // parse-error toast.
                    handleFollowResponse(originStr, likeView, follow);

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showError(getString(R.string.toast_parse_data_error));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.showError(getString(R.string.toast_request_error));
            }
        });
    }

    /**
     * Only code 20000 counts as success: it toggles the LikeView and shows attention_success for
     * follow 0 and attention_failure for an unfollow. Any other code shows the request-error toast
     * and leaves the view as it was.
     */
    public final void handleFollowResponse(String responseStr, LikeView likeView, int follow) throws Exception {
        JSONObject jObject = new JSONObject(responseStr);
        int code = jObject.getInt("code");
        if (code == 20000) {
            likeView.toggle();
            if (follow == 0) { // 被关注时，接口返回，添加成功
                ToastUtil.showToast(context, getString(R.string.attention_success));
            } else { // 取消关注时接口返回，删除成功
                ToastUtil.showToast(context, getString(R.string.attention_failure));
            }
        } else {
            ToastUtil.showToast(context, getString(R.string.toast_request_error));
        }
    }

    /**
     * 生命周期中调用的方法
     */
    @Override
    public void onResume() {
        // resumed must be set before scroll callbacks can report alpha.
        super.onResume();
        AnalyticsTracker.onPageStart("HomeLiveFragment");
        this.resumed = true;
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        // Returns -1 for an empty list, so the check below also skips that case.
        int pos = layoutManager.findFirstVisibleItemPosition();
        // A page left scrolled past its first row gets alpha 155 on return; at the top nothing is
        // sent, and scrollOffset is kept as it was.
        if (pos > 0) {
            if (alphaListener != null) {
                alphaListener.onAlphaChanged(position, 155);
            }
        }
    }

    @Override
    public void onPause() {
        // Clearing the flag stops scroll-driven alpha callbacks while paused.
        super.onPause();
        AnalyticsTracker.onPageEnd("HomeLiveFragment");
        this.resumed = false;
    }


    /**
     * Builds kind 5 rows like appendAnchors, also storing rank in index, isPropSwitch in offset
     * and hostMark in loading2. When recommendations exist, a kind 9 row goes after the fourth
     * anchor instead of an ad try; with 8 anchors that gives a recommendation after the 4th and an
     * ad try after the 8th. recommendData may be null, but adBeans must not be.
     */
    public final void setupRecommendedAnchors(List<AnchorHomeBean> anchorData, List<AnchorHomeBean> recommendData, List<AdBean> adBeans) {
        for (int i = 0; i < anchorData.size(); i++) {
            HomeViewState item = new HomeViewState();
            AnchorHomeBean bean = anchorData.get(i);
            item.setPageLimit(5);
            item.setPage(1);
            item.setCount(bean.getId());
            item.setKeyword(bean.getCountry());
            item.setCaption(bean.getNickName());
            item.setAvatarUrl(bean.getAvatarUrl());
            item.setEnabled(bean.isIsatte());
            item.setTotal(bean.getOnline());
            item.setRoom(bean.getRoom());
            //rank
            item.setIndex(bean.getRank());
            item.setOffset(bean.getIsPropSwitch());
            item.setLoading2(bean.isHostMark());
            if (bean.getIsShow() == 1) {
                if (topAd != null) {
                    topAd.setHyperlink(bean.getId() + "");
                    adItem.setCount(item.getCount());
                    adItem.setRoom(item.getRoom());
                }
            }
            items.add(item);
            //第四位之后插入推荐数据
            if (recommendData != null && recommendData.size() > 0 && i == 3) {
                HomeViewState hobby = new HomeViewState();
                hobby.setPageLimit(9);
                hobby.setPage(2);
                hobby.setAnchors(recommendData);
                items.add(hobby);
            } else if (adBeans.size() > 0 && (i + 1) % 4 == 0) {
                AdBean adBean = nextAdBean();
                if (adBean != null && adBean.getLayoutImageType() == 4) {
                    HomeViewState bannerItem = new HomeViewState();
                    bannerItem.setPageLimit(8);
                    bannerItem.setPage(2);
                    bannerItem.setAd(adBean);
                    items.add(bannerItem);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives the page index and an alpha computed from the scroll offset, 0 on reset or 155 on
     * resume.
     */
    public interface OnAlphaChangeListener {
        void onAlphaChanged(int position, int alpha);
    }

}
