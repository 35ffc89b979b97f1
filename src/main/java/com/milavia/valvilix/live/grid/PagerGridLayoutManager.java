/*
 * Places a RecyclerView's items into fixed pages of rows by columns cells, each page the size of
 * the padded view, and scrolls them along one axis. The scroll position is a pixel offset in
 * offsetX or offsetY, with the other kept at 0; onLayoutChildren recounts pages and clamps the
 * offset, and each scroll call clamps its step, moves the offset and runs fill again, which lays
 * out only the pages on screen. PagerGridSnapHelper uses pageOf, nearestPage, pageAtOffset,
 * firstPositionOf and getSnapOffset to settle on page starts, and onScrollStateChanged reports the
 * page once scrolling stops.
 */
package com.milavia.valvilix.live.grid;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lays items out in pages of rows x columns, filled row by row, one page per screen. Pages follow
 * each other sideways (HORIZONTAL) or downwards (VERTICAL). PagerGridSnapHelper makes scrolling
 * stop on whole pages; the listener hears the page count and the page that comes to rest.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public interface OnPageChangeListener2 {
        void onPageCountChanged(int pageCount);

        void onPageSelected(int pageIndex);
    }

    private final int rows;
    private final int columns;
    private final int orientation;
    private int offsetX;
    private int offsetY;
    /**
     * -1 means not yet counted, so the first layout always reports a count, even 0; currentPage at
     * -1 makes the first real layout select page 0 and notify.
     */
    private int pageCount = -1;
    private int currentPage = -1;
    private OnPageChangeListener2 listener;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.orientation = orientation;
    }

    public void setOnPageChangeListener(OnPageChangeListener2 listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int pageSize() {
        return orientation == HORIZONTAL ? pageWidth() : pageHeight();
    }

    private int offset() {
        return orientation == HORIZONTAL ? offsetX : offsetY;
    }

    /**
     * Before the first count, pageCount -1 gives max(0, -2 × size) = 0, so no scrolling happens
     * until pages are known.
     */
    private int maxOffset() {
        return Math.max(0, (pageCount - 1) * pageSize());
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            setPageCount(0);
            return;
        }
        // Pre-layout passes and a view not yet measured are skipped; a page size of 0 would divide
        // by zero in fill.
        if (state.isPreLayout() || pageSize() <= 0) {
            return;
        }
        // Ceiling division: 25 items in 2 × 4 pages of 8 give (25 + 7) / 8 = 4 pages, the last
        // holding one item.
        setPageCount((getItemCount() + rows * columns - 1) / (rows * columns));
        // Pulls back an offset left past the last page after items were removed or the view
        // shrank; the axis not in use is held at 0.
        offsetX = Math.min(offsetX, orientation == HORIZONTAL ? maxOffset() : 0);
        offsetY = Math.min(offsetY, orientation == VERTICAL ? maxOffset() : 0);
        fill(recycler);
        if (currentPage < 0) {
            setCurrentPage(0);
        }
    }

    /** Places the items of the pages that overlap the screen and recycles the rest. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        // Integer division: pixels left over when the width is not a multiple of columns stay
        // empty at the page's end.
        int itemWidth = pageWidth() / columns;
        int itemHeight = pageHeight() / rows;
        int perPage = rows * columns;
        // first is the page holding the offset, last the page holding the screen's last pixel,
        // capped at the final page: with page size 1000 and offset 1500, first is 1 and last (1500
        // + 999) / 1000 = 2, so both pages are laid out mid-scroll.
        int first = offset() / pageSize();
        int last = Math.min(pageCount - 1, (offset() + pageSize() - 1) / pageSize());
        for (int page = first; page <= last; page++) {
            // Items fill row by row: with 4 columns and 8 per page, item 13 is on page 1, row (13
            // % 8) / 4 = 1, column 13 % 4 = 1.
            for (int i = page * perPage; i < Math.min(getItemCount(), (page + 1) * perPage); i++) {
                int row = (i % perPage) / columns;
                int column = i % columns;
                // Each page is shifted by whole page sizes along the scroll axis, and subtracting
                // the offset moves scrolled content left or up.
                int left = getPaddingLeft() + column * itemWidth + (orientation == HORIZONTAL ? page * pageWidth() : 0) - offsetX;
                int top = getPaddingTop() + row * itemHeight + (orientation == VERTICAL ? page * pageHeight() : 0) - offsetY;
                View view = recycler.getViewForPosition(i);
                addView(view);
                // Passing page size minus cell size as used space leaves exactly one cell, minus
                // margins and decorations, as the child's measure limit.
                measureChildWithMargins(view, pageWidth() - itemWidth, pageHeight() - itemHeight);
                layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
            }
        }
        // Views scrapped at the start and not added back belong to pages now off screen; the list
        // is copied because recycling removes entries from the scrap list during the loop.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Keeps the offset within 0..maxOffset: at offset 900 with maxOffset 1000, dx 300 moves
        // only 100, and returning less than asked tells RecyclerView the end was reached.
        int moved = Math.max(-offsetX, Math.min(dx, maxOffset() - offsetX));
        offsetX += moved;
        fill(recycler);
        return moved;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int moved = Math.max(-offsetY, Math.min(dy, maxOffset() - offsetY));
        offsetY += moved;
        fill(recycler);
        return moved;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && pageSize() > 0) {
            // Rounds to the nearest page: with page size 1000, offset 1499 reports page 1 and
            // offset 1500 page 2.
            setCurrentPage((offset() + pageSize() / 2) / pageSize());
        }
    }

    /** Page of the item at position. */
    int pageOf(int position) {
        return position / (rows * columns);
    }

    /** Page nearest to the current scroll offset. */
    int nearestPage() {
        return pageSize() <= 0 ? 0 : (offset() + pageSize() / 2) / pageSize();
    }

    /** Page whose start is at or before the current scroll offset. */
    int pageAtOffset() {
        return pageSize() <= 0 ? 0 : offset() / pageSize();
    }

    /** First item of page. */
    int firstPositionOf(int page) {
        // Clamps the page to 0..pageCount - 1, so a fling past the last page lands on that page's
        // first item; with no pages the result is position 0.
        return Math.max(0, Math.min(page, pageCount - 1)) * rows * columns;
    }

    /**
     * Distance {dx, dy} that brings the page holding position to the screen.
     */
    public int[] getSnapOffset(int position) {
        // Signed distance, negative to go back; every item of a page gives the same result because
        // only its page counts.
        int target = pageOf(position) * pageSize();
        return orientation == HORIZONTAL ? new int[]{target - offsetX, 0} : new int[]{0, target - offsetY};
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // Only the sign matters: -1, 0 or 1 tells a smooth scroller which way the target page
        // lies.
        int direction = Integer.signum(pageOf(targetPosition) * pageSize() - offset());
        return orientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    private void setPageCount(int count) {
        if (count != pageCount) {
            pageCount = count;
            if (listener != null) {
                listener.onPageCountChanged(count);
            }
            // A shrink that leaves the selected page past the end moves the selection to the new
            // last page, or to 0 when nothing remains.
            if (currentPage >= count) {
                setCurrentPage(Math.max(0, count - 1));
            }
        }
    }

    private void setCurrentPage(int page) {
        if (page != currentPage) {
            currentPage = page;
            if (listener != null) {
                listener.onPageSelected(page);
            }
        }
    }
}
