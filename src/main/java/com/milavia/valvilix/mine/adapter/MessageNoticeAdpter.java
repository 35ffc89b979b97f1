/*
 * Lists notices with update time and content, followed by a loading indicator row that setNoMore
 * switches on while more pages may follow.
 */
package com.milavia.valvilix.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dc6.live.R;
import com.milavia.valvilix.beans.MsgNoticeBean;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;
import com.milavia.valvilix.widget.FooterLoading;

import java.util.List;

public class MessageNoticeAdpter extends BaseRecycleAdapter<MsgNoticeBean> {

    public View footerView;
    public FooterLoading footerLoading;
    public boolean noMore;

    public MessageNoticeAdpter(Context ctx, List<MsgNoticeBean> datas, ViewGroup vg) {
        super(ctx, datas);
        footerView = LayoutInflater.from(ctx).inflate(R.layout.item_home_footer_loading, vg, false);
        footerLoading = footerView.findViewById(R.id.item_home_fl);
        footerLoading.setLoading(false);
        // The indicator starts idle and, because it is added through addHeaderView, appears after
        // the last notice.
        addHeaderView(footerView);
    }

    @Override
    public int getItemLayoutId(int viewType, MsgNoticeBean obj) {
        return R.layout.item_message_notice;
    }

    @Override
    public void bindItem(BaseRecycleViewHolder holder, MsgNoticeBean obj, int position) {
        holder.setText(R.id.tv_right, obj.getUpdateTime());
        holder.setText(R.id.tv_content, obj.getContent());
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        // Adds the indicator back only when no trailing container exists, then shows the spinner
        // exactly when noMore is false.
        if (getHeaderCount() < 1)
            addHeaderView(footerView);
        footerLoading.setLoading(!this.noMore);
    }
}
