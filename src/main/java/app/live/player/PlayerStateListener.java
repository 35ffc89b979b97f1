package app.live.player;

import android.view.View;

/**
 * Page events of the live room's vertical pager (ViewPagerLayoutManager).
 */
public interface PlayerStateListener {

    /** The first page has been laid out. */
    void onInitComplete(View view);

    /** The page at position left the screen; isNext tells the direction of the last scroll. */
    void onStateChanged(boolean isNext, int position);

    /** The pager came to rest on position; isBottom marks the last page. */
    void onProgress(int position, boolean isBottom);
}
