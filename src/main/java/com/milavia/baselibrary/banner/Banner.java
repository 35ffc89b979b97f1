/*
 * A FrameLayout holding a ViewPager2 and, once set, a CircleIndicator over its bottom edge. One
 * page callback on the pager passes each event to the indicator and the added listeners. The auto
 * turn is a single Runnable posted on this view's message queue; the started flag, set by start()
 * and cleared by stop(), decides whether it reposts itself. start() always removes the pending
 * task first, so attach, owner start and setAdapter can all call it without doubling the loop.
 */
package com.milavia.baselibrary.banner;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.milavia.baselibrary.banner.adapter.BannerAdapter;
import com.milavia.baselibrary.banner.indicator.CircleIndicator;
import com.milavia.baselibrary.banner.listener.OnBannerListener;
import com.milavia.baselibrary.banner.listener.OnPageChangeListener;
import com.milavia.baselibrary.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A paging banner: shows the adapter's items one page each, turns to the next page every
 * {@link #LOOP_TIME} ms while started (from the last page back to the first), shows the current
 * page on its indicator and reports a page tap with the page's item and position.
 * It starts when attached to a window and when its lifecycle owner starts, and stops when
 * detached or when the owner stops.
 */
public class Banner<T, BA extends BannerAdapter<T, ?>> extends FrameLayout {

    /**
     * Milliseconds before the first turn after start() and between later turns.
     */
    public static final long LOOP_TIME = 3000;

    private final ViewPager2 viewPager;
    private final List<OnPageChangeListener> pageListeners = new ArrayList<>();
    private BA adapter;
    private OnBannerListener<T> onBannerListener;
    private CircleIndicator indicator;
    /**
     * Stays true after the loop ends for lack of pages, which lets setAdapter restart it.
     */
    private boolean started;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            // Re-read each run, so the wrap follows the adapter's current size; with 0 or 1 page
            // the task stops reposting.
            int count = getItemCount();
            if (started && count > 1) {
                // With 3 pages, page 2 gives (2 + 1) % 3 = 0; only that jump back to the first
                // page is made without animation.
                int next = (viewPager.getCurrentItem() + 1) % count;
                viewPager.setCurrentItem(next, next != 0);
                postDelayed(this, LOOP_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (OnPageChangeListener l : pageListeners) {
                    l.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The indicator hears of a selection before the listeners.
                if (indicator != null) {
                    indicator.onPageSelected(position);
                }
                for (OnPageChangeListener l : pageListeners) {
                    l.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (OnPageChangeListener l : pageListeners) {
                    l.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public Banner<T, BA> setAdapter(BA adapter) {
        this.adapter = adapter;
        // Hands over a listener set before the adapter, so the two setters work in either order.
        adapter.setOnBannerListener(onBannerListener);
        viewPager.setAdapter(adapter);
        // Back to the first page, unanimated, and the indicator redrawn for the new count.
        viewPager.setCurrentItem(0, false);
        updateIndicator();
        // Restarting gives the new first page a full LOOP_TIME.
        if (started) {
            start();
        }
        return this;
    }

    public Banner<T, BA> setOnBannerListener(OnBannerListener<T> listener) {
        onBannerListener = listener;
        if (adapter != null) {
            adapter.setOnBannerListener(listener);
        }
        return this;
    }

    public Banner<T, BA> addOnPageChangeListener(OnPageChangeListener listener) {
        pageListeners.add(listener);
        return this;
    }

    public Banner<T, BA> setIndicator(CircleIndicator indicator) {
        // Only one indicator is kept in the layout.
        if (this.indicator != null) {
            removeView(this.indicator);
        }
        this.indicator = indicator;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) BannerUtils.dp2px(8);
        addView(indicator, lp);
        updateIndicator();
        return this;
    }

    /** Clips the whole banner to corners of the given radius in pixels. */
    public Banner<T, BA> setBannerRound2(float radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
        return this;
    }

    /** Starts and stops the page turning with the owner's start and stop. */
    public Banner<T, BA> addBannerLifecycleObserver(LifecycleOwner owner) {
        if (owner != null) {
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_START) {
                        start();
                    } else if (event == Lifecycle.Event.ON_STOP) {
                        stop();
                    } else if (event == Lifecycle.Event.ON_DESTROY) {
                        // Removing itself at destroy leaves the owner's lifecycle no reference to
                        // this banner.
                        source.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
        return this;
    }

    public Banner<T, BA> start() {
        // Clearing the pending task first keeps a single loop however often start() is called.
        stop();
        started = true;
        postDelayed(loopTask, LOOP_TIME);
        return this;
    }

    public Banner<T, BA> stop() {
        started = false;
        removeCallbacks(loopTask);
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Works before an adapter is set: the first run finds no pages and ends, and setAdapter
        // starts the loop again.
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping before the super call leaves no task queued for a detached view.
        stop();
        super.onDetachedFromWindow();
    }

    private int getItemCount() {
        // Zero without an adapter, which ends loopTask and hides the indicator.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private void updateIndicator() {
        if (indicator != null) {
            // Sets the dot count and current page together and relayouts, since the indicator's
            // width depends on the count.
            indicator.onPageChanged(getItemCount(), viewPager.getCurrentItem());
        }
    }
}
