/*
 * Search screen that, before any search, lists a history title, a tag row of saved searches, and
 * hot keywords fetched from the server. After a search it shows a result count header and a paged
 * two-column grid of films. Every row is an AppConfig in items, shown by FilmAdapter on a 300-span
 * GridLayoutManager whose span sizes come from the adapter. The search button resets page to 1 and
 * replaces the list, while load-more increments page and appends; both paths end in
 * parseSearchResult, which re-adds the footer with whether more pages remain.
 */
package com.milavia.valvilix.film;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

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
import app.game.common.PrefsStore;
import app.game.common.ToastUtil;
import app.net.request.RequestBuilder;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.game.common.DialogUtil;
import app.game.common.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchFragment extends BaseFragment<NoViewModel> implements FilmAdapter.FilmItemClickListener, LoadMoreRecyclerView.OnLoadMoreListener {

    public FilmAdapter adapter;
    /**
     * Mutated in place and followed by notifyDataSetChanged; this is the list handed to
     * FilmAdapter in initViews.
     */
    public List<AppConfig> items = new ArrayList<>();
    /**
     * One reused footer row, appended after each page of results and removed before the next page
     * is appended.
     */
    public AppConfig footerItem = new AppConfig();
    /**
     * Stays 0 until setMode is called. Only SEARCH_MODE (1) makes the back button call
     * backListener; otherwise it finishes the host activity.
     */
    public int mode = 0;
    public static int SEARCH_MODE = 1;

    public OnSearchBackClickListener backListener;

    /**
     * page is 1-based, stepped by onLoadMore and rolled back when a load-more request fails.
     * totalCount holds the result count from the latest search response.
     */
    public int page = 1;
    public int totalCount = 0;


    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and searchMovies(true) undoes this on a network
        // error.
        page++;
        recyclerView.setLoading(false);
        searchMovies(true);
    }

    /**
     * Clears everything, including any search results, and starts the list again with the history
     * title row.
     */
    public final void resetHistorySection() {
        //add history title
        AppConfig historyTitle = new AppConfig();
        historyTitle.setLimit(300);
        historyTitle.setOffset(8);
        // getString needs the fragment attached to an activity, so the title is left unset when it
        // is not. The same guard precedes every toast.
        if (isAdded())
        historyTitle.setTitle(getString(R.string.tv_history_search));
        items.clear();
        items.add(historyTitle);
        adapter.notifyDataSetChanged();
    }

    public final void addHistoryItems() {
        AppConfig historyLabel = new AppConfig();
        String[] historyTagNames = PrefsStore.getSearchHistory(context);
        historyLabel.setOffset(9);
        historyLabel.setLimit(300);
        historyLabel.setTabNames(historyTagNames);
        historyLabel.setPageSize(6);
        items.add(historyLabel);
        adapter.notifyDataSetChanged();
    }

    public final void addHotHeader() {
        AppConfig hotTitle = new AppConfig();
        hotTitle.setLimit(300);
        hotTitle.setOffset(8);
        if (isAdded())
        hotTitle.setTitle(getString(R.string.tv_search_hot));
        items.add(hotTitle);
        adapter.notifyDataSetChanged();
    }

    public final void loadHotSearches() {
        showLoading();

        // Asynchronous request whose callback appends a hot title and one tag row after whatever
        // is in items when it returns.
        ApiClient.getInstance().getLanguageRequest(ConstantsUtil.ipServerUrl,
                MyApplication.getImei() + "/" + ConstantsUtil.movieKeywordListApi)
                .execute(new ResponseCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        hideLoading();
                        try {
                            String value = body.string();

                            JSONObject json = new JSONObject(value);
                            boolean state = json.getBoolean("success");
                            // When success is false, nothing is added and no message is shown.
                            if (state) {
                                addHotHeader();
                                // The parsed list is copied into a String array because the tag
                                // row takes an array.
                                List<String> hotNames = ResponseParser.parseJsonArray(json.optString("result"), String[].class);
                                AppConfig hot = new AppConfig();
                                String[] labels = new String[hotNames.size()];
                                for (int i = 0; i < hotNames.size(); i++) {
                                    labels[i] = hotNames.get(i);
                                }
                                hot.setLimit(300);
                                hot.setOffset(9);
                                hot.setPageSize(1002);
                                hot.setTabNames(labels);
                                items.add(hot);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            String message = "data list e " + e.getMessage();
                            if (isAdded())
                            ToastUtil.show(getString(R.string.toast_parse_data_error));
                            e.printStackTrace();
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        String message = "data list error e " + throwable.getMessage();
                        hideLoading();
                        if (isAdded())
                        ToastUtil.show(getString(R.string.toast_net_timeout));
                    }
                });
    }

    public final void searchMovies(boolean loadMore) {
        showLoading();
        RequestBuilder builder = ApiClient.getInstance().getLanguageRequest(ConstantsUtil.ipServerUrl,
                MyApplication.getImei() + "/" + ConstantsUtil.moviePageByKeywordApi);
        // Search requests carry authorization and send the edit text as keyStr with the current
        // page; the hot keyword request adds neither.
        builder.addAuthorization();
        //搜索文本keyStr
        builder.addParam("keyStr", etSearch.getText().toString());
        //当前页面
        builder.addParam("page", page);
        builder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                hideLoading();
                try {
                    String value = body.string();
                    // Exceptions from parseSearchResult, such as a movie entry missing a field,
                    // land here and show the parse-error toast.
                    parseSearchResult(value, loadMore);
                } catch (Exception e) {
                    e.printStackTrace();
                    String message = ">>1" + e.getMessage();
                    if (isAdded())
                    ToastUtil.show(getString(R.string.toast_parse_data_error));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                String message = ">>2" + throwable.getMessage();
                // Only a load-more failure rolls page back, so the next load-more asks for the
                // same page again.
                if (loadMore)
                page--;
                if (isAdded())
                ToastUtil.show(getString(R.string.toast_net_timeout));
            }
        });
    }

    /**
     * The first page replaces items with a count header; later pages drop the trailing footer,
     * append films and re-add it. Each film adds a spacer, the film and a spacer, with limits
     * 10+135+5 at even indexes and 5+135+10 at odd ones. That makes 150 per film, so two films add
     * up to 300, the grid's span count.
     */
    public final void parseSearchResult(String response, boolean loadMore) throws Exception {
        JSONObject json = new JSONObject(response);
        boolean state = json.getBoolean("success");
        if (state) {
            JSONObject currResult = json.getJSONObject("result");
            totalCount = currResult.getInt("count");

            if (!loadMore) {
                items.clear();
                AppConfig header = new AppConfig();
                header.setOffset(11);
                header.setLimit(300);
                header.setTag(String.valueOf(totalCount));
                items.add(header);
            } else {
                // Removes the footer left at the end by the previous page.
                items.remove(items.size() - 1);
            }
            JSONArray array = currResult.getJSONArray("movieList");
            for (int i = 0; i < array.length(); i++) {
                AppConfig leftSpace = new AppConfig();
                leftSpace.setOffset(7);
                leftSpace.setLimit(i % 2 == 0 ? 10 : 5);
                items.add(leftSpace);

                AppConfig item = new AppConfig();
                JSONObject jsonItem = array.getJSONObject(i);
                item.setOffset(6);
                item.setLimit(135);
                // The movie id is stored in iconUrl and read back by onFilmClick as the video id.
                // getString throws if any of these keys is missing.
                item.setIconUrl(jsonItem.getString("id"));
                item.setLabel(jsonItem.getString("name"));
                item.setNote(jsonItem.getString("viplevel"));
                item.setButtonText(jsonItem.getString("score"));
                item.setMessage(jsonItem.getString("coverurl"));
                item.setSummary(jsonItem.getString("videoduration"));
                items.add(item);

                AppConfig rightSpace = new AppConfig();
                rightSpace.setOffset(7);
                rightSpace.setLimit(i % 2 == 0 ? 5 : 10);
                items.add(rightSpace);
            }
            int size = totalCount;
            // Pages hold 10 results, rounded up: 25 results give 2 + 1 = 3 pages, 20 give 2, and 0
            // give 0.
            int allPages = size / 10 + (size % 10 == 0 ? 0 : 1);
            String loadInfo = "all size = " + totalCount + "page == " + page + " all " + allPages;

            recyclerView.setPageInfo(page, allPages);
            // Level 1001 while more pages remain, 1002 on the last; with 0 results, page 1 is not
            // below 0 pages, so it is 1002.
            footerItem.setLevel(page < allPages ? 1001 : 1002);
            //add Foot Item
            items.add(footerItem);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fgm_search_layout;
    }

    public ImageView backBtn;
    public EditText etSearch;
    public TextView searchBtn;
    public LoadMoreRecyclerView recyclerView;

    @Override
    public void bindRootView(Object savedInstanceState, View rootView) {
        recyclerView = rootView.findViewById(R.id.fgm_search_rv);
        backBtn = rootView.findViewById(R.id.fgm_search_img_back1);
        etSearch = rootView.findViewById(R.id.fgm_search_et);
        searchBtn = rootView.findViewById(R.id.fgm_search_tv_search);

        recyclerView.setOnLoadMoreListener(this);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SEARCH_MODE is set by the hosting activity's showTab, so back returns to its
                // category screen; in any other mode it closes the activity.
                if (mode == SEARCH_MODE)
                backListener.onSearchBack();
                else getLifecycleActivity().finish();
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //add history
                PrefsStore.addSearchHistory(context, etSearch.getText().toString());
                page = 1;
                searchMovies(false);
            }
        });
    }


    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        GridLayoutManager manager = new GridLayoutManager(getLifecycleActivity(),300);
        recyclerView.setLayoutManager(manager);
        // The adapter is kept across view recreation and still wraps the same items list, while
        // the layout manager, listener and span lookup are set again each time.
        if (adapter == null)
        adapter = new FilmAdapter(getLifecycleActivity(), context, items);
        adapter.setOnFilmItemClickListener(this);
        manager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.setAdapter(adapter);
        // The footer starts at level 1001 until the first result page sets its level.
        footerItem.setOffset(10);
        footerItem.setLevel(1001);
        footerItem.setLimit(300);
        //first check history
        resetHistorySection();
        addHistoryItems();
        loadHotSearches();

    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onTagClick(String key) {
        //click history or hot item: put it into the edit text
        etSearch.setText(key);
        // Only fills the box and moves the cursor to its end; the user still has to press search.
        etSearch.setSelection(etSearch.getText().length());
    }

    public void setOnSearchBackClickListener(OnSearchBackClickListener listener) {
        backListener = listener;
    }

    @Override
    public void onFilmClick(View view, int position) {
        if (MyApplication.getLoggedIn()) {
            // The position indexes items directly, so it counts header and spacer rows too.
            AppConfig item = items.get(position);
            Intent intent = new Intent(getLifecycleActivity(), VideoPlayerActivity.class);
            intent.putExtra("videoId", item.getIconUrl());
            startActivity(intent);
        }
        else {
            String content = getString(R.string.tv_login_notice);
            // Confirm opens the login screen; cancel only dismisses the dialog.
            DialogUtil.showConfirmDialog(getContext(), content, (dialog, which) -> goToLogin(dialog, which), (dialog, which) -> {
                if (dialog != null)
                    dialog.cancel();
            });
        }

    }

    private void goToLogin(DialogInterface dialog, int which) {
        Intent intent = new Intent(getContext(), LoginAndRegisterActivity.class);
        // NEW_TASK allows starting from a non-activity context, and CLEAR_TOP clears any
        // activities above an existing login screen in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getContext().startActivity(intent);
        if (dialog != null)
            dialog.cancel();
    }

    public interface OnSearchBackClickListener {
        void onSearchBack();
    }
}
