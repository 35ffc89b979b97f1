/*
 * Shows a paged grid of films for one label, taken from selectedIndex, with the title read from
 * the host activity's "FilmTypeName" extra. initViews sets up the adapter over items and calls
 * loadFilms. parseFilms adds divider, film, divider triples per result, and onLoadMore raises
 * pageIndex before loading again. pageIndex is shared state: failures step it back, a page with
 * fewer than 10 films makes the current and next page equal and appends footerItem, and a full
 * first page immediately requests page 2. Each response, success or error, ends with
 * recyclerView.setLoading(false).
 */
package com.milavia.valvilix.film;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.film.adapters.FilmCategoryAdapter2;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.video.VideoPlayerActivity;
import com.milavia.valvilix.widget.LoadMoreRecyclerView;

import model.NamedCount;
import app.game.common.ToastUtil;
import app.net.request.RequestBuilder;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.video.model.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilmCategoryFragment2 extends BaseFragment<NoViewModel> implements FilmCategoryAdapter2.CategoryItemClickListener, LoadMoreRecyclerView.OnLoadMoreListener {
    public interface OnSearchClickListener2{
        void onSearchClick();
    }
    public LoadMoreRecyclerView recyclerView;
    public FilmCategoryAdapter2 adapter;
    public OnSearchClickListener2 searchListener;
    public ImageView backImage,searchImage;
    public TextView titleText;

    public List<VideoInfo> items=new ArrayList<>();
    public VideoInfo footerItem;
    /**
     * selectedIndex is sent as labelId; pageIndex starts at 1, which parseFilms treats as a fresh
     * list.
     */
    public int selectedIndex=-1,pageIndex=1;

    @Override
    public int getLayoutId() {
        return R.layout.fgm_film_category_layout;
    }

    /**
     * Stores the label for the next loadFilms call; no request is made here.
     */
    public void selectCategory(int index){
        this.selectedIndex=index;
        if(adapter!=null) {
            adapter.setSelectedPosition(index);
        }
    }

    @Override
    public void onLoadMore() {
        pageIndex+=1;
        loadFilms();
    }

    @Override
    public void onCategoriesChanged(List<NamedCount> categories) {
        if(categories==null||categories.size()<1){
            return;
        }
        String name = categories.get(0).getName();
        String text = ">>>> "+name;
        // The chosen categories themselves are not sent; the request uses selectedIndex and
        // pageIndex.
        loadFilms();
    }

    @Override
    public void onItemClick(View view, int position) {
        VideoInfo item = items.get(position);
        // Position 0 is skipped; the player gets the link (viplevel), the title, and the author,
        // which holds the film id.
        if (item!=null&&position>=1) {
            Intent intent = new Intent(getLifecycleActivity(), VideoPlayerActivity.class);
            intent.putExtra("videoVip",item.getLink());
            intent.putExtra("videoName",item.getTitle());
            intent.putExtra("videoId", item.getAuthor());
            startActivity(intent);
        }
    }
    @Override
    public void initViews(Bundle savedInstanceState) {
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getLifecycleActivity(),300);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter=new FilmCategoryAdapter2(context,items,selectedIndex);
        adapter.setOnCategoryItemClickListener(this);
        gridLayoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.setAdapter(adapter);
        footerItem=new VideoInfo();
        footerItem.setId(5);
        footerItem.setCount(300);
        loadFilms();
    }

    public void setOnSearchClickListener(OnSearchClickListener2 searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public void bindRootView(Object parent, View view) {
        recyclerView=(LoadMoreRecyclerView) view.findViewById(R.id.fgm_film_category_rv);
        recyclerView.setOnLoadMoreListener(this);
        backImage=(ImageView)view.findViewById(R.id.fgm_category_img_back);
        searchImage=(ImageView)view.findViewById(R.id.fgm_category_img_search);
        titleText=(TextView)view.findViewById(R.id.tv_title);
        // A missing extra leaves the title as null text.
        Intent intent=getLifecycleActivity().getIntent();
        String name=intent.getStringExtra("FilmTypeName");
        titleText.setText(name);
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

    public final void loadFilms(){
        showLoading();
        // The path joins the getImei value with the API path, and page and labelId are sent as
        // parameters.
        RequestBuilder http= ApiClient.getInstance().getLanguageRequest(ConstantsUtil.ipServerUrl, MyApplication.getImei()+"/"+ConstantsUtil.moviePageByLabelApi);
        http.addParam("page",pageIndex);
        http.addParam("labelId",selectedIndex);
        http.addAuthorization();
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
                    // Stepping back lets the next onLoadMore retry the same page, and pageIndex
                    // never drops below 1.
                    if(pageIndex>1){
                        pageIndex-=1;
                    }
                    ToastUtil.showMessage(getString(R.string.toast_parse_data_error));
                }
                recyclerView.setLoading(false);
            }

            @Override
            public void onError(Throwable cause) {
                hideLoading();
                String t=">>2"+cause.getMessage();
                if(pageIndex>1){
                    pageIndex-=1;
                }
                recyclerView.setLoading(false);
                ToastUtil.showMessage(getString(R.string.toast_request_error));
            }
        });
    }

    public final void parseFilms(String resStr) throws Exception{
        JSONObject root=new JSONObject(resStr);
        boolean success = root.getBoolean("success");
        if(success){
            // Only page 1 clears the list; later pages append to it.
            if(pageIndex==1){
                items.clear();
            }
            JSONArray list=root.getJSONArray("result");
            for (int i=0;i<list.length();i++){
                VideoInfo leftDivider=new VideoInfo();
                leftDivider.setId(4);
                leftDivider.setCount(i%2==0?10:5);
                items.add(leftDivider);
                JSONObject item=list.getJSONObject(i);
                VideoInfo f=new VideoInfo();
                f.setAuthor(item.getString("id"));
                f.setTitle(item.getString("name"));
                f.setCoverUrl(item.getString("coverurl"));
                f.setDescription(item.getString("score"));
                f.setLink(item.getString("viplevel"));
                // optInt gives 0 when "videoduration" is missing, and optDouble gives NaN when
                // "count" is missing.
                f.setCategory(String.valueOf(item.optInt("videoduration")));
                f.setDuration(item.optDouble("count"));
                f.setCount(135);
                f.setId(3);
                items.add(f);
                VideoInfo rightDivider=new VideoInfo();
                rightDivider.setId(4);
                rightDivider.setCount(i%2==0?5:10);
                items.add(rightDivider);
            }
            // For example, 7 films on page 3 give setPageInfo(3,3) and move the footer to the end,
            // while 10 or more give (3,4). Removing before adding keeps a single footer.
            if(list.length()<10){
                recyclerView.setPageInfo(pageIndex,pageIndex);
                if(items.contains(footerItem)){
                    items.remove(footerItem);
                }
                items.add(footerItem);
            }else{
                recyclerView.setPageInfo(pageIndex,pageIndex+1);
                // A full first page triggers page 2 at once, without waiting for a scroll.
                if(pageIndex==1) {
                    onLoadMore();
                }
            }
            adapter.notifyDataSetChanged();
        }else{
            // On a false success, paging stops at the current page and the footer is appended,
            // while pageIndex is not rolled back.
            recyclerView.setPageInfo(pageIndex,pageIndex);
            if(items.contains(footerItem)){
                items.remove(footerItem);
            }
            items.add(footerItem);
            adapter.notifyDataSetChanged();
        }
    }

}
