/*
 * Supplies SnapHelper's three decisions for a PagerGridLayoutManager: which item a fling ends on,
 * which laid-out view an ended drag settles to, and how far away it is; for any other layout
 * manager it gives no target, no view and a zero distance. Each target is the first item of a
 * page, so the list comes to rest on page starts. The smooth scroller it creates needs the
 * RecyclerView, kept from attachToRecyclerView.
 */
package com.milavia.valvilix.live.grid;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Makes a PagerGridLayoutManager list stop on whole pages: a fling moves one page in its
 * direction, a slow drag settles on the nearest page.
 */
public class PagerGridSnapHelper extends SnapHelper {

    private RecyclerView recyclerView;

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // Kept for createScroller, which has only the layout manager to go on.
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return new int[2];
        }
        // The target view's position only selects its page; the distance is to that page's start,
        // not to the view itself.
        return ((PagerGridLayoutManager) layoutManager).getSnapOffset(layoutManager.getPosition(targetView));
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return null;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        return manager.findViewByPosition(manager.firstPositionOf(manager.nearestPage()));
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        // pageAtOffset rounds down, so from anywhere inside page 2 a forward fling goes to page 3
        // and a backward one to the start of page 2; with no velocity the nearest page wins, and
        // firstPositionOf caps a page past the end.
        int page = velocity > 0 ? manager.pageAtOffset() + 1 : velocity < 0 ? manager.pageAtOffset() : manager.nearestPage();
        return manager.firstPositionOf(page);
    }

    @Nullable
    @Override
    protected RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager) || recyclerView == null) {
            return null;
        }
        return new PagerGridSmoothScroller(recyclerView);
    }
}
