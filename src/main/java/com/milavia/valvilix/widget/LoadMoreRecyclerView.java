/*
 * Extends a RecyclerView so that scrolling down to the last item asks a listener for the next
 * page, at most once per load. loading is set before the call and must be cleared with
 * setLoading(false) when the page arrives, while setPageInfo keeps page and lastPage current.
 */
package com.milavia.valvilix.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreRecyclerView extends RecyclerView {
    public OnLoadMoreListener loadMoreListener;
    /**
     * page and lastPage both start at 1, so no request fires until setPageInfo gives a lastPage
     * above page.
     */
    public int page = 1;
    public int lastPage = 1;
    public boolean loading = false;

    public LoadMoreRecyclerView(@NonNull Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPageInfo(int page, int lastPage) {
        this.page = page;
        this.lastPage = lastPage;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        // The cast requires a LinearLayoutManager, and a listener must be set before the check
        // below can pass.
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = getLayoutManager().getItemCount();

        // Request the next page once the last item is visible while scrolling down
        if (lastVisible == (totalItemCount - 1) && dy > 0) {
            String log = "isLoading == " + loading +
                    " page == " + page +
                    " last = " + lastPage;
            // Example: page 2 of lastPage 5 with loading false fires once, and page 5 of 5 never
            // fires. Setting loading before the call stops later scroll events from calling again
            // during the same fetch.
            if (!loading && page < lastPage) {
                loading = true;
                loadMoreListener.onLoadMore();
            }
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
