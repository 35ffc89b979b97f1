/*
 * Builds a row of tabs for a ViewPager and keeps it in step with the pager. setViewPager makes one
 * TextView per adapter page inside a horizontally scrolling LinearLayout and registers this view
 * as the pager's page-change listener. onPageScrolled records the page and the fraction scrolled
 * toward the next page; onDraw uses these to slide the underline between two tabs. onPageSelected
 * recolours the tab texts. No tabs exist until setViewPager is called.
 */
package com.milavia.baselibrary.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A scrolling row of tabs bound to a ViewPager: one tab per page, titled by the adapter's
 * getPageTitle. A tap on a tab turns the pager to that page; the current page's tab has the
 * selected text colour and a line under it in the underline colour.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Child i is the tab for page i; updateTabStyles and onDraw rely on every child being a
     * TextView in page order.
     */
    private final LinearLayout tabsContainer;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private final int tabPadding;
    private ViewPager viewPager;
    /**
     * currentTab and currentOffset are the page the pager is scrolling from and the fraction (0 to
     * 1) toward the next page. They are written by the pager callbacks and read by onDraw and
     * scrollToCurrentTab.
     */
    private int currentTab;
    private float currentOffset;
    private int textSelectColor = 0xFFFFFFFF;
    private int textUnselectColor = 0xAAFFFFFF;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to the view's width when the tabs together are narrower than the
        // view.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this call the underline is never drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        // WRAP_CONTENT width lets the row grow wider than the view, so it can scroll.
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        lineHeight = dp(2);
        tabPadding = (int) dp(12);
        linePaint.setColor(0xFFFFFFFF);
    }

    public void setViewPager(ViewPager vp) {
        // Detaches from the earlier pager so it no longer drives this layout.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        vp.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        PagerAdapter adapter = vp.getAdapter();
        // A pager without an adapter gives an empty row.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(tabPadding, tabPadding, tabPadding, tabPadding);
            final int position = i;
            // The listener reads the viewPager field at tap time, not the pager in use when the
            // tab was made.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Starts on the pager's current page with the underline resting under it.
        currentTab = vp.getCurrentItem();
        currentOffset = 0;
        updateTabStyles();
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabStyles();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabStyles();
    }

    public void setUnderlineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page on the left side of the scroll. For example, halfway from page 2 to
        // page 3 gives position 2 and offset 0.5.
        currentTab = position;
        currentOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        currentOffset = 0;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void updateTabStyles() {
        // Text colour follows the pager's current item, not currentTab. Before any pager is set,
        // no tab gets the selected colour.
        int selected = viewPager == null ? -1 : viewPager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? textSelectColor : textUnselectColor);
        }
        scrollToCurrentTab();
        invalidate();
    }

    /** Keeps the current tab in the middle of the visible row when the row is wider than the view. */
    private void scrollToCurrentTab() {
        View tab = tabsContainer.getChildAt(currentTab);
        // Before the first layout the width is 0, so no scroll is attempted.
        if (tab != null && getWidth() > 0) {
            // For a tab with left 300 and width 100 in a view 400 wide, the target is 300 + 50 -
            // 200 = 150. HorizontalScrollView keeps the target inside its scroll range, so tabs
            // near the ends cannot be centred.
            smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        // With no tabs, or a position past the last tab, no underline is drawn.
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentTab + 1);
        // With a tab at 0..100, the next tab at 100..260 and offset 0.5, the line spans 50..180.
        if (next != null && currentOffset > 0) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        // The line is shortened by the tab padding at each end, so it sits under the text rather
        // than under the whole padded tab.
        float inset = tabPadding;
        canvas.drawRect(left + inset, getHeight() - lineHeight, right - inset, getHeight(), linePaint);
    }

    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
