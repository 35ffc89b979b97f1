package com.milavia.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.milavia.baselibrary.banner.Banner;
import com.milavia.baselibrary.banner.adapter.BannerAdapter;
import com.milavia.baselibrary.banner.indicator.CircleIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerTest {

    static class TextAdapter extends BannerAdapter<String, RecyclerView.ViewHolder> {
        TextAdapter(List<String> items) {
            super(items);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            TextView v = new TextView(parent.getContext());
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(v) { };
        }

        @Override
        public void onBindView(RecyclerView.ViewHolder holder, String data, int position, int size) {
            ((TextView) holder.itemView).setText(data);
        }
    }

    private Banner<String, TextAdapter> banner;
    private ViewPager2 pager;
    private final List<Object> taps = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        banner = new Banner<>(activity);
        activity.setContentView(banner, new ViewGroup.LayoutParams(400, 200));
        // The chained calls the home and film adapters make.
        banner.setAdapter(new TextAdapter(Arrays.asList("a", "b", "c")))
                .setIndicator(new CircleIndicator(activity))
                .setOnBannerListener((data, position) -> taps.addAll(Arrays.asList(data, position)));
        pager = (ViewPager2) banner.getChildAt(0);
        idle(100);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void turnsPagesWhileStartedAndWrapsToTheFirst() {
        banner.stop();
        idle(Banner.LOOP_TIME * 2);
        assertEquals(0, pager.getCurrentItem());

        banner.start();
        idle(Banner.LOOP_TIME + 500);
        assertEquals(1, pager.getCurrentItem());
        idle(Banner.LOOP_TIME * 2);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void tapReportsTheShownItemAndItsPosition() {
        banner.stop();
        pager.setCurrentItem(2, false);
        idle(100);
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Arrays.asList("c", 2), taps);
    }
}
