/*
 * Shows the stored user's site letters as a paged list that grows as the user scrolls.
 * bindRootView sets up a vertical list and registers the fragment for load-more. initViews wraps
 * mailList in the adapter and asks for page 1, and each onLoadMore raises pageIndex and asks for
 * the next page. loadMessages posts the site, company, user and page; on success it clears the
 * list for page 1, estimates how many pages exist and appends the parsed letters. Tapping a letter
 * opens its detail and marks it read locally, and markAllRead does the same for every loaded
 * letter.
 */
package com.milavia.valvilix.mine.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.MsgMailBean;
import com.milavia.valvilix.mine.adapter.BaseRecycleAdapter;
import com.milavia.valvilix.mine.adapter.MessageMailAdpter;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.widget.LoadMoreRecyclerView;

import app.analytics.AnalyticsTracker;
import app.game.common.ApiConfig;
import app.game.common.IntentLauncher;
import app.game.common.PrefsStore;
import app.game.common.ResponseParser;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MessageMailFragment extends BaseFragment<NoViewModel> implements LoadMoreRecyclerView.OnLoadMoreListener {
    private MessageMailAdpter adapter;
    private LoadMoreRecyclerView recyclerView;
    /**
     * Shared by the adapter, the click handler and the response callback, which all read and
     * change the same list.
     */
    private List<MsgMailBean> mailList;
    /**
     * One-based page of the latest request; onLoadMore raises it before the request, and an
     * unsuccessful response lowers it again.
     */
    private int pageIndex = 1;
    private int totalCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fgm_message_notice;
    }

    @Override
    public void bindRootView(Object viewModel, View convertView) {
        recyclerView = convertView.findViewById(R.id.recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setOnLoadMoreListener(this);
    }

    public static MessageMailFragment newInstance() {
        Bundle args = new Bundle();
        MessageMailFragment fragment = new MessageMailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Keep the existing list if the view is rebuilt; it is then reloaded from the first page.
        if (mailList == null) {
            mailList = new ArrayList<MsgMailBean>();
        }
        pageIndex = 1;
        adapter = new MessageMailAdpter(getContext(), mailList, (ViewGroup) recyclerView.getParent());
        recyclerView.setAdapter(adapter);
        loadMessages();

        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                IntentLauncher.openMessageDetail(context, mailList.get(position));
                // Only an unread letter is changed and re-bound; the read flag is changed in
                // memory only, with no request sent from here.
                if (mailList.get(position).getIsRead() != 1) {
                    mailList.get(position).setIsRead(1);
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Marks only the letters loaded so far and sends no request; it needs initViews to have run,
     * since mailList and adapter are set there.
     */
    public void markAllRead(){
        for(int i = 0; i < mailList.size(); i++){
            mailList.get(i).setIsRead(1);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        recyclerView.setLoading(false);
        loadMessages();
    }

    private void loadMessages(){
        showLoading();
        RequestBuilder builder = ApiClient.getInstance().getLanguageRequest(
                ConstantsUtil.receptionUrlSecondary,MyApplication.getImei()+"/"+ConstantsUtil.siteLetterListApi);
        builder.addParam("webId", ApiConfig.webId);
        builder.addParam("company", ApiConfig.company);
        // The user name is sent with the site id appended to it.
        builder.addParam("userName", PrefsStore.getUserName(getContext())+ApiConfig.webId);
        builder.addParam("page", pageIndex);
        builder.addAuthorization();
        builder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
               // Closed before parsing, so the indicator hides even when parsing throws.
               hideLoading();
                try {
                    String str = body.string();
                    JSONObject jo = new JSONObject(str);
                    boolean success = jo.getBoolean("success");
                    if (success) {
                        if (pageIndex == 1) {
                            mailList.clear();
                        }
                        // The letters so far, plus one more while this page is full.
                        int rows = jo.getJSONArray("result").length();
                        totalCount = (pageIndex - 1) * 10 + rows + (rows < 10 ? 0 : 1);
                        // Pages of ten, rounded up: a full page 2 gives totalCount 21 and 3 pages,
                        // so loading may go on, while a page 3 of 4 rows gives 24 and 3 pages,
                        // which ends it. An empty page 1 gives 0 pages and ends at once.
                        int totalPage = totalCount /10 + (totalCount % 10 == 0 ? 0 : 1);
                        String ssssss = "all size = "+totalCount+"page == "+pageIndex+" all "+totalPage;
                        recyclerView.setPageInfo(pageIndex, totalPage);
                        mailList.addAll(ResponseParser.parseJsonArray(jo.optString("result"), MsgMailBean[].class));
                        adapter.setNoMore(pageIndex >= totalPage);
                        adapter.notifyDataSetChanged();
                    } else if (pageIndex > 1) {
                        // Undo the increment from onLoadMore so the next scroll asks for the same
                        // page.
                        pageIndex--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A response that cannot be read stops further load-more attempts.
                    adapter.setNoMore(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                // A network error also stops further load-more attempts.
                adapter.setNoMore(true);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page session begun in onResume under the same name.
        AnalyticsTracker.onPageEnd("MessageMailFragment"); //统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.onPageStart("MessageMailFragment"); //统计页面
    }
}
