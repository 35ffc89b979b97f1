/*
 * Builds a home screen with a tab strip over a pager of HomeLiveFragment pages, plus ad images and
 * a title bar that restyles as pages scroll. bindRootView starts loadBanners, which sorts ad
 * images into top ads, banner items and popup ads, then calls loadHomeData whether the request
 * succeeded or failed. loadHomeData refills the label and anchor lists and ends in setupViewPager,
 * which creates one page per label. The lists are shared: pages read them back through the
 * getters, and they report scroll alpha to onAlphaChanged, which restyles the bar only for the
 * page being shown. onResume reloads the home data, except on the first resume after the view is
 * bound.
 */
package com.milavia.valvilix.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dc6.live.R;
import com.milavia.baselibrary.widgets.SlidingTabLayout;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.AdBean;
import com.milavia.valvilix.beans.AnchorHomeBean;
import com.milavia.valvilix.beans.LabelBean;
import com.milavia.valvilix.film.FilmSecondActivity;
import com.milavia.valvilix.home.fragments.HomeLiveFragment;
import com.milavia.valvilix.utils.ConstantsUtil;

import app.analytics.AnalyticsTracker;
import app.game.common.ApiConfig;
import app.game.common.IntentLauncher;
import app.game.common.PrefsStore;
import app.game.common.ResponseParser;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.RequestBuilder;
import app.notice.NoticeDialog;
import app.home.HomeViewState;
import app.home.entry.BannerItem;
import ui.popup.ViewSizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Handles clicks on the search text and receives alpha reports from the HomeLiveFragment pages it
 * creates.
 */
public class HomeFragment2 extends BaseFragment<NoViewModel> implements View.OnClickListener, HomeLiveFragment.OnAlphaChangeListener {

    public HomePagerAdapter pagerAdapter;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Rebuilt by setupViewPager with one page per label, so index i here matches labelList index i
     * and pager position i.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public LinearLayout topLayout;
    public LinearLayout searchLayout;
    public TextView searchText;
    /**
     * After each loadHomeData it begins with two local entries, ids -1 and -2, followed by
     * whatever labels the server returned.
     */
    public List<LabelBean> labelList;
    public List<AnchorHomeBean> anchorList;
    /**
     * Stays null until a response holds a non-empty starAnchorList; once filled it is padded to at
     * least five entries with empty beans.
     */
    public List<AnchorHomeBean> starAnchorList;
    public List<AdBean> topAds;
    public List<AdBean> popupAds;
    public HomeViewState bannerData;
    /**
     * Holds anchorList plus each star anchor whose id is not already in it, with no padding beans.
     */
    public List<AnchorHomeBean> mergedAnchorList;
    /**
     * Set by the page-change listener; onAlphaChanged ignores reports from any other position.
     */
    public int currentPage;
    /**
     * Records which style is applied, so updateTitleBarStyle only restyles when alpha crosses the
     * threshold.
     */
    public boolean titleBarDark = false;
    /**
     * 为 true 时，下一次 onResume 不重新加载数据
     */
    public boolean refreshOnResume = false;
    /**
     * Arguments are an empty Bundle; the fragment reads nothing from them.
     */
    public static HomeFragment2 newInstance() {
        Bundle args = new Bundle();
        HomeFragment2 fragment = new HomeFragment2();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * searchText is only assigned in bindRootView, so the field is null until that has run.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        searchText.setOnClickListener(this);
    }

    /**
     * Index 1 (tv_focus) becomes the label with id -1 and index 0 (live) the label with id -2, in
     * that order.
     */
    public final Integer[] titleResIds = {R.string.live, R.string.tv_focus};
    public ImageView serverButton;

    /**
     * The lists are created only when null, so a rebuilt view reuses the same list objects.
     * Setting refreshOnResume here makes the next onResume skip its reload, because loadBanners
     * already leads to loadHomeData.
     */
    @Override
    public void bindRootView(Object basePresenter, View rootView) {
        if (labelList == null) labelList = new ArrayList<>();
        if (anchorList == null) anchorList = new ArrayList<>();
        refreshOnResume = true;
        mergedAnchorList = new ArrayList<>();

        // The request starts before the tab strip and pager are looked up further down; its
        // callback ends in setupViewPager, which needs them.
        loadBanners();
        ViewSizer.applyTransparentBackground(getLifecycleActivity(), rootView.findViewById(R.id.frame_status_bar));
        Window window = getLifecycleActivity().getWindow();

        // OR-ing keeps the flags already set, adds dark status-bar icons and lets the layout draw
        // under the status bar.
        int flag = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(flag);
        topLayout = rootView.findViewById(R.id.ll_top_layout);
        serverButton = (ImageView) rootView.findViewById(R.id.btn_home_server);
        serverButton.setOnClickListener(v -> openServer(v));
        // With alpha 0 and titleBarDark false, neither restyle branch runs. Only topLayout, found
        // just above, is changed: its background alpha is set to 0.
        updateTitleBarStyle(0);

        // 标题
        tabLayout = rootView.findViewById(R.id.tablayout);
        searchLayout = rootView.findViewById(R.id.ll_search_layout);
        searchText = rootView.findViewById(R.id.tv_search);
        // 视图
        viewPager = rootView.findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // onAlphaChanged compares against currentPage, so it is updated before the new
                // page is asked to refresh its alpha.
                currentPage = position;
                if (fragments.get(currentPage) instanceof HomeLiveFragment) {
                    ((HomeLiveFragment) fragments.get(currentPage)).updateAlpha();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * The view argument is unused; the button always opens ConstantsUtil.liveStreamUrl.
     */
    private void openServer(View view) {
        IntentLauncher.openUrl(getLifecycleActivity(), ConstantsUtil.liveStreamUrl);

    }

    /**
     * hasBanner is true only from a successful banner load, and only then does it show the loading
     * indicator. hideLoading runs on every outcome, including when nothing was shown.
     */
    public final void loadHomeData(boolean hasBanner) {
        if (hasBanner) {
            showLoading();
        }
        // The lists are cleared before the request, so pages reading the getters see them empty
        // until the response arrives.
        labelList.clear();
        anchorList.clear();
        mergedAnchorList.clear();
        LabelBean tempLabelBean1 = new LabelBean();
        tempLabelBean1.setId(-1);
        tempLabelBean1.setName(getString(titleResIds[1]));
        labelList.add(tempLabelBean1);
        LabelBean tempLabelBean2 = new LabelBean();
        tempLabelBean2.setId(-2);
        tempLabelBean2.setName(getString(titleResIds[0]));
        labelList.add(tempLabelBean2);

        MyApplication.setChannel("QW5jaG9yX01vdmllOnp3YUlHak1odXFSSW54YUQ=");
        String app = "首页标签 param >> " + MyApplication.getRequestKey();
        // The path is the device IMEI, a slash, then anchorHomePageApi, resolved against
        // receptionUrlSecondary.
        RequestBuilder builder = ApiClient.getInstance()
                .getLanguageRequest(ConstantsUtil.receptionUrlSecondary, MyApplication.getImei() + "/" + ConstantsUtil.anchorHomePageApi);
        builder.addParam("username", MyApplication.getRequestKey());
        builder.addParam("company", ApiConfig.company);
        builder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody data) {
                try {
                    String result = data.string();
                    String app = " 首页标签 >>> " + result;
                    JSONObject jsonObject = new JSONObject(result);
                    // When success is false, the pages are still built, but only from the two
                    // local labels, with empty anchor lists.
                    if (jsonObject.optBoolean("success")) {
                        // If "result" is absent this throws a NullPointerException. The catch
                        // below swallows it, setupViewPager is skipped and the previous pages
                        // stay.
                        labelList.addAll(ResponseParser.parseJsonArray(jsonObject.optJSONObject("result").optString("labelList"), LabelBean[].class));
                        anchorList.clear();
                        anchorList.addAll(ResponseParser.parseJsonArray(jsonObject.optJSONObject("result").optString("anchorList"), AnchorHomeBean[].class));
                        mergedAnchorList.addAll(anchorList);
                        // When the array is absent or empty, starAnchorList keeps whatever it held
                        // from an earlier load.
                        if (jsonObject.optJSONObject("result").optJSONArray("starAnchorList") != null) {
                            if (jsonObject.optJSONObject("result").optJSONArray("starAnchorList").length() > 0) {
                                List<AnchorHomeBean> temp = ResponseParser.parseJsonArray(jsonObject.optJSONObject("result").optString("starAnchorList"), AnchorHomeBean[].class);
                                if (temp.size() > 0) {
                                    if (starAnchorList == null) {
                                        starAnchorList = new ArrayList<>();
                                    } else {
                                        starAnchorList.clear();
                                    }
                                    starAnchorList.addAll(temp);
                                    // The merge compares ids against the growing mergedAnchorList.
                                    // For example, anchors with ids 1 and 2 and stars with ids 2,
                                    // 3 and 3 give a merged list of 1, 2, 3.
                                    for (int i = 0; i < starAnchorList.size(); i++) {
                                        boolean contain = false;
                                        for (int j = 0; j < mergedAnchorList.size(); j++) {
                                            if (starAnchorList.get(i).getId() == mergedAnchorList.get(j).getId()) {
                                                contain = true;
                                            }
                                        }
                                        if (!contain) {
                                            mergedAnchorList.add(starAnchorList.get(i));
                                        }
                                    }
                                    // Padding happens after the merge, so the empty beans never
                                    // reach mergedAnchorList. For example, 3 stars get 2 empty
                                    // beans, making 5.
                                    if (starAnchorList.size() < 5) {
                                        int emptyNum = 5 - starAnchorList.size();
                                        for (int j = 0; j < emptyNum; j++) {
                                            AnchorHomeBean bean = new AnchorHomeBean();
                                            starAnchorList.add(bean);
                                        }
                                    }
                                }
                            }
                        }
                        // Sent only when the response parsed with success true.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("userId", PrefsStore.getUserName(context));
                        AnalyticsTracker.onEvent(context, "list", params);
                    }
                    // Runs for both success values; it is skipped only when something above threw.
                    setupViewPager();
                } catch (Exception exception) {
                    String a = " 首页标签 e >>> " + exception.getMessage();
                    exception.printStackTrace();
                }

                hideLoading();

            }

            @Override
            public void onError(Throwable t) {
                String a = " 首页标签 t >>> " + t.getMessage();
                hideLoading();
            }
        });
    }

    /**
     * Reloads without the loading indicator.
     */
    public void refreshHome() {
        loadHomeData(false);
    }

    /**
     * Each call clears topAds and popupAds and fills them again from the response. bannerData is
     * replaced only when parsing succeeds, so after a failure it keeps its earlier value, which is
     * null on the first load.
     */
    public final void loadBanners() {

        if (topAds == null) {
            topAds = new ArrayList<>();
        } else {
            topAds.clear();
        }
        if (popupAds == null) {
            popupAds = new ArrayList<>();
        } else {
            popupAds.clear();
        }

        RequestBuilder builder = ApiClient.getInstance()
                .getLanguageRequest(ConstantsUtil.receptionUrlSecondary, MyApplication.getImei() + "/" + ConstantsUtil.anchorImageListApi);
        builder.addParam("webId", ApiConfig.webId);
        builder.addParam("company", ApiConfig.company);
        builder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody data) {
                try {
                    String result = data.string();
                    String a = "轮播 >>> " + result;
                    JSONObject jsonObject = new JSONObject(result);
                    List<AdBean> tempPics = ResponseParser.parseJsonArray(jsonObject.optString("result"), AdBean[].class);
                    List<BannerItem> picList = new ArrayList<>();
                    for (int i = 0; i < tempPics.size(); i++) {
                        AdBean adBean = tempPics.get(i);
                        // Sorting by layout type: 4 and 5 go to topAds, 3 becomes a BannerItem, 2
                        // goes to popupAds, and any other type is dropped. For example, types 3,
                        // 4, 2, 7 give one banner, one top ad and one popup ad.
                        if (adBean.getLayoutImageType() == 4) {
                            topAds.add(adBean);
                        } else if (adBean.getLayoutImageType() == 3) {
                            BannerItem item = new BannerItem();
                            item.setId(adBean.getId());
                            item.setImageUrl(adBean.getImageUrl());
                            item.setHyperlink(adBean.getHyperlink());
                            item.setActionType(adBean.getActionType());
                            item.setRemark(adBean.getRemark());
                            picList.add(item);
                        } else if (adBean.getLayoutImageType() == 5) {
                            topAds.add(adBean);
                        } else if (adBean.getLayoutImageType() == 2) {
                            popupAds.add(adBean);
                        }
                    }
                    // A new state object each time, with page and page limit fixed at 2 and the
                    // banner items from this response.
                    HomeViewState bean = new HomeViewState();
                    bean.setPageLimit(2);
                    bean.setPage(2);
                    bean.setBanners(picList);
                    bannerData = bean;
                } catch (Exception exception) {
                    String a = "轮播 >>> " + exception.getMessage();
                    exception.printStackTrace();
                }
                // The answer can reach a home already detached (its screen left or built again),
                // where getString and the popup's window would throw; a home built again loads
                // its own banners.
                if (!isAdded()) {
                    return;
                }
                // Runs even when the banner parse above threw, so the tabs are still built.
                loadHomeData(true);

                // The popup shows at most once while the stored flag stays false. The flag is
                // cleared only when there were popup ads to show.
                if (PrefsStore.isShowAd(context)) {
                    if (popupAds.size() > 0) {
                        showAdDialog(popupAds);
                        // 这里是广告弹窗
                        PrefsStore.setShowAd(context, false);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                String a = "轮播 >>> " + t.getMessage();
                // The failure path still builds the tabs, without the loading indicator and
                // without any popup.
                if (isAdded())
                    loadHomeData(false);
            }
        });
    }

    /**
     * It is only reached from loadHomeData, which always puts two local labels first, so position
     * 1 exists. A new adapter replaces the old one on every call.
     */
    public final void setupViewPager() {
        fragments.clear();
        for (int i = 0; i < labelList.size(); i++) {
            // Each page gets its label id, its index and this fragment as its alpha listener.
            fragments.add(HomeLiveFragment.newInstance(labelList.get(i).getId(), i, this));
        }
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Attached after the adapter is set, so the tab titles come from getPageTitle.
        tabLayout.setViewPager(viewPager);
        // Position 1 is the second label, the one with id -2 named from titleResIds[0].
        viewPager.setCurrentItem(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_home2;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the search text is handled; it opens FilmSecondActivity with FilmType 0.
        if (i == R.id.tv_search) {
            Intent intent = new Intent(activity, FilmSecondActivity.class);
            intent.putExtra("FilmType", 0);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns the field itself, not a copy, so callers see later clears and refills.
     */
    public List<AnchorHomeBean> getAnchors() {
        return anchorList;
    }

    public List<AnchorHomeBean> getStarAnchors() {
        return starAnchorList;
    }

    /**
     * Reads the outer fragments and labelList by the same position, relying on setupViewPager
     * having built them in step.
     */
    public class HomePagerAdapter extends FragmentStatePagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return labelList.get(position).getName();
        }
    }


    /**
     * Pages that are not showing can still report alpha, but they cannot restyle the bar.
     */
    @Override
    public void onAlphaChanged(int position, int alpha) {
        if (position == currentPage) {
            updateTitleBarStyle(alpha);
        }
    }

    /**
     * The style has two states and switches only when alpha crosses 10: 12 while light switches to
     * dark, 5 while dark switches back, and exactly 10 changes nothing. The top background follows
     * alpha directly below 155 (100 gives 100) and is set fully opaque from 155 up (200 gives
     * 255).
     */
    public final void updateTitleBarStyle(int alpha) {

        if (alpha > 10 && !titleBarDark) {
            titleBarDark = true;
            tabLayout.setTextSelectColor(context.getResources().getColor(R.color.tv_light_black));
            tabLayout.setTextUnselectColor(context.getResources().getColor(R.color.tv_gray_black));
            tabLayout.setUnderlineColor(getResources().getColor(R.color.topup_theme));
            searchLayout.setBackground(getResources().getDrawable(R.drawable.shape_item_film_search_ed));
            Drawable drawableLeft = getResources().getDrawable(R.drawable.search);
            searchText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            searchText.setHintTextColor(getResources().getColor(R.color.tv_gray_black));
            serverButton.setColorFilter(getResources().getColor(R.color.tv_gray_black));
        } else if (alpha < 10 && titleBarDark) {
            titleBarDark = false;
            tabLayout.setTextSelectColor(context.getResources().getColor(R.color.white));
            tabLayout.setTextUnselectColor(context.getResources().getColor(R.color.main_bg));
            tabLayout.setUnderlineColor(getResources().getColor(R.color.white));
            searchLayout.setBackground(getResources().getDrawable(R.drawable.shape_transparent_home_search));
            Drawable drawableLeft = getResources().getDrawable(R.drawable.search_white);
            searchText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            searchText.setHintTextColor(getResources().getColor(R.color.white));
            serverButton.setColorFilter(getResources().getColor(R.color.white));
        }

        if (alpha >= 155) {
            // Writes only when the background is not already opaque.
            if(topLayout.getBackground().getAlpha()<255){
                topLayout.getBackground().setAlpha(255);
            }
        } else {
            topLayout.getBackground().setAlpha(alpha);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // It skips the reload only right after bindRootView, then clears the flag so every later
        // resume reloads without the indicator.
        if (!refreshOnResume) {
            loadHomeData(false);
        }
        refreshOnResume = false;
        // Paired with onPageEnd in onPause under the same page name.
        AnalyticsTracker.onPageStart("HomeFragment2");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker.onPageEnd("HomeFragment2");
    }

    public HomeViewState getBannerData() {
        return bannerData;
    }


    public List<AdBean> getTopAds() {
        return topAds;
    }


    public List<AnchorHomeBean> getMergedAnchors() {
        return mergedAnchorList;
    }

    /**
     * Null or empty data shows nothing.
     */
    public final void showAdDialog(List<AdBean> data) {
        if (data != null && data.size() > 0) {
            NoticeDialog noticeDialog = new NoticeDialog(context, data);
            noticeDialog.show();
        }
    }
}
