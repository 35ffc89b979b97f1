/*
 * Robolectric tests of the home list's carousel. setUp builds a HomeAdapter with one HomeViewState
 * holding three BannerItems, sets it on a RecyclerView, makes that the activity's content and
 * finds the ViewPager2 inside the Banner. The tests move the main looper's clock in multiples of
 * Banner.LOOP_TIME and read the pager's current item, or click a page and read what the listener
 * recorded.
 */
package com.milavia.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.jaren.lib.view.LikeView;
import com.milavia.baselibrary.banner.Banner;
import com.milavia.valvilix.home.HomeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.home.HomeViewState;
import app.home.entry.BannerItem;

/** The home list's carousel row: a banner over the home banners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerTest {

    /**
     * Kept so a test can pause and stop the activity.
     */
    private ActivityController<FragmentActivity> screen;
    private final List<BannerItem> banners = new ArrayList<>();
    /**
     * Filled by onBannerClick with the data, then the position.
     */
    private final List<Object> taps = new ArrayList<>();
    private ViewPager2 pager;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = screen.get();
        for (int i = 0; i < 3; i++) {
            BannerItem item = new BannerItem();
            item.setId(i);
            // Empty image URL: the tests check pages and taps, not images.
            item.setImageUrl("");
            banners.add(item);
        }
        HomeViewState carousel = new HomeViewState();
        carousel.pageLimit = 2;
        carousel.banners = banners;
        HomeAdapter adapter = new HomeAdapter();
        adapter.context = activity;
        adapter.activity = activity;
        adapter.inflater = LayoutInflater.from(activity);
        // A single item, so the banner row is child 0 of the list.
        adapter.items = Collections.singletonList(carousel);
        adapter.setOnHomeRecyclerViewItemClickListener(new HomeAdapter.OnHomeItemClickListener() {
            public void onViewClick(View view) { }
            public void onLiveCoverClick(View view, int position) { }
            public void onLikeClick(LikeView likeView, int position) { }
            public void onHeaderClick(View more, String title) { }
            public void onBannerClick(Object data, int position) {
                taps.addAll(Arrays.asList(data, position));
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // A fixed 400 × 800 size so the list lays out its first row.
        activity.setContentView(list, new ViewGroup.LayoutParams(400, 800));
        // 100 ms lets the first layout pass run before the views are looked up.
        idle(100);
        // The Banner's first child is taken as the ViewPager2 whose current item the tests read.
        pager = (ViewPager2) ((Banner<?, ?>) list.getChildAt(0).findViewById(com.dc6.live.R.id.item_home_banner)).getChildAt(0);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void turnsPagesWhileTheScreenIsStartedAndWrapsToTheFirst() {
        // LOOP_TIME + 500 covers one turn, page 0 to 1.
        idle(Banner.LOOP_TIME + 500);
        assertEquals(1, pager.getCurrentItem());
        // Two more turns: 1 to 2, then past the last of the three pages back to 0.
        idle(Banner.LOOP_TIME * 2);
        assertEquals(0, pager.getCurrentItem());

        // After pause and stop, two full intervals pass and the page stays at 0, so turning
        // depends on the started state.
        screen.pause().stop();
        idle(Banner.LOOP_TIME * 2);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void tapReportsTheShownBannerAndItsPosition() {
        // Two turns plus a margin land on page 2, the last.
        idle(Banner.LOOP_TIME * 2 + 500);
        assertEquals(2, pager.getCurrentItem());
        // ViewPager2's first child is its inner RecyclerView, where each page is a view holder.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        pages.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Arrays.asList(banners.get(2), 2), taps);
    }
}
