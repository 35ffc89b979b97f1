/*
 * Shows one film category tab as a two-column grid built from a flat list of AppConfig entries,
 * where the offset field picks the row kind: 3 for the banner header, 12 for an ad, 9 for a group
 * title, 6 for a movie and 13 for a group footer. The entries come either from the movie groups
 * passed in the arguments (label id 1) or from a request by label id. buildMovieItems turns each
 * group into ad, title, movie cells and footer. Clicks on footers re-fetch or open a group, and
 * clicks on cells open the player or handle the ad. Ads, banners and the login dialog come from
 * the parent, which must be a FilmFragment2.
 */
package com.milavia.valvilix.film;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.AdBean;
import com.milavia.valvilix.beans.MovieBean;
import com.milavia.valvilix.beans.MovieDetailBean;
import com.milavia.valvilix.film.adapters.FilmChildAdapter;
import com.milavia.valvilix.mine.adapter.BaseRecycleAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.video.VideoPlayerActivity;
import com.milavia.valvilix.widget.LoadMoreRecyclerView;

import app.ui.dialog.CustomDialog;
import app.core.base.callback.ResultCallback;
import model.AppConfig;
import app.banner.BannerClickHandler;
import app.game.common.ToastUtil;
import app.game.common.IntentLauncher;
import app.game.common.ResponseParser;
import app.game.common.WalletRequests;
import app.net.request.RequestBuilder;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * The footer entry of each group stores the index of the group's first movie in its type field, so
 * loadGroupMovies can find and replace that group's cells.
 */
public class FilmChildFragment extends BaseFragment<NoViewModel>
        implements SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener{
    /**
     * 下拉刷新控件
     */
    public SwipeRefreshLayout refreshLayout;
    /**
     * 加载更多的 RecyclerView
     */
    public LoadMoreRecyclerView recyclerView;
    /**
     * 适配器
     */
    public FilmChildAdapter adapter;
    /**
     * Flat row list handed to the adapter; every change to it is followed by notifyDataSetChanged.
     */
    public List<AppConfig> items;
    /**
     * Movie groups, each with a label name, an id and its movies, read from the arguments or from
     * the server.
     */
    public List<MovieBean> movieBeans;
    /**
     * Created on the first ad click that is neither a game nor action type 9, then reused.
     */
    public BannerClickHandler bannerHandler;
    /**
     * Label id of this tab; 1 means the groups come from the arguments instead of the network.
     */
    public int typeId;
    /**
     * movieList is cast to ArrayList for the bundle, so any other List type throws
     * ClassCastException here.
     */
    public static FilmChildFragment newInstance(int labelId, int position, List<MovieBean> movieList) {
        FilmChildFragment fragment = new FilmChildFragment();
        Bundle argument = new Bundle();
        argument.putInt("labelId", labelId);
        argument.putInt("position", position);
        argument.putParcelableArrayList("movieBeanList",(ArrayList<? extends MovieBean>) movieList);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_film;
    }

    /**
     * Must run before initViews, which uses the lists and views set up here.
     */
    @Override
    public void bindRootView(Object rootView, View view) {
        if (items == null) {
            items = new ArrayList<>();
        }

        if (movieBeans == null) {
            movieBeans = new ArrayList<>();
        }
        typeId = getArguments().getInt("labelId");
        int position = getArguments().getInt("position");
        recyclerView = view.findViewById(R.id.fgm_film_recycle_view);
        refreshLayout = view.findViewById(R.id.fgm_film_refresh);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Only hides the refresh spinner; no data is reloaded.
     */
    @Override
    public void onRefresh() {

        refreshLayout.setRefreshing(false);
    }

    /**
     * resetPlaceholder runs before either data path, so the banner header is always row 0 before
     * any group is appended.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {

        GridLayoutManager layoutManager = new GridLayoutManager(getLifecycleActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FilmChildAdapter(getLifecycleActivity(), items);
        layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
        resetPlaceholder(2);
        // For label 1, groups from the arguments are used without a request; any other label is
        // fetched by loadMovieList.
        if (typeId == 1) {
            if (movieBeans.size() > 0) {
                movieBeans.clear();
            }
            movieBeans.addAll(getArguments().<MovieBean>getParcelableArrayList("movieBeanList"));
            buildMovieItems();

        } else {
            loadMovieList();
        }

        adapter.setOnItemChildClickListener(new BaseRecycleAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecycleAdapter adapter, View view, final int position) {
                String TAG = "setOnItemChildClickListener: "+position;
                // Both buttons sit on a footer row, so position points at an offset 13 entry whose
                // bannerUrl holds the group id and whose linkUrl holds the label name.
                if (view.getId() == R.id.ll_exchange) {
                    loadGroupMovies(position);
                } else if(view.getId() == R.id.ll_more){
                    Intent intent = new Intent(activity, FilmSecondActivity2.class);
                    intent.putExtra("FilmType", 1);
                    // bannerUrl was written as the decimal group id in buildMovieItems, so
                    // Integer.valueOf can parse it.
                    intent.putExtra("FilmCategory",Integer.valueOf(items.get(position).getBannerUrl()));
                    intent.putExtra("FilmTypeName",items.get(position).getLinkUrl());
                    startActivity(intent);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                String TAG = "onItemClickListner: "+position;
                AppConfig appConfig = items.get(position);
                // Movie cells and ads both need a logged-in user; without one the parent's login
                // dialog is shown and nothing opens.
                if (appConfig.getOffset() == 6) {
                    AppConfig theme = items.get(position);
                    if (theme == null) { return; }
                    if (!MyApplication.getLoggedIn()) {
                        ((FilmFragment2) getParentFragment()).showLoginDialog();
                        return;
                    }
                    Intent intent = new Intent(getLifecycleActivity(), VideoPlayerActivity.class);

                    // iconUrl holds the movie id as a string, written by createMovieItem.
                    intent.putExtra("videoId", theme.getIconUrl());
                    String log = "film >>> id "+theme.getIconUrl();
                    startActivity(intent);
                } else if (appConfig.getOffset() == 12) {
                    if (!MyApplication.getLoggedIn()) {
                        ((FilmFragment2) getParentFragment()).showLoginDialog();
                        return;
                    }
                    AdBean ad = appConfig.getAd();
                    // A missing ad or action type 9 does nothing; type 8 starts a game, and every
                    // other type goes to BannerClickHandler.
                    if (ad == null || ad.getActionType() == 9) {
                        return;
                    }
                    if (ad.getActionType() == 8) {
                        // The hyperlink is split as api#gameType#platform, e.g. "g1#slot" gives
                        // apiId g1, gameType slot and no platform. Any other number of parts
                        // leaves all three null.
                        String[] s = ad.getHyperlink().split("#");
                        String apiId = null;
                        String platformId = null;
                        String gameType = null;

                        if (s == null) {
                            ToastUtil.showMessage(getString(R.string.game_maintaining));
                            return;
                        }

                        if (s.length == 2) {
                            apiId = s[0];
                            gameType = s[1];
                        } else if (s.length == 3) {
                            apiId = s[0];
                            gameType = s[1];
                            platformId = s[2];
                        } else if (s.length == 1) {
                            apiId = s[0];
                        }
                        // A slot game with no platform opens the game hall directly; every other
                        // case asks for confirmation first.
                        if ("slot".equals(gameType) && TextUtils.isEmpty(platformId)) {
                            Intent it = IntentLauncher.createGameHallIntent(getLifecycleActivity(), 0, platformId, apiId);
                            getLifecycleActivity().startActivity(it);
                        } else {
                            CustomDialog dialog = CustomDialog.getInstance(getContext());
                            final String finalPlatform = platformId;
                            final String finalApi = apiId;
                            final String finalGameType = gameType;
                            dialog.showMessage(getString(R.string.join_game_tip), new ResultCallback() {
                                @Override
                                public void onResult(boolean isAllSuccess, Object data) {
                                    // Enters the game only when the dialog reports success with
                                    // the value 1.
                                    if (isAllSuccess && 1 == (int) data) {
                                        showLoading();
                                        WalletRequests.enterGame(getContext(), finalPlatform, finalApi, finalGameType,
                                                 "", progressDialog, view);
                                    }
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        if (bannerHandler == null) {
                            bannerHandler = new BannerClickHandler(getContext());
                        }
                        bannerHandler.OnBannerClick(ad, position);
                    }
                }
            }
        });

    }

    /**
     * No paging: the whole tab is loaded in one request.
     */
    @Override
    public void onLoadMore() {

    }


    /**
     * Clears every row and puts back only the banner header, whose limit is realItemsCount and
     * whose banners come from the parent.
     */
    public final void resetPlaceholder(int realItemsCount) {
        items.clear();
        AppConfig header = new AppConfig();
        header.setOffset(3);
        header.setLimit(realItemsCount);
        header.setBanners(((FilmFragment2) getParentFragment()).getAdItems());
        items.add(header);
    }

    /**
     * 加载广告的索引
     */
    public int adIndex;

    /**
     * Appends rows for every non-empty group after the current items, so callers reset the list
     * first to avoid duplicates.
     */
    public final void buildMovieItems() {
        //获取影片，然后添加广告
        AdBean ad;
        AppConfig temp;
        for (int i = 0; i < movieBeans.size(); i++) {
            //如果影片列表为空 ,过滤
            if (movieBeans.get(i).getMovieList() == null || movieBeans.get(i).getMovieList().size() < 1) {
                // Groups with a null or empty movie list add no rows and use up no ad.
                continue;
            }
            // An ad row goes before each non-empty group while the parent has ads.
            if ((ad = nextAd()) != null) {
                temp = new AppConfig();
                temp.setOffset(12);
                temp.setLimit(2);
                temp.setAd(ad);
                items.add(temp);
            }
            temp = new AppConfig();
            temp.setOffset(9);
            temp.setLimit(2);
            temp.setLinkUrl(movieBeans.get(i).getLabelName());
            items.add(temp);
            // typepos is the index the group's first movie will take. With the header at 0, an ad
            // at 1 and a title at 2, it is 3.
            int typepos = items.size();
            for (int j = 0; j < movieBeans.get(i).getMovieList().size(); j++) {
                AppConfig movie = createMovieItem(movieBeans.get(i).getMovieList().get(j), ""+movieBeans.get(i).getId());
                items.add(movie);
            }

            temp = new AppConfig();
            temp.setOffset(13);
            temp.setLimit(2);
            temp.setBannerUrl(""+movieBeans.get(i).getId());
            temp.setLinkUrl(movieBeans.get(i).getLabelName());
            // type keeps the first movie's index and reserved keeps the footer's own index at the
            // time it is added.
            temp.setType(typepos);
            temp.reserved(items.size());
            items.add(temp);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 轮流取出下一个广告，没有广告时返回 null
     */
    public final AdBean nextAd() {
        // Ads are taken in turn from the parent's list. adIndex is kept between calls and wraps to
        // 0, so with 3 ads and 5 groups the order is 0, 1, 2, 0, 1.
        List<AdBean> ads = ((FilmFragment2) getParentFragment()).getAds();
        if (ads == null || ads.size() < 1) {
            return null;
        }
        // Also wraps when the parent's list has shrunk since the last call.
        if (adIndex >= ads.size()) {
            adIndex = 0;
        }
        AdBean adItem = ads.get(adIndex);
        adIndex++;
        return adItem;
    }

    /**
     * 具体的影片
     */
    public final AppConfig createMovieItem(MovieDetailBean movie, String typeId) {
        // Fills one half-width movie cell (limit 1), placing the movie fields in AppConfig slots
        // that the adapter reads.
        AppConfig temp = new AppConfig();
        temp.setOffset(6);
        temp.setLabel(movie.getName());
        temp.setBannerUrl(typeId);
        // Read back as videoId when the cell is clicked.
        temp.setIconUrl(""+movie.getId());
        temp.setMessage(movie.getCoverurl());
        temp.setNote(movie.getViplevel());
        temp.setButtonText(movie.getScore());
        temp.setMode(movie.getVideoduration());
        temp.setRating(movie.getCount());
        temp.setLimit(1);
        return temp;
    }


    /**
     * 加载影片列表
     */
    public final void loadMovieList() {
        // Fetches all groups for this tab's label id; the response is parsed on success and a
        // timeout toast is shown on error.
        RequestBuilder requestBuilder = ApiClient.getInstance().getLanguageRequest(ConstantsUtil.ipServerUrl, MyApplication.getImei() + "/" + ConstantsUtil.homePageMovieListByTypeApi);
        requestBuilder.addParam("typeId", typeId);
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody data) {
                try {
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    // Clears the rows and puts the header back before parsing, so a reload does
                    // not append groups twice.
                    if (items.size() > 0) {
                        items.clear();
                        resetPlaceholder(2);
                    }
                    String responseString = data.string();
                    // Parse errors, including a missing "success" field, fall into the catch below
                    // and show a parse-error toast.
                    parseMovieList(responseString);
                    hideLoading();
                } catch (Exception e) {
                    ToastUtil.showMessage(MyApplication.getInstance().getString(R.string.toast_parse_data_error));
                    e.printStackTrace();
                    hideLoading();
                }

            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtil.showToast(context, MyApplication.getInstance().getString(R.string.toast_net_timeout));
            }
        });
    }

    /**
     * Swaps the movies of the group whose footer is at position for a freshly fetched list for
     * that group's label id.
     */
    public final void loadGroupMovies(final int position) {
        // type is the index of the group's first movie, saved in buildMovieItems or moved by an
        // earlier swap.
        int type = items.get(position).getType();
        final String typeId = items.get(position).getBannerUrl();
        RequestBuilder requestBuilder = ApiClient.getInstance().getLanguageRequest(ConstantsUtil.ipServerUrl, MyApplication.getImei() + "/" + ConstantsUtil.homePageMovieListByLabelApi);
        requestBuilder.addParam("labelId", typeId);
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.string());
                    if (jsonObject.getBoolean("success")) {
                        List<MovieDetailBean> list = ResponseParser.parseJsonArray(jsonObject.optString("result"), MovieDetailBean[].class);
                        if (list == null || list.size() < 1) {
                            return;
                        }

                        AppConfig t;
                        // Removes the group's current movies, from position - 1 down to type. E.g.
                        // with type 5 and footer at 9, rows 8, 7, 6 and 5 go.
                        for (int i = position; i > type; i--) {
                            if ((t = items.get(i - 1)) != null) {
                                items.remove(t);
                            }
                        }
                        AppConfig temp;
                        // Each movie is inserted at type, pushing earlier ones down, so the
                        // fetched list ends up in reverse order.
                        for (MovieDetailBean movieDetailBean : list) {
                            temp = createMovieItem(movieDetailBean, typeId);
                            items.add(type, temp);
                        }
                        // Change in group size for later footers: 6 new movies replacing 4 gives
                        // delta 2.
                        int delta = list.size() - (position - type);
                        // Starts after this group's footer, which now sits at type + list.size(),
                        // and moves the first-movie index of each later footer by delta.
                        for (int k = type + list.size() + 1; k < items.size(); k++) {
                            if (items.get(k).getOffset() == 13) {
                                items.get(k).setType(items.get(k).getType() + delta);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        String msg = jsonObject.optString("error");
                        ToastUtil.showToast(context, msg);
                    }

                    hideLoading();
                } catch (Exception e) {
                    ToastUtil.showToast(context, MyApplication.getInstance().getString(R.string.toast_parse_data_error));
                    e.printStackTrace();
                    hideLoading();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                ToastUtil.showToast(context, MyApplication.getInstance().getString(R.string.toast_net_timeout));
            }
        });

    }

    /**
     * A false "success" shows the server's "error" text and leaves the rows unchanged.
     */
    public final void parseMovieList(String responseString) throws Exception {
        JSONObject resultObject = new JSONObject(responseString);
        if (resultObject.getBoolean("success")) {
            if (movieBeans.size() > 0) {
                movieBeans.clear();
            }
            // The old groups are dropped and the new ones appended, and buildMovieItems then adds
            // their rows after the header.
            movieBeans.addAll(ResponseParser.parseJsonArray(resultObject.optString("result"), MovieBean[].class));
            buildMovieItems();

        } else {
            String msg = resultObject.optString("error");
            ToastUtil.showToast(context, msg);
        }

    }

}
