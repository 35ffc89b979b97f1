/*
 * Makes a RecyclerView page one item at a time, like a ViewPager, by attaching a PagerSnapHelper
 * to whichever RecyclerView this manager joins, and reports paging events to a
 * PlayerStateListener. The scroll methods record the most recent non-zero delta in
 * lastScrollDelta. A child-attach listener uses its sign to report the direction in which an item
 * left, and it reports the first child attaching as initialisation complete. onScrollStateChanged
 * reports the snapped position once scrolling goes idle. No callback fires until
 * setOnViewPagerListener supplies a listener.
 */
package com.milavia.valvilix.live.playerViewManager;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.live.player.PlayerStateListener;

/**
 * RecyclerView改造成ViewPager滑动效果
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    public PagerSnapHelper snapHelper;
    public RecyclerView recyclerView;
    /**
     * Holds the last non-zero delta passed to scrollHorizontallyBy or scrollVerticallyBy; it stays
     * 0 until the first scroll.
     */
    public int lastScrollDelta;  // 摆放之后上次滑动的距离
    public PlayerStateListener viewPagerListener;

    public final RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@Nullable View view) {
            // Fires only while exactly one child is laid out, i.e. when the first page attaches to
            // an empty list.
            if (viewPagerListener != null && getChildCount() == 1) {
                viewPagerListener.onInitComplete(view);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // A zero or positive delta (moving toward higher adapter positions) reports true, and
            // a negative one reports false, together with the detached item's position.
            if (lastScrollDelta >= 0) {
                if (viewPagerListener != null) {
                    viewPagerListener.onStateChanged(true, getPosition(view));
                }
            } else {
                if (viewPagerListener != null) {
                    viewPagerListener.onStateChanged(false, getPosition(view));
                }
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        initSnapHelper();
    }

    public final void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        this.recyclerView = view;
        // snapHelper is a public field, so it is recreated here if it was cleared.
        if (snapHelper == null) {
            initSnapHelper();
        }
        // PagerSnapHelper.attachToRecyclerView throws IllegalStateException if the RecyclerView
        // already has a different fling listener.
        snapHelper.attachToRecyclerView(view);
        this.recyclerView = view;
        // This listener is added on every attach, so onDetachedFromWindow must remove it to avoid
        // duplicate callbacks after re-attachment.
        recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        if (recyclerView != null) {
            recyclerView.removeOnChildAttachStateChangeListener(attachStateListener);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
           e.toString();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        int index = 0;
        boolean isBottom = false;
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // With no snap view the index stays 0.
                View viewIdle = snapHelper.findSnapView(this);
                if (viewIdle != null) {
                    index = getPosition(viewIdle);
                }
                if (viewPagerListener != null && getChildCount() == 1) {
                    // Example: with 5 items and the snapped item at position 4, isBottom is true;
                    // progress is reported only while exactly one child is laid out.
                    if (index == getItemCount() - 1) {
                        isBottom = true;
                    }
                    viewPagerListener.onProgress(index, isBottom);
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                View viewDrag = snapHelper.findSnapView(this);
                if (viewDrag != null) {
                    index = getPosition(viewDrag);
                }
                break;
        }
    }


    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Empty layouts and zero deltas return 0 without touching lastScrollDelta, so the previous
        // direction is kept.
        if (getChildCount() == 0 || dx == 0) {
            return 0;
        }
        lastScrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        lastScrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    public void setOnViewPagerListener(PlayerStateListener listener) {
        this.viewPagerListener = listener;
    }
}
