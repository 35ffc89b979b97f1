/*
 * Game lobby screen: a banner carousel on top, a category menu on the left and a three-column game
 * grid on the right. initViews starts two chains. The carousel request fills carouselItems. The
 * featured-games request, once it succeeds, starts the full game-list request. The hot-games
 * response puts a hot section at index 0 of both lists, and the game-list response appends one
 * section per non-empty category and then hands both lists to the adapters. sectionPositions links
 * each menu row to its header row in the grid, so menu taps scroll the grid and grid scrolling
 * moves the menu selection.
 */
package com.milavia.valvilix.game;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.baselibrary.banner.Banner;
import com.milavia.baselibrary.banner.indicator.CircleIndicator;
import com.milavia.valvilix.MainActivity;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.GameBig;
import com.milavia.valvilix.beans.GameSmall;
import com.milavia.valvilix.beans.HotGame;
import com.milavia.valvilix.game.adapter.GameMenuAdapter;
import com.milavia.valvilix.game.adapter.GameSmallAdapter;
import com.milavia.valvilix.home.CarouselImageAdapter;
import com.milavia.valvilix.mine.activity.MineSetActivity;
import com.milavia.valvilix.utils.ConstantsUtil;

import app.core.base.util.ScreenUtils;
import app.home.entry.BannerItem;
import app.game.common.ApiConfig;
import app.game.common.IntentLauncher;
import app.game.common.PrefsStore;
import app.game.common.ToastUtil;
import app.net.request.JsonRequestBuilder;
import app.net.request.RequestBuilder;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import ui.popup.ViewSizer;
import app.analytics.AnalyticsTracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own menu and grid adapters: menu taps arrive in onMenuItemClick and game taps in
 * onGameClick, each as a position in leftItems or rightItems.
 */
public class GameTwoFragment extends BaseFragment<NoViewModel> implements GameMenuAdapter.MenuItemClickListener, GameSmallAdapter.GameClickListener {

    public RecyclerView rightRecyclerView;
    public GameMenuAdapter leftMenuAdapter;
    public GameSmallAdapter rightAdapter;
    /**
     * Rows of the left menu: one header GameSmall per section, in menu order; the same header
     * objects also sit in rightItems.
     */
    public List<GameSmall> leftItems;
    /**
     * Rows of the right grid: each section header (titleType 1) followed by its games (titleType
     * 0), all carrying their section's menu index.
     */
    public List<GameSmall> rightItems;
    /**
     * Maps a menu index to the grid position of that section's header; it is filled together with
     * leftItems, so each menu row added gets an entry.
     */
    public final Map<Integer, Integer> sectionPositions = new HashMap<>();
    public Banner<BannerItem, CarouselImageAdapter> banner;
    public List<BannerItem> carouselItems;
    public CarouselImageAdapter carouselAdapter;
    /**
     * Running count of rows added to rightItems, which makes it the grid position the next section
     * header will take. Example: a hot header plus 4 games leaves it at 5, so the first category
     * header maps to 5.
     */
    public int sectionCounter = 0;


    /**
     * Creates the fragment with an empty arguments bundle; nothing in this class reads from it.
     */
    public static GameTwoFragment newInstance() {
        Bundle args = new Bundle();
        GameTwoFragment fragment = new GameTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The list and the adapter are created only when missing, so a repeated call keeps the
        // existing carousel data and adapter.
        if (carouselItems == null){
            carouselItems = new ArrayList<>();
        }
        if (carouselAdapter == null){
            carouselAdapter = new CarouselImageAdapter(carouselItems, context);
        }
        banner.setAdapter(carouselAdapter).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(getContext()));
        banner.setOnBannerListener((data, position) -> {
            String ss = "position：" + position;
        });

        // Both requests are started here; the game grid is filled only after the featured request
        // succeeds, because that callback starts the game-list request.
        loadCarousel();
        requestFeatured();

        // Routes each tap to handleBannerClick with the tapped item; this listener is set after
        // the one above.
        banner.setOnBannerListener((obj, position) -> handleBannerClick(obj));
    }

    /**
     * Picks a destination by actionType: 7 reads the hyperlink as a keyword ("movie" switches to
     * the film tab, "activity" opens the promotions page), 6 and 2 open the hyperlink in a token
     * web view titled with the remark, 3 opens MineSetActivity, 4 opens top-up with an empty
     * argument, 0 and 5 open the hyperlink externally. Any other type, or type 7 with another
     * hyperlink, does nothing.
     */
    public final void handleBannerClick(BannerItem bannerItem) {
        if (bannerItem.getActionType() == 7) {
            if (bannerItem.getHyperlink().equals("movie")) {
                //Jump to movie page
                ((MainActivity) getLifecycleActivity()).restoreFilmTab();
                return;
            }
            if (bannerItem.getHyperlink().equals("activity")) {
                // Opens the promotions page under ConstantsUtil.baseUrl in the app's web view,
                // titled with R.string.promotions.
                context.startActivity(IntentLauncher.createWebViewIntent(context, ConstantsUtil.baseUrl + "tau/activity/",
                        context.getString(R.string.promotions), true, false,true));
                return;
            }
        }

        if (bannerItem.getActionType() == 6) {
            context.startActivity(IntentLauncher.createTokenWebIntent(context, bannerItem.getHyperlink(),
                    bannerItem.getRemark(), true));

            return;
        }
        if (bannerItem.getActionType() == 2) {
            context.startActivity(IntentLauncher.createTokenWebIntent(context, bannerItem.getHyperlink(),
                    bannerItem.getRemark(), true));
            return;
        }
        if (bannerItem.getActionType() == 3) {
            context.startActivity(new Intent(context, MineSetActivity.class));

            return;
        }
        if (bannerItem.getActionType() == 4) {
            context.startActivity(IntentLauncher.createTopUpIntent(context, ""));
            return;
        }
        // Types 0 and 5 open the hyperlink in an external viewer
        if (bannerItem.getActionType() == 0 || bannerItem.getActionType() == 5) {
            // Failures to start the viewer, such as no app handling the URI, show the try-again toast.
            try {
                Intent action = new Intent();
                action.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(bannerItem.getHyperlink());
                action.setData(content_url);
                context.startActivity(action);
            } catch (Exception e) {
                ToastUtil.showToast(context.getString(R.string.try_again_later));
            }
        }
    }

    /**
     * Swaps the carousel for two placeholder items (ids 0 and 1, empty image URL); every failure
     * path of the carousel load ends here.
     */
    public final void resetCarousel() {
        carouselItems.clear();
        for (int i = 0; i < 2; i++) {
            BannerItem bannerItem = new BannerItem();
            bannerItem.setId(i);
            bannerItem.setImageUrl("");
            carouselItems.add(bannerItem);
        }
        carouselAdapter.notifyDataSetChanged();
    }

    /**
     * Requests the carousel list with type 8; the MyApplication.getImei() value is both the path
     * prefix and the culture parameter. Any parse failure or network error shows a toast and falls
     * back to resetCarousel.
     */
    public final void loadCarousel() {

        RequestBuilder requestBuilder = ApiClient.getInstance().getLanguageRequest(ConstantsUtil.receptionUrlSecondary,
                MyApplication.getImei() + "/" + ConstantsUtil.anchorImageListApi);
        requestBuilder.addParam("webId", ApiConfig.webId);
        requestBuilder.addParam("type", 8);
        requestBuilder.addParam("culture", MyApplication.getImei());
        requestBuilder.addParam("company", ApiConfig.company);
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                // Exceptions from parseCarousel, such as malformed JSON or an entry without id or
                // imageUrl, are caught here as well.
                try {
                    String string = responseBody.string();
                    String message = "game carousel > " + string;
                    parseCarousel(string);
                } catch (Exception e) {
                    e.printStackTrace();
                    String message = "game carousel e >" + e.getMessage();
                    ToastUtil.show(context, getString(R.string.banner_data_error));
                    resetCarousel();
                }
            }

            @Override
            public void onError(Throwable e) {
                String message = "game carousel >>>>> " + e.getMessage();
                ToastUtil.show(context, getString(R.string.get_carousel_error));
                resetCarousel();
            }
        });
    }

    /**
     * Expects an object with a success flag and a result array. id and imageUrl are read with
     * getInt and getString, which throw when the key is missing, and that exception reaches
     * loadCarousel's handler.
     */
    public final void parseCarousel(String s) throws Exception {
        JSONObject object = new JSONObject(s);
        // Items are collected in a separate list first, so a throw partway through leaves
        // carouselItems unchanged.
        List<BannerItem> b = new ArrayList<>();
        if (object.getBoolean("success")) {
            JSONArray result = object.getJSONArray("result");
            for (int i = 0; i < result.length(); i++) {
                JSONObject o = result.getJSONObject(i);
                // optInt returns 0 for a missing key, so entries without isUsing are kept too.
                // Example: isUsing values 0, 1, missing keep the first and third entries.
                int isUsing = o.optInt("isUsing");
                if (isUsing == 0) {
                    BannerItem bannerItem = new BannerItem();
                    bannerItem.setId(o.getInt("id"));
                    bannerItem.setImageUrl(o.getString("imageUrl"));
                    bannerItem.setHyperlink(o.optString("hyperlink"));
                    bannerItem.setActionType(o.optInt("actionType"));
                    bannerItem.setRemark(o.optString("remark"));
                    b.add(bannerItem);
                }
            }
            // carouselItems is changed in place, since it is the list passed to the adapter's
            // constructor, and then the adapter is notified.
            carouselItems.clear();
            carouselItems.addAll(b);
            carouselAdapter.notifyDataSetChanged();

            String message = ">>>>>>>>>>>>>>>>>>>" + carouselItems.size();
        } else {
            // When success is false the placeholders are shown and the server's error message is
            // toasted.
            resetCarousel();
            ToastUtil.showMessage(object.getJSONObject("error").getString("message"));
        }
    }

    /**
     * Appends one menu row and one grid section per category after any hot section, then gives
     * both lists to the adapters. Categories whose gameList is null or empty are removed first, so
     * they get no menu row and the section indices stay consecutive. A null data list still hands
     * over the rows already collected, such as the hot section.
     */
    public final void parseBigGames(String string) {
        List<GameBig.DataGame> dataGames = GameBig.objectFromData(string).getData();
        if (dataGames == null) {
            leftMenuAdapter.setItems(leftItems);
            rightAdapter.setItems(rightItems);
            return;
        }
        Iterator<GameBig.DataGame> iterator = dataGames.iterator();
        while (iterator.hasNext()) {
            GameBig.DataGame next = iterator.next();
            if (next.getGameList() == null || next.getGameList().size() == 0) {
                iterator.remove();
            }
        }
        // Menu indices start after the sections already recorded: with a hot section present
        // hotSize is 1, so the first category gets index 1. This relies on parseHotGames having
        // run first.
        int hotSize = sectionPositions.size();
        for (int i = 0; i < dataGames.size(); i++) {
            GameSmall gameSmall = new GameSmall();
            gameSmall.setCategory(dataGames.get(i).getCategoryName());
            gameSmall.setTitleType(1);
            leftItems.add(gameSmall);
            // The header object is shared by both lists; its index is the menu row it belongs to.
            gameSmall.setIndex(i + hotSize);

            rightItems.add(gameSmall);
            // Example: after a hot header and 4 hot games sectionCounter is 5, so menu index 1
            // maps to grid position 5; with 6 games in that category, index 2 maps to 12.
            sectionPositions.put(i + hotSize, sectionCounter);
            sectionCounter++;
            for (int j = 0; j < dataGames.get(i).getGameList().size(); j++) {
                GameSmall gameSmall1 = dataGames.get(i).getGameList().get(j);
                gameSmall1.setTitleType(0);
                // Each game carries its section's menu index, which the scroll listener uses to
                // select the menu row.
                gameSmall1.setIndex(i + hotSize);
                rightItems.add(gameSmall1);
                sectionCounter++;
            }
        }
        leftMenuAdapter.setItems(leftItems);
        rightAdapter.setItems(rightItems);
    }

    /**
     * Puts the hot section first: its header goes at index 0 of both lists with menu index 0,
     * followed by its games in the grid. It does not call setItems; these rows appear when the
     * game-list callback hands the lists to the adapters. A null data list adds no hot section, so
     * the categories then start at menu index 0.
     */
    public final void parseHotGames(String string) {
        List<GameSmall> data = HotGame.objectFromData(string).getData();
        if (data == null) {
            return;
        }
        GameSmall hotGame = new GameSmall();
        hotGame.setCategory(getString(R.string.hot_game_s));
        hotGame.setTitleType(1);
        leftItems.add(0, hotGame);
        hotGame.setIndex(0);
        rightItems.add(0, hotGame);
        // With no rows counted yet, sectionCounter is 0 and the hot header maps to grid position
        // 0.
        sectionPositions.put(0, sectionCounter);
        sectionCounter++;
        for (int j = 0; j < data.size(); j++) {
            GameSmall gameSmall1 = data.get(j);
            gameSmall1.setTitleType(0);
            gameSmall1.setIndex(0);
            rightItems.add(gameSmall1);
            sectionCounter++;
        }
    }

    /**
     * Request the back-end list interface
     */
    public final void requestGameList() {
        // Maps the culture value to a lang code: anything containing "en" sends "en", otherwise
        // anything containing "CN" sends "cn", and everything else sends "vn". Example: "zh-CN"
        // gives "cn" and "en-US" gives "en".
        String EN = "en";
        String configCulture = MyApplication.getImei();
        if (!configCulture.contains(EN)) {
            if (configCulture.contains("CN")) {
                configCulture = "cn";
            } else {
                configCulture = "vn";
            }
        } else {
            configCulture = EN;
        }
        JSONObject object = new JSONObject();
        // If a put throws, a toast is shown and the request is still sent with the fields added so
        // far.
        try {
            object.put("sessionId", PrefsStore.getSessionId(context));
            object.put("currency", PrefsStore.getIdModCurrency(context));
            object.put("username", PrefsStore.getUserName(context));
            object.put("userId", PrefsStore.getUserId(context));
            object.put("webId", ApiConfig.webId);
            object.put("lang", configCulture);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(context, getString(R.string.tv_params_error));
        }
        String message = "请求游戏列表界面 >> " + object.toString();
        JsonRequestBuilder jsonRequestBuilder = ApiClient.getInstance().postLanguageRequest(ApiConfig.apiBaseUrl, "/api/game/gameList");
        jsonRequestBuilder.setJsonBody(object.toString());
        jsonRequestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                // This dismisses the loading shown by requestFeatured. If reading the body fails,
                // whatever is already collected is still handed to the adapters.
                progressDialog.dismissDialog();
                try {
                    String string = response.string();
                    parseBigGames(string);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.showError(getString(R.string.toast_request_error));
                    leftMenuAdapter.setItems(leftItems);
                    rightAdapter.setItems(rightItems);
                }
            }

            @Override
            public void onError(Throwable t) {
                String message = "t >>>" + t.getMessage();
                ToastUtil.showError(getString(R.string.toast_request_error));
                // Dismisses the loading shown by requestFeatured when the game-list call fails.
                progressDialog.dismissDialog();
            }
        });
    }

    /**
     * Request hot games interface
     */
    public final void requestFeatured() {
        //load progressbar
        showLoading();
        // Same lang mapping as requestGameList.
        String EN = "en";
        String configCulture = MyApplication.getImei();
        if (!configCulture.contains(EN)) {
            if (configCulture.contains("CN")) {
                configCulture = "cn";
            } else {
                configCulture = "vn";
            }
        } else {
            configCulture = EN;
        }
        JSONObject object = new JSONObject();
        // Same request body as requestGameList; only the endpoint differs.
        try {
            object.put("sessionId", PrefsStore.getSessionId(context));
            object.put("currency", PrefsStore.getIdModCurrency(context));
            object.put("username", PrefsStore.getUserName(context));
            object.put("userId", PrefsStore.getUserId(context));
            object.put("webId", ApiConfig.webId);
            object.put("lang", configCulture);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(context, getString(R.string.tv_params_error));
        }
        String message = "请求游戏列表界面 >> " + object.toString();
        JsonRequestBuilder jsonRequestBuilder = ApiClient.getInstance().postLanguageRequest(ApiConfig.apiBaseUrl, "/api/game/featured");
        jsonRequestBuilder.setJsonBody(object.toString());
        jsonRequestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                // Starting the game-list request here means it runs only after a successful
                // featured response, and the loading stays up until its callback dismisses it.
                requestGameList();
                try {
                    String string = response.string();
                    parseHotGames(string);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                String message = "t >>>" + t.getMessage();
                ToastUtil.showError(getString(R.string.toast_request_error));
                // On failure the game list is never requested, so the grid stays empty.
                progressDialog.dismissDialog();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_two;
    }

    @Override
    public void onMenuItemClick(int position) {
        // Highlights the tapped row and scrolls the grid so that the section's header sits at the
        // top with offset 0. The map value is unboxed to int, so position has to be a menu index
        // recorded in sectionPositions.
        leftMenuAdapter.setSelectedPosition(position);
        int sectionPosition = sectionPositions.get(position);
        ((GridLayoutManager) rightRecyclerView.getLayoutManager()).scrollToPositionWithOffset(sectionPosition, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker.onPageEnd("GameTwoFragment");
        // Banner autoplay and page timing stop here and restart in onResume, which keeps the
        // analytics start and end calls paired.
        banner.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.onPageStart("GameTwoFragment");
        banner.start();
    }

    @Override
    public void bindRootView(Object rootView, View view) {
        // Both item lists are created here, before the span lookup and scroll listener below read
        // them.
        leftItems = new ArrayList<>();
        rightItems = new ArrayList<>();
        // 适配沉浸式状态栏
        ViewSizer.applyTopBackground(getLifecycleActivity(), view.findViewById(R.id.frame_status_bar));
        banner = view.findViewById(R.id.banner);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // Keeps a 738:300 width-to-height ratio from the screen width, multiplying before dividing
        // so integer division loses less. Example: a width of 1080 gives 1080*300/738 = 439.
        layoutParams.height = ScreenUtils.getScreenWidth() * 300 / 738;

        RecyclerView leftRecyclerView = view.findViewById(R.id.left_recycler_view);
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        leftMenuAdapter = new GameMenuAdapter();
        leftMenuAdapter.setListener(this);
        leftRecyclerView.setAdapter(leftMenuAdapter);

        rightRecyclerView = view.findViewById(R.id.right_recycler_view);
        // Three columns: a section header spans all three and each game takes one cell. Example: a
        // header and 4 games lay out as a full-width row, then a row of 3 and a row of 1.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return rightItems.get(position).getTitleType() == 1 ? 3 : 1;
            }
        });

        rightRecyclerView.setLayoutManager(layoutManager);
        rightAdapter = new GameSmallAdapter();
        rightAdapter.setListener(this);
        rightRecyclerView.setAdapter(rightAdapter);

        rightRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the menu in step with the grid by selecting the first visible row's
                // section index; rows whose index is -1 leave the selection unchanged.
                final int position = ((GridLayoutManager) rightRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                final int index = rightItems.get(position).getIndex();
                if (index != -1) {
                    leftMenuAdapter.setSelectedPosition(index);
                }
            }
        });
    }

    @Override
    public void onGameClick(int position) {
        // position indexes rightItems; opens the game's gameLogin URL in the game web view, titled
        // with its name.
        startActivity(IntentLauncher.createGameWebIntent(context, rightItems.get(position).getGameLogin(), rightItems.get(position).getName(), false, true,false));

    }
}
