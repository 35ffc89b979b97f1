/*
 * Stand-in for ClassicsHeader (io.github.scwang90:refresh-header-classic), which Maven Central
 * does not serve beside the refresh-layout-kernel the app uses: SmartRefreshLayout's plain header,
 * a line of text that says what a pull down does at each step, built on the kernel's SimpleComponent.
 */
package com.scwang.smart.refresh.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class ClassicsHeader extends SimpleComponent implements RefreshHeader {

    public final TextView title;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        title = line(this, "Pull down to refresh");
    }

    /** The centred text line of a classic header or footer, 60dp high. */
    public static TextView line(SimpleComponent parent, String text) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextColor(Color.parseColor("#666666"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        parent.addView(view, lp);
        parent.setMinimumHeight((int) (60 * parent.getResources().getDisplayMetrics().density));
        return view;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                title.setText("Pull down to refresh");
                break;
            case ReleaseToRefresh:
                title.setText("Release to refresh");
                break;
            case Refreshing:
            case RefreshReleased:
                title.setText("Refreshing...");
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        title.setText(success ? "Refresh finished" : "Refresh failed");
        return 500;
    }
}
