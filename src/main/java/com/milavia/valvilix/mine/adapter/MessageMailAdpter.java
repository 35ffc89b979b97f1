/*
 * Lists mail messages with creation time, title, description and an unread marker, followed by a
 * loading indicator row that setNoMore controls.
 */
package com.milavia.valvilix.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dc6.live.R;
import com.milavia.valvilix.beans.MsgMailBean;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;
import com.milavia.valvilix.widget.FooterLoading;

import java.util.List;

public class MessageMailAdpter extends BaseRecycleAdapter<MsgMailBean> {

    public View footerView;
    public FooterLoading footerLoading;
    public boolean noMore;

    public MessageMailAdpter(Context ctx, List<MsgMailBean> datas, ViewGroup vg) {
        super(ctx, datas);
        footerView = LayoutInflater.from(ctx).inflate(R.layout.item_home_footer_loading, vg, false);
        footerLoading = footerView.findViewById(R.id.item_home_fl);
        footerLoading.setLoading(false);
        // Added through addHeaderView, so in BaseRecycleAdapter the indicator sits after the last
        // message.
        addHeaderView(footerView);
    }

    @Override
    public int getItemLayoutId(int viewType, MsgMailBean obj) {
        return R.layout.item_message_mail;
    }

    @Override
    public void bindItem(BaseRecycleViewHolder holder, MsgMailBean obj, int position) {
        holder.setText(R.id.tv_right, obj.getCreateTime());
        holder.setText(R.id.tv_title, obj.getTitle());
        holder.setText(R.id.tv_content, obj.getDescription());
        // Only an isRead value of 1 hides the marker; 0 or any other value shows it.
        holder.setVisibility(R.id.iv_unread_tip, obj.getIsRead() == 1? View.GONE: View.VISIBLE);
    }

    /**
     * false keeps the spinner going while more pages may load, and true stops it. The indicator
     * row is added back only if the trailing container is missing.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        if (getHeaderCount() < 1)
            addHeaderView(footerView);
        footerLoading.setLoading(!this.noMore);
    }
}
