/*
 * Shows banner pages that each carry rich HTML content. Each page's holder is inflated from a
 * notice layout, and binding loads the item's HTML string straight into that holder's web view.
 * The constructor passes only the list to the base adapter.
 */
package com.milavia.valvilix.dialogs.binner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dc6.live.R;
import com.milavia.baselibrary.banner.adapter.BannerAdapter;
import com.milavia.valvilix.beans.AdBean;

import java.util.List;

public class AddialogAdapter extends BannerAdapter<AdBean, NoticeViewHolder> {

    public AddialogAdapter(Context context, List<AdBean> dataList) {
        super(dataList);
    }

    @Override
    public void onBindView(NoticeViewHolder holder, AdBean data, int position, int size) {
        String content = data.getRichContent();
        // With a null base URL, relative links and resources in the HTML have no base address to
        // resolve against.
        holder.webView.loadDataWithBaseURL(null,content, "text/html", "utf-8", null);
    }

    @Override
    public NoticeViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notice_dialog, parent, false);
        return new NoticeViewHolder(v);
    }
}
