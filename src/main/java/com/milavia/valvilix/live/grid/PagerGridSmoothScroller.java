/*
 * Smoothly scrolls a RecyclerView so that, once the target item is in view, it moves by the snap
 * offset a PagerGridLayoutManager reports for that item instead of using LinearSmoothScroller's
 * default alignment. Per-pixel speed is the value from AppLog.getFps() divided by screen density,
 * and the larger offset component sets the scroll duration.
 */
package com.milavia.valvilix.live.grid;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.debug.AppLog;

/**
 * RecyclerView smooth scroll controller
 */
public class PagerGridSmoothScroller extends LinearSmoothScroller {

    /**
     * Kept so onTargetFound can read the layout manager and the target view's adapter position.
     */
    public RecyclerView recyclerView;

    public PagerGridSmoothScroller(@NonNull RecyclerView recyclerView) {
        super(recyclerView.getContext());
        this.recyclerView = recyclerView;
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return AppLog.getFps() / displayMetrics.densityDpi;
    }

    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null) {
            return;
        }
        if (manager instanceof PagerGridLayoutManager) {
            PagerGridLayoutManager layoutManager = (PagerGridLayoutManager) manager;
            int position = recyclerView.getChildAdapterPosition(targetView);
            int[] results = layoutManager.getSnapOffset(position);
            int dx = results[0];
            int dy = results[1];
            AppLog.logWarn("dx = " + dx);
            AppLog.logWarn("dy = " + dy);
            // Duration follows the longer axis; a target already aligned gives dx = dy = 0, so
            // time is 0 and the action is left unchanged.
            int time = calculateTimeForScrolling(Math.max(Math.abs(dx), Math.abs(dy)));
            if (time > 0) {
                action.update(dx, dy, time, mDecelerateInterpolator);
            }
        }
    }
}
