/*
 * View holder for notice pages that finds the web view by id once, so binding can load HTML
 * without looking it up again.
 */
package com.milavia.valvilix.dialogs.binner;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.widget.LollipopFixedWebView;

public class NoticeViewHolder extends RecyclerView.ViewHolder{
    public LollipopFixedWebView  webView;
    public NoticeViewHolder(@NonNull View view) {
        super(view);
        // The item layout must hold this id as a LollipopFixedWebView, or the cast fails.
        webView = (LollipopFixedWebView) view.findViewById(R.id.item_notice_webview);
    }
}
