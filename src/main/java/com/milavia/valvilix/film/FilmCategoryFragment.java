/*
 * Builds a film screen from two chained requests: a list of filter groups, then the films matching
 * the chosen filters. initViews gives the adapter the items list and calls loadCategories.
 * parseCategories turns each non-empty result group into a filter list headed by an "all" entry,
 * packs the groups into one header VideoInfo at index 0 of items, and then calls loadFilms.
 * loadFilms sends the ids in selectedFilters, leaving out "all" entries, and parseFilms rebuilds
 * items after the header as divider, film, divider triples ending with footerItem. items is
 * changed in place and every change is followed by notifyDataSetChanged.
 */
package com.milavia.valvilix.film;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.film.adapters.FilmCategoryAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.video.VideoPlayerActivity;

import model.NamedCount;
import app.game.common.ToastUtil;
import app.net.request.RequestBuilder;
import app.net.request.JsonRequestBuilder;
import app.video.model.VideoInfo;
import app.net.http.ResponseCallback;
import app.net.http.ApiClient;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilmCategoryFragment extends BaseFragment<NoViewModel> implements FilmCategoryAdapter.CategoryClickListener {
    public interface OnSearchClickListener{
        void onSearchClick();
    }
    public RecyclerView recyclerView;
    public FilmCategoryAdapter categoryAdapter;
    public OnSearchClickListener searchListener;
    public ImageView backImage,searchImage;
    /**
     * Holds one list per non-empty category group, each starting with the synthetic "all" entry;
     * parseCategories rebuilds it on every successful response.
     */
    public List<List<NamedCount>> filterGroups=new ArrayList<>();
    /**
     * These are the filters whose ids loadFilms sends; onSelectionChanged replaces them, and so
     * does the preselection in parseCategories.
     */
    public List<NamedCount> selectedFilters = new ArrayList<>();
    public List<VideoInfo> items=new ArrayList<>();
    public VideoInfo footerItem;
    /**
     * -1 means nothing is preselected. parseCategories matches this against positions in the first
     * group, where 1 is the first real filter because 0 is the "all" entry.
     */
    public int selectedIndex=-1;

    @Override
    public int getLayoutId() {
        return R.layout.fgm_film_category_layout;
    }

    /**
     * Before initViews only the index is stored, and initViews later passes it to the adapter;
     * after that it also reloads categories so the preselection is applied again.
     */
    public void selectCategory(int index){
        this.selectedIndex=index;
        if(categoryAdapter!=null) {
            categoryAdapter.setSelectedPosition(index);
            loadCategories();
        }
    }

    @Override
    public void onSelectionChanged(List<NamedCount> selected) {
        // A null or empty selection is ignored, which keeps the previous filters and results.
        if(selected==null||selected.size()<1){
            return;
        }
        String name = selected.get(0).getName();
        String text = ">>>> "+name;
        selectedFilters.clear();
        selectedFilters.addAll(selected);
        loadFilms();
    }

    @Override
    public void onItemClick(View view, int position) {
        VideoInfo item = items.get(position);
        // Position 0 is the category header, so only later positions open the player; the videoId
        // extra is the author field, which parseFilms fills from the film's JSON "id".
        if (item!=null&&position>=1) {
            Intent intent = new Intent(getLifecycleActivity(), VideoPlayerActivity.class);
            intent.putExtra("videoId", item.getAuthor());
            startActivity(intent);
        }
    }
    @Override
    public void initViews(Bundle savedInstanceState) {
        // The grid has 300 spans, and the adapter's lookup decides how many each item takes.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getLifecycleActivity(),300);
        recyclerView.setLayoutManager(gridLayoutManager);
        categoryAdapter=new FilmCategoryAdapter(context,items,selectedIndex);
        categoryAdapter.setOnCategoryItemClickListener(this);
        gridLayoutManager.setSpanSizeLookup(categoryAdapter.getSpanSizeLookup());
        recyclerView.setAdapter(categoryAdapter);

        // footerItem is created once and appended by parseFilms after each list of films.
        footerItem=new VideoInfo();
        footerItem.setId(5);
        footerItem.setCount(300);

        // This runs after the adapter is attached because parseCategories calls
        // notifyDataSetChanged on categoryAdapter.
        loadCategories();
    }

    public void setOnSearchClickListener(OnSearchClickListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public void bindRootView(Object parent, View view) {
        // initViews uses recyclerView, so it depends on this binding having run first.
        recyclerView=(RecyclerView)view.findViewById(R.id.fgm_film_category_rv);
        backImage=(ImageView)view.findViewById(R.id.fgm_category_img_back);
        searchImage=(ImageView)view.findViewById(R.id.fgm_category_img_search);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLifecycleActivity().finish();
            }
        });
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(searchListener!=null){
                    searchListener.onSearchClick();
                }
            }
        });
    }



    /**
     * 加载 类型 和分类列表
     */
    public final void loadCategories(){
        showLoading();
        // The type list is requested for the "adult" path; onError only hides loading, leaving the
        // screen as it was.
        RequestBuilder http= ApiClient.getInstance().getRequest(ConstantsUtil.movieTypeListApi+"/adult");
        http.setGet(true);
        http.addAuthorization();
        http.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                hideLoading();
                try {
                   String resStr=response.string();
                   parseCategories(resStr);
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.show(context, getString(R.string.toast_parse_data_error));

                }
            }
            @Override
            public void onError(Throwable cause) {
                hideLoading();
            }
        });
    }

    public final void parseCategories(String resStr) throws Exception{
        JSONObject root=new JSONObject(resStr);
        boolean success = root.getBoolean("success");
        // When success is false nothing is changed and films are not requested.
        if(success){
            VideoInfo categoryBar=new VideoInfo();
            categoryBar.setId(6);
            categoryBar.setCount(300);
            // items and filterGroups are cleared only after a successful response, so a failed one
            // keeps the old content.
            items.clear();
            filterGroups.clear();
            JSONArray dataArr=root.getJSONArray("result");
            for (int i =0;i<dataArr.length();i++){
                JSONArray subArr=dataArr.getJSONArray(i);
                // Null or empty groups are skipped, so a group's index in filterGroups can be
                // lower than its JSON index.
                if(subArr!=null&&subArr.length()>0){
                    List<NamedCount> filters=new ArrayList<>();
                    // The "all" entry gets id 0 and sort "-1"; loadFilms recognises it by id 0
                    // together with this same string name and leaves it out of labelIds.
                    NamedCount allF=new NamedCount();
                    allF.setSort("-1");
                    allF.setName(getString(R.string.tv_all_null));
                    allF.setId(0);
                    filters.add(allF);
                    for(int j=0;j<subArr.length();j++){
                        JSONObject item=subArr.getJSONObject(j);
                        NamedCount filter=new NamedCount();
                        filter.setId(item.getInt("id"));
                        filter.setName(item.getString("name"));
                        filter.setSort(item.getString("sort"));
                        filters.add(filter);
                        // Preselection comes only from the first group. For example, selectedIndex
                        // 2 picks j=1, the second real filter. With 0 or -1 nothing matches, so
                        // selectedFilters keeps its previous content.
                        if(i==0){
                            if(selectedIndex!=0&&selectedIndex==j+1){
                                selectedFilters.clear();
                                selectedFilters.add(filter);
                            }
                        }
                    }
                    filterGroups.add(filters);
                }
            }
            // All groups go into the single header item at index 0, which parseFilms keeps as the
            // first item.
            categoryBar.setSections(filterGroups);
            items.add(categoryBar);
            categoryAdapter.notifyDataSetChanged();
            // Films are requested only after the categories parse successfully.
            loadFilms();
        }
    }


    public final void loadFilms(){
        JSONArray labelIds=new JSONArray();
        // For example, [all, id 7] gives labelIds [7], and an empty selection sends [].
        for (NamedCount f:selectedFilters){
            if(f.getId()==0&&f.getName().equals(getString(R.string.tv_all_null))){
                continue;
            }
            labelIds.put(f.getId());
        }
        JSONObject param=new JSONObject();
        try {
            // The query is fixed to page 1 with up to 100 results; only labelId varies.
            param.put("range","adult");
            param.put("mname","");
            param.put("isTop",2);
            param.put("pageIndex",1);
            param.put("pageSize",100);
            param.put("isHot",2);
            param.put("isRecommend",2);
            param.put("labelId",labelIds);
            String t=("请求 》》 "+param.toString());
        }catch (JSONException e){
            // If building the body fails, a toast is shown and neither the loading indicator nor
            // the request is started.
            e.printStackTrace();
            ToastUtil.show(context, getString(R.string.tv_canshu_error));
            return;
        }
        showLoading();
        JsonRequestBuilder http= ApiClient.getInstance().postRequest(ConstantsUtil.cgMovieListApi);
        http.setBasicAuth();
        http.setJsonBody(param.toString());
        // Failures in this callback only hide loading; no toast is shown and items stay unchanged.
        http.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                hideLoading();
                try {
                    String resStr=response.string();
                    parseFilms(resStr);
                }catch (Exception e){
                    e.printStackTrace();
                    String t=">>1"+e.getMessage();
                }
            }

            @Override
            public void onError(Throwable cause) {
                hideLoading();
                String t=">>2"+cause.getMessage();
            }
        });
    }

    public final void parseFilms(String resStr) throws Exception{
        JSONObject root=new JSONObject(resStr);
        boolean success = root.getBoolean("success");
        if(success){
            // The header from parseCategories is kept. If items is empty, get(0) throws, the
            // onSuccess catch absorbs it, and items stays untouched.
            VideoInfo first=items.get(0);
            items.clear();
            items.add(first);
            JSONObject resultJson=root.getJSONObject("result");

            JSONArray list=resultJson.getJSONArray("list");
            // Each film adds three items. Divider counts alternate by parity: i=0 gives 10 then 5,
            // and i=1 gives 5 then 10. n films plus the header and footer give 3n+2 items.
            for (int i=0;i<list.length();i++){
                VideoInfo leftDivider=new VideoInfo();
                leftDivider.setId(4);
                leftDivider.setCount(i%2==0?10:5);
                items.add(leftDivider);
                JSONObject item=list.getJSONObject(i);
                VideoInfo f=new VideoInfo();
                // The JSON id is stored as author, and onItemClick sends it as videoId.
                f.setAuthor(item.getString("id"));
                f.setTitle(item.getString("name"));
                f.setCoverUrl(item.getString("coverurl"));
                f.setDescription(item.getString("score"));
                f.setLink(item.getString("viplevel"));
                f.setCategory(item.getString("videoduration"));
                f.setCount(135);
                f.setId(3);
                items.add(f);
                VideoInfo rightDivider=new VideoInfo();
                rightDivider.setId(4);
                rightDivider.setCount(i%2==0?5:10);
                items.add(rightDivider);
            }

            items.add(footerItem);
            categoryAdapter.notifyDataSetChanged();
        }
    }

}
