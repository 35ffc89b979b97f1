/*
 * Builds the film home feed as one flat list of AppConfig entries shown in a 300-span grid, and
 * opens the category, search and player screens from clicks. initViews and onRefresh both go
 * through resetFeed, which starts a fixed chain: two local entries, then the banner request, then
 * the home request whose menu row and recommend rows are appended in that order. Each step appends
 * to the shared items list and notifies the adapter, so the order in which the callbacks run
 * decides the order of rows. The loading dialog shown before the banner request is hidden in the
 * callbacks of the home request. Click handlers that open another screen first check the logged-in
 * state and show a login prompt instead when it is false.
 */
package com.milavia.valvilix.film;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.film.adapters.FilmAdapter;
import com.milavia.valvilix.login.LoginAndRegisterActivity;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.video.VideoPlayerActivity;
import com.milavia.valvilix.widget.LoadMoreRecyclerView;

import model.AppConfig;
import model.SelectOption;
import app.home.entry.BannerItem;
import app.game.common.ToastUtil;
import app.net.request.RequestBuilder;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.ui.alert.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 电影首页
 */
public class FilmFragment extends BaseFragment<NoViewModel> implements FilmAdapter.FilmItemClickListener,
        LoadMoreRecyclerView.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Both views are looked up in bindRootView; initViews dereferences recyclerView, so it needs
     * bindRootView to have run first.
     */
    public LoadMoreRecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Created in initViews around the items list below; the methods here add to or clear that list
     * and then notify this adapter.
     */
    public FilmAdapter filmAdapter;
    /**
     * The same list instance that initViews hands to FilmAdapter, shared by every step of the feed
     * chain and read back by position in onFilmClick.
     */
    public List<AppConfig> items = new ArrayList<>();
    public AppConfig placeholderItem = new AppConfig();

    /**
     * Built once in initViews and reused by showLoginDialog, which resets it before each prompt.
     */
    public AlertDialogBuilder loadingDialog;

    /**
     * Second step of the feed chain: appends the offset-2 entry right after resetFeed's offset-1
     * entry, then starts the banner request. Called only from resetFeed, so items holds exactly
     * these two entries when loadMovieList begins.
     */
    public final void addCategorySection(){
        AppConfig Navigation = new AppConfig();
        Navigation.setOffset(2);
        Navigation.setLimit(300);

        items.add(Navigation);
        filmAdapter.notifyDataSetChanged();

        loadMovieList(); //Banner
    }

    /**
     * Fallback banner for when the banner request fails, its body cannot be parsed or it reports
     * no success: two items with ids 0 and 1 and empty image URLs. It still continues the chain
     * with loadAdultMovies.
     */
    public final void  addBannerSection(){
        List<BannerItem> bannerItems = new ArrayList<>();
        AppConfig banner = new AppConfig();
        banner.setOffset(3);//Banner
        banner.setLimit(300);
        banner.setBanners(bannerItems);
        for (int i = 0; i < 2; i++) {
            BannerItem bannerItem = new BannerItem();
            bannerItem.setId(i);
            bannerItem.setImageUrl("");
            bannerItems.add(bannerItem);
        }
        items.add(banner);
        filmAdapter.notifyDataSetChanged();
        loadAdultMovies();
    }


    /**
     * Restarts the feed from scratch: clearing first drops every row of an earlier load, then the
     * offset-1 entry goes to index 0 before addCategorySection continues the chain. Example: after
     * a full load with two recommend groups of two movies each, items holds 4 + 2 × (1 + 2 × 3) =
     * 18 entries, and this call shrinks it to 1 before the chain rebuilds it.
     */
    public final void resetFeed() {
        AppConfig placeholder = new AppConfig();
        placeholder.setOffset(1);
        placeholder.setLimit(300);

        items.clear();
        items.add(placeholder);
        addCategorySection();
    }

    /**
     * Positions 0 to 7 are passed on unchanged as FilmCategory together with FilmType 1.
     * onViewClick is the only caller here and has already checked login before calling.
     */
    public final void openFilmCategory(int position){
        if(!MyApplication.getLoggedIn()){
            showLoginDialog();
            return;
        }
        Intent intent = new Intent(activity, FilmSecondActivity.class);
        intent.putExtra("FilmType",1);
        switch (position) {
            case 0:
                intent.putExtra("FilmCategory",0);
                break;
            case 1:
                intent.putExtra("FilmCategory",1);
                break;
            case 2:
                intent.putExtra("FilmCategory",2);
                break;
            case 3:
                intent.putExtra("FilmCategory",3);
                break;
            case 4:
                intent.putExtra("FilmCategory",4);
                break;
            case 5:
                intent.putExtra("FilmCategory",5);
                break;
            case 6:
                intent.putExtra("FilmCategory",6);
                break;
            case 7:
                intent.putExtra("FilmCategory",7);
                break;
            // A position outside 0..7, for example 8, starts nothing, so FilmSecondActivity never
            // receives it.
            default: return;
        }
        startActivity(intent);
    }

    /**
     * Requests the banner carousel with GET. Either way one offset-3 banner entry is appended and
     * loadAdultMovies follows: parsed banners on success, the fallback from addBannerSection on a
     * network error or any exception while reading or parsing.
     */
    public final void loadMovieList(){
        // Shown here and hidden only in loadAdultMovies' callbacks, so it stays up across both
        // requests.
        showLoading(); //加载弹出框
        ApiClient apiClient = ApiClient.getInstance();
        RequestBuilder request = apiClient.getRequest(ConstantsUtil.movieCarouselApi);
        request.setGet(true);
        request.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    // string() reads the whole body; an I/O failure here lands in the catch below
                    // and falls back to the default banner.
                    String data = responseBody.string();
                    parseBanners(data); //解析电影影片Banner
                } catch (Exception e) {
                    String message = "data list e1 " + e.getMessage();
                    e.printStackTrace();
                    addBannerSection();  //异常-->加载默认Banner
                }
            }

            @Override
            public void onError(Throwable e) {
                String message = "data list e2 " + e.getMessage();
                addBannerSection();  //异常-->加载默认Banner
            }
        });
    }

    /**
     * Last link of the chain, reached from parseBanners or addBannerSection, so it runs once per
     * resetFeed. Both callbacks hide the loading dialog that loadMovieList showed.
     */
    public final void loadAdultMovies(){
        ApiClient apiClient = ApiClient.getInstance();
        RequestBuilder requestBuilder = apiClient.getRequest(ConstantsUtil.cgIndexMovieListApi +"/adult/4");
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    String data = responseBody.string();
                    // parseHomeJson appends the menu row and then the recommend rows; if it throws
                    // partway, the rows already appended stay in items and the catch below reports
                    // a parse error.
                    parseHomeJson(data);
                    hideLoading(); //隐藏加加载框
                } catch (Exception e) {
                    // The answer can arrive after the fragment is detached, where getString would
                    // throw IllegalStateException, so the toast is skipped.
                    if (isAdded())
                        ToastUtil.show(context, getString(R.string.toast_parse_data_error));
                    e.printStackTrace();
                    hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading(); //隐藏加加载框
                if (isAdded())
                    ToastUtil.show(context, getString(R.string.toast_net_timeout));
            }
        });
    }

    /**
     * Throws on malformed JSON, and the caller then adds the default banner. When success is false
     * it adds the default banner itself, which continues the chain the same way.
     */
    public final void parseBanners(String data) throws Exception {
        List<BannerItem> bannerItems = new ArrayList<>();
        JSONObject object = new JSONObject(data);
        if (!object.getBoolean("success")) {
            addBannerSection();  //失败-->加载默认Banner
            return;
        }
        // The banner array sits two levels deep under result.result; a missing key throws back to
        // loadMovieList's catch, which adds the fallback banner.
        JSONArray array = object.getJSONObject("result").getJSONArray("result");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            // Unused entries are skipped, but ids keep the array index i, so they can have gaps:
            // with three entries where the middle one is not in use, the banners get ids 0 and 2.
            if (!item.getBoolean("isUsing")) { //只保留可用图片
                continue;
            }
            BannerItem bannerItem = new BannerItem();
            bannerItem.setId(i);
            bannerItem.setImageUrl(item.getString("imageUrl"));
            bannerItems.add(bannerItem);
        }

        AppConfig banner = new AppConfig();
        banner.setOffset(3);//Banner
        banner.setLimit(300);
        banner.setBanners(bannerItems);

        // Lands at index 2, after the offset-1 and offset-2 entries from resetFeed.
        items.add(banner);
        filmAdapter.notifyDataSetChanged();

        // Started only after the banner is in place, so the menu and recommend rows come after it.
        loadAdultMovies();
    }

    /**
     * Turns movieMenuList into one offset-4 entry holding a SelectOption per menu: the numeric id
     * goes through reserved, name into key and imgUrl into value. A missing field throws before
     * anything is appended, so the menu row is either added whole or not at all.
     */
    public final void parseMenuList(JSONArray array) throws Exception {
        AppConfig Navigation = new AppConfig(); //分类导航
        List<SelectOption> temp = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject ob = array.getJSONObject(i);
            SelectOption movieMenuModel = new SelectOption();
            movieMenuModel.reserved(ob.getInt("id"));
            movieMenuModel.setKey(ob.getString("name"));
            movieMenuModel.setValue(ob.getString("imgUrl"));
            temp.add(movieMenuModel);
        }
        Navigation.setLimit(300);
        Navigation.setOffset(4);
        Navigation.setCategories(temp);
        items.add(Navigation);
        filmAdapter.notifyDataSetChanged();
    }

    /**
     * With success true the menu row is appended before the recommend rows; with success false
     * only a toast is shown and no rows are added, leaving the feed with its first three entries.
     */
    public final void parseHomeJson(String data) throws Exception {
        JSONObject object = new JSONObject(data);
        if (object.getBoolean("success")) {
            JSONObject result = object.getJSONObject("result");
            parseMenuList(result.getJSONArray("movieMenuList")); //分类列表
            parseRecommendList(result.getJSONArray("movieRecommendList")); //推荐列表
        } else {
            ToastUtil.show(context, getString(R.string.toast_request_error));
        }
    }

    //分类的子项内容
    public final void parseRecommendList(JSONArray array) throws Exception {
        // Each group becomes an offset-5 title entry followed, per movie, by three entries: a left
        // offset-7 spacer, the offset-6 movie and a right offset-7 spacer. The spacer limits swap
        // with the parity of j, so a pair of movies sums to 10 + 135 + 5 + 5 + 135 + 10 = 300, the
        // span count set in initViews.
        for (int i = 0; i < array.length(); i++) {
            AppConfig titleRes = new AppConfig();
            titleRes.setOffset(5);
            titleRes.setLimit(300);
            JSONObject item = array.getJSONObject(i);
            // bannerUrl carries the group's menuId and linkUrl its menuName, while priority stores
            // the group's index i.
            titleRes.setBannerUrl(item.getString("menuId"));
            titleRes.setLinkUrl(item.getString("menuName"));
            titleRes.setPriority(i);
            items.add(titleRes);
            JSONArray mrList = item.getJSONArray("mrList"); //影片数组
            for (int j = 0; j < mrList.length(); j++) {
                AppConfig placer_left = new AppConfig(); //占位
                placer_left.setOffset(7);
                placer_left.setLimit(j % 2 == 0 ? 10 : 5);
                items.add(placer_left);

                AppConfig movieResource = new AppConfig(); //电影资源对象
                JSONObject movie = mrList.getJSONObject(j); //影片json对象
                // iconUrl holds the movie id; onFilmClick reads it back with getIconUrl and sends
                // it as videoId.
                movieResource.setIconUrl(movie.getString("id"));
                movieResource.setLabel(movie.getString("name"));
                movieResource.setButtonText(movie.getString("score")); // 影片评分
                movieResource.setMessage(movie.getString("coverurl"));
                movieResource.setSummary(movie.getString("videoduration")); // 影片时长
                // viplevel is read as an int and stored as its decimal string, e.g. 2 becomes "2";
                // a non-numeric value throws.
                movieResource.setNote(movie.getInt("viplevel") + "");
                movieResource.setLimit(135);
                movieResource.setOffset(6);
                items.add(movieResource);

                AppConfig placer_right = new AppConfig(); //占位
                placer_right.setOffset(7);
                placer_right.setLimit(j % 2 == 0 ? 5 : 10);
                items.add(placer_right);
            }
        }
        // A single notify after the whole loop; if a movie throws partway, the entries added
        // before it stay in items and this notify is skipped.
        filmAdapter.notifyDataSetChanged();
    }

    /**
     * Needs loadingDialog from initViews; reset clears whatever the previous prompt set before the
     * new message and buttons. The positive button starts LoginAndRegisterActivity, the negative
     * one dismisses the dialog.
     */
    public final void showLoginDialog() {
        AlertDialogBuilder dialogBuilder = this.loadingDialog;
        dialogBuilder.reset();
        dialogBuilder.setMessage(getString(R.string.login_then_game));
        dialogBuilder.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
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
        return R.layout.fgm_film;
    }

    /**
     * The adapter must exist before its span size lookup is given to the layout manager, and
     * loadingDialog is built before resetFeed starts the requests, so a login prompt from any
     * click finds it ready.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        // 300 spans in total; each entry's share comes from the adapter's span size lookup set
        // below.
        GridLayoutManager layoutManager = new GridLayoutManager(getLifecycleActivity(), 300);
        recyclerView.setLayoutManager(layoutManager);
        filmAdapter = new FilmAdapter(getLifecycleActivity(), context, items);
        filmAdapter.setOnFilmItemClickListener(this);
        layoutManager.setSpanSizeLookup(filmAdapter.getSpanSizeLookup());
        recyclerView.setAdapter(filmAdapter);
        recyclerView.setOnLoadMoreListener(this);
        placeholderItem.setOffset(1001);
        placeholderItem.setLimit(300);

        AlertDialogBuilder loadingDialog = new AlertDialogBuilder(context);
        loadingDialog.build();
        this.loadingDialog = loadingDialog;

        resetFeed();
    }


    @Override
    public void bindRootView(Object root, View view) {
        recyclerView=view.findViewById(R.id.fgm_film_recycle_view);
        refreshLayout = view.findViewById(R.id.fgm_film_refresh);
        refreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The swipe spinner is stopped at once and the loading dialog shows progress instead;
     * resetFeed then rebuilds the whole chain.
     */
    @Override
    public void onRefresh() {
        items.clear();
        showLoading(); //弹出加载框
        refreshLayout.setRefreshing(false);
        resetFeed();
    }

    /**
     * Login is checked before the view id, so no branch runs for a logged-out user. The search
     * views open FilmSecondActivity with FilmType 0; the eight category views map game1..game8 to
     * FilmCategory 0..7 with FilmType 1, the same mapping openFilmCategory uses for positions. Any
     * other id does nothing.
     */
    @Override
    public void onViewClick(View view) {
        if(!MyApplication.getLoggedIn()){
            showLoginDialog();
            return;
        }
        switch (view.getId()){
            case R.id.item_home_header_ll_more:
                // The tag must be an Integer; a null tag fails when it is unboxed.
                openFilmCategory((Integer) view.getTag());
                break;
            case R.id.item_film_search_ll_search:
            case R.id.item_film_search_tv:
                Intent intent = new Intent(activity, FilmSecondActivity.class);
                intent.putExtra("FilmType",0);
                startActivity(intent);
                break;
            case R.id.item_film_ca_tv_game1:
                Intent intent1 = new Intent(activity, FilmSecondActivity.class);
                intent1.putExtra("FilmType",1);
                intent1.putExtra("FilmCategory",0);
                startActivity(intent1);
                break;
            case R.id.item_film_ca_tv_game2:
                Intent intent2 = new Intent(activity, FilmSecondActivity.class);
                intent2.putExtra("FilmType",1);
                intent2.putExtra("FilmCategory",1);
                startActivity(intent2);
                break;
            case R.id.item_film_ca_tv_game3:
                Intent intent3 = new Intent(activity, FilmSecondActivity.class);
                intent3.putExtra("FilmType",1);
                intent3.putExtra("FilmCategory",2);
                startActivity(intent3);
                break;
            case R.id.item_film_ca_tv_game4:
                Intent intent4 = new Intent(activity, FilmSecondActivity.class);
                intent4.putExtra("FilmType",1);
                intent4.putExtra("FilmCategory",3);
                startActivity(intent4);
                break;
            case R.id.item_film_ca_tv_game5:
                Intent intent5 = new Intent(activity, FilmSecondActivity.class);
                intent5.putExtra("FilmType",1);
                intent5.putExtra("FilmCategory",4);
                startActivity(intent5);
                break;
            case R.id.item_film_ca_tv_game6:
                Intent intent6 = new Intent(activity, FilmSecondActivity.class);
                intent6.putExtra("FilmType",1);
                intent6.putExtra("FilmCategory",5);
                startActivity(intent6);
                break;
            case R.id.item_film_ca_tv_game7:
                Intent intent7 = new Intent(activity, FilmSecondActivity.class);
                intent7.putExtra("FilmType",1);
                intent7.putExtra("FilmCategory",6);
                startActivity(intent7);
                break;
            case R.id.item_film_ca_tv_game8:
                Intent intent8 = new Intent(activity, FilmSecondActivity.class);
                intent8.putExtra("FilmType",1);
                intent8.putExtra("FilmCategory",7);
                startActivity(intent8);
                break;
        }
    }

    /**
     * position indexes items directly, so it must be a position in this same list; a null entry is
     * ignored before the login check, and only iconUrl, the movie id, is read.
     */
    @Override
    public void onFilmClick(View view, int position) {
        AppConfig resource = items.get(position);
        if (resource == null) {
            return ;
        }
        if(!MyApplication.getLoggedIn()){
            showLoginDialog();
            return ;
        }
        Activity activity = getLifecycleActivity();
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        String videoId=resource.getIconUrl(); //影片Id
        intent.putExtra("videoId",videoId);
        String message = "film >>> id "+ videoId;
        startActivity(intent);
    }
    @Override
    public void onTagClick(String label) {

    }

    /**
     * Loading more adds nothing; the feed is built only through resetFeed.
     */
    @Override
    public void onLoadMore() {
    }
}
