/*
 * Builds the second film page: a ViewPager of FilmChildFragment tabs driven by labels from the
 * server, with ads collected alongside. initViews empties the shared lists and calls fetchAds,
 * whose success callback moves on to fetchFilmHome even when parsing fails; fetchFilmHome fills
 * labels and movies and then builds the pager. The loading dialog shown in fetchAds is hidden by
 * fetchAds' error callback or at the end of either fetchFilmHome callback. onResume and onPause
 * report page start and end to MobclickAgent under the same page name.
 */
package com.milavia.valvilix.film;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dc6.live.R;
import com.milavia.baselibrary.widgets.SlidingTabLayout;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.FragmentPagerAdapter;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.AdBean;
import com.milavia.valvilix.beans.LabelBean;
import com.milavia.valvilix.beans.MovieBean;
import com.milavia.valvilix.login.LoginAndRegisterActivity;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.umeng.analytics.MobclickAgent;

import app.home.entry.BannerItem;
import app.game.common.ApiConfig;
import app.game.common.ResponseParser;
import app.net.request.RequestBuilder;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.ui.alert.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class FilmFragment2 extends BaseFragment<NoViewModel> implements View.OnClickListener {

    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public FragmentPagerAdapter adapter;
    public ImageView search;
    /**
     * ads and adItems are filled by fetchAds, labels and movies by fetchFilmHome. adItems stays
     * null until the first ad with layout image type 6 arrives, so getAdItems can return null.
     */
    public List<AdBean> ads;
    public List<BannerItem> adItems;
    public List<LabelBean> labels;
    public List<MovieBean> movies;

    /**
     * Cleared in initViews so that a reload does not add a second set of tabs on top of the first.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public AlertDialogBuilder loadingDialog;

    public List<AdBean> getAds() {
        return ads;
    }

    public List<BannerItem> getAdItems() {
        return adItems;
    }

    /**
     * One FilmChildFragment per label, in label order, with its index i as the second argument.
     * Only a label whose id is 1 gets the movies list; the others get null. Example: labels with
     * ids 3, 1, 5 give pages 0, 1, 2 with movies passed only to page 1. With no labels the pager
     * has no pages.
     */
    public final void setupViewPager() {

        for (int i = 0; i < labels.size(); i++) {
            Fragment fragment = null;
            if (labels.get(i).getId() == 1) {
                fragment = FilmChildFragment.newInstance(labels.get(i).getId(), i, movies);
            } else {
                fragment = FilmChildFragment.newInstance(labels.get(i).getId(), i, null);
            }
            fragments.add(fragment);
        }

        // The child fragment manager is used because the pages live inside this fragment.
        adapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments, labels);
        viewPager.setAdapter(adapter);

        tabLayout.setViewPager(viewPager);
    }

    /**
     * Sets the channel on MyApplication to a fixed value before building the request; the path is
     * the IMEI-prefixed home movie list path on the IP server.
     */
    public final void fetchFilmHome() {
        MyApplication.setChannel("QW5jaG9yX01vdmllOnp3YUlHak1odXFSSW54YUQ=");
        ApiClient apiClient = ApiClient.getInstance();
        String path = MyApplication.getImei() + "/" + ConstantsUtil.homePageMovieListApi;
        RequestBuilder request = apiClient.getLanguageRequest(ConstantsUtil.ipServerUrl, path);
        request.setGet(true);
        request.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    String data = responseBody.string();
                    JSONObject jsonObject = new JSONObject(data);
                    // optBoolean yields false when the key is missing, so an unsuccessful reply
                    // still reaches setupViewPager and builds an empty pager; only an exception,
                    // such as a missing result object, skips it.
                    if (jsonObject.optBoolean("success")) {
                        labels.addAll(ResponseParser.parseJsonArray(jsonObject.optJSONObject("result").optString("typeList"), LabelBean[].class));
                        movies.addAll(ResponseParser.parseJsonArray(jsonObject.optJSONObject("result").optString("movie"), MovieBean[].class));
                    }
                    setupViewPager();
                } catch (Exception e) {
                    String message = "data list e1 " + e.getMessage();
                    e.printStackTrace();
                }
                // Runs after both the normal and the exception path, so the dialog from fetchAds
                // closes either way.
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                String message = "data list e2 " + e.getMessage();
                hideLoading();
            }
        });
    }

    /**
     * Empties ads, shows the loading dialog and requests the image list with webId and company.
     * Type 7 entries are kept as AdBean in ads; type 6 entries become BannerItem copies of id,
     * image URL, hyperlink, action type and remark in adItems; other types are dropped.
     */
    public final void fetchAds() {
        if (ads == null) {
            ads = new ArrayList<>();
        } else {
            ads.clear();
        }
        showLoading();
        ApiClient apiClient = ApiClient.getInstance();
        String path = MyApplication.getImei() + "/" + ConstantsUtil.anchorImageListApi;
        RequestBuilder request = apiClient.getLanguageRequest(ConstantsUtil.receptionUrlSecondary, path);
        request.addParam("webId", ApiConfig.webId);
        request.addParam("company", ApiConfig.company);
        request.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    String responseString = responseBody.string();
                    JSONObject responseObject = new JSONObject(responseString);
                    // getBoolean throws when success is missing; the catch below absorbs it and
                    // fetchFilmHome still runs.
                    if (responseObject.getBoolean("success")) {
                        List<AdBean> newAds = ResponseParser.parseJsonArray(responseObject.optString("result"), AdBean[].class);
                        for (int i = 0; i < newAds.size(); i++) {
                            AdBean ad = newAds.get(i);
                            if (ad.getLayoutImageType() == 7) {
                                ads.add(ad);
                            } else if (ad.getLayoutImageType() == 6) {
                                if (adItems == null) {
                                    adItems = new ArrayList<>();
                                }
                                BannerItem bannerItem = new BannerItem();
                                bannerItem.setId(ad.getId());
                                bannerItem.setImageUrl(ad.getImageUrl());
                                bannerItem.setHyperlink(ad.getHyperlink());
                                bannerItem.setActionType(ad.getActionType());
                                bannerItem.setRemark(ad.getRemark());
                                adItems.add(bannerItem);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after a parse failure too; only a network error stops the chain, and
                // then the pager is not built.
                fetchFilmHome();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
            }
        });
    }

    /**
     * Builds the dialog on first use and keeps it in loadingDialog for later calls; reset clears
     * the earlier setup before the new message and buttons are set.
     */
    public void showLoginDialog() {
        if (this.loadingDialog == null) {
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(getContext());
            dialogBuilder.build();
            loadingDialog = dialogBuilder;
        }
        AlertDialogBuilder dialogBuilder = this.loadingDialog;
        dialogBuilder.reset();
        dialogBuilder.setMessage(getString(R.string.tv_login_notice));
        dialogBuilder.setPositiveButton(context.getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getLifecycleActivity();
                Intent intent = new Intent(activity, LoginAndRegisterActivity.class);
                startActivity(intent);
            }
        });
        dialogBuilder.setNegativeButton(getString(R.string.cancel),
                R.color.base_333333,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingDialog.dismiss();
                    }
                });
        dialogBuilder.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_film2;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Created only if null; a second initViews empties the earlier lists before reloading.
        if (labels == null) {
            labels = new ArrayList<>();
        } else {
            labels.clear();
        }

        if (movies == null) {
            movies = new ArrayList<>();
        } else {
            movies.clear();
        }
        // Without this, the next setupViewPager would add a second copy of each tab's fragment.
        fragments.clear();

        // Starts the ads-then-home chain that ends in setupViewPager.
        fetchAds();
    }

    @Override
    public void bindRootView(Object root, View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tablayout);
        search = (ImageView) view.findViewById(R.id.iv_search);
        search.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume; both use the same page name so the start and end are
        // matched.
        MobclickAgent.onPageEnd("电影2");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the page measurement that onPause closes.
        MobclickAgent.onPageStart("电影2");
    }

    /**
     * Only the search icon, registered in bindRootView, is handled; it opens FilmSecondActivity in
     * search mode with FilmType 0.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                Intent intent = new Intent(activity, FilmSecondActivity.class);
                intent.putExtra("FilmType",0);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
