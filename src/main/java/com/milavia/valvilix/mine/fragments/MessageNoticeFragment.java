/*
 * Loads the site's notices in a single request and shows them all at once in a list. initViews
 * wraps noticeList in the adapter and calls loadNotices, which posts the site and company ids. A
 * successful response replaces the whole list and tells the adapter there is nothing more to load.
 * No load-more listener is registered and pageIndex is never changed from 1, so there is only ever
 * one page.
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
import com.milavia.valvilix.beans.MsgNoticeBean;
import com.milavia.valvilix.mine.adapter.MessageNoticeAdpter;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.widget.LoadMoreRecyclerView;

import app.analytics.AnalyticsTracker;
import app.game.common.ApiConfig;
import app.game.common.ResponseParser;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MessageNoticeFragment extends BaseFragment<NoViewModel> {
    private MessageNoticeAdpter adapter;
    private LoadMoreRecyclerView recyclerView;
    private List<MsgNoticeBean> noticeList;
    /**
     * Never changed here, so the list is always told it is on page 1 of 1.
     */
    private int pageIndex = 1;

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
    }

    public static MessageNoticeFragment newInstance() {
        Bundle args = new Bundle();
        MessageNoticeFragment fragment = new MessageNoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The list survives a rebuilt view, so earlier notices stay visible until the new response
        // arrives.
        if (noticeList == null) {
            noticeList = new ArrayList<MsgNoticeBean>();
        }
        adapter = new MessageNoticeAdpter(getContext(), noticeList, (ViewGroup) recyclerView.getParent());
        recyclerView.setAdapter(adapter);
        loadNotices();
    }

    private void loadNotices(){
        showLoading();
        RequestBuilder builder = ApiClient.getInstance().getLanguageRequest(
                ConstantsUtil.receptionUrlSecondary,MyApplication.getImei()+"/"+ ConstantsUtil.siteNoticeListApi);
        builder.addParam("webId", ApiConfig.webId);
        builder.addParam("company", ApiConfig.company);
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
                        // Current and total page are both pageIndex, so the list reports itself as
                        // being on its last page.
                        recyclerView.setPageInfo(pageIndex, pageIndex);
                        // The full set replaces whatever the list held before.
                        noticeList.clear();
                        noticeList.addAll(ResponseParser.parseJsonArray(jo.optString("result"), MsgNoticeBean[].class));
                        // No further page is ever requested.
                        adapter.setNoMore(true);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // A response that fails to parse leaves the previous notices in place.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On a network error the list is left as it was.
                hideLoading();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page session begun in onResume.
        AnalyticsTracker.onPageEnd("MessageNoticeFragment"); //统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.onPageStart("MessageNoticeFragment"); //统计页面
    }
}
