package com.milavia.valvilix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dc6.live.R;

/**
 * The footer of a paged list: a spinner while more rows are loading, a "no more" line once
 * everything is loaded.
 */
public class FooterLoading extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView textView;

    public FooterLoading(Context context) {
        this(context, null);
    }

    public FooterLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setText(R.string.footer_no_more);
        addView(progressBar);
        addView(textView);
        setLoading(true);
    }

    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        textView.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    /**
     * true once the last page is loaded.
     */
    public void setLoadState(boolean loadComplete) {
        setLoading(!loadComplete);
    }
}
