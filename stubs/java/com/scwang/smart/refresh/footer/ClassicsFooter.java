/*
 * Stand-in for ClassicsFooter (io.github.scwang90:refresh-footer-classic), which Maven Central
 * does not serve beside the refresh-layout-kernel the app uses: SmartRefreshLayout's plain footer,
 * a line of text that says what a pull up does at each step, and "No more data" once the list has
 * no further page.
 */
package com.scwang.smart.refresh.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class ClassicsFooter extends SimpleComponent implements RefreshFooter {

    public final TextView title;
    public boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        title = ClassicsHeader.line(this, "Pull up to load more");
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (noMoreData) return;
        switch (newState) {
            case None:
            case PullUpToLoad:
                title.setText("Pull up to load more");
                break;
            case ReleaseToLoad:
                title.setText("Release to load more");
                break;
            case Loading:
            case LoadReleased:
                title.setText("Loading...");
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (noMoreData) return 0;
        title.setText(success ? "Load finished" : "Load failed");
        return 500;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        title.setText(noMoreData ? "No more data" : "Pull up to load more");
        return true;
    }
}
