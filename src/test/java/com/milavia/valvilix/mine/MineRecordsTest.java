package com.milavia.valvilix.mine;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.mine.activity.RecordReportActivity;
import com.milavia.valvilix.mine.adapter.BaseRecycleAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account records on a phone-sized screen: pages by scrolling to the end, filtered by type and date range. */
@RunWith(RobolectricTestRunner.class)
public class MineRecordsTest {

    @Test
    public void accountRecordsPageByLoadMoreAndFilterByTypeAndDate() {
        MineApp app = new MineApp(u -> {
            // twelve of today's rows: deposits (type 1) and withdrawals (type 2) in turn
            for (int k = 1; k <= 12; k++) u.statement("R" + k, k % 2 == 0 ? 2 : 1, 100 + k, 0);
        });
        // the records section is below the first screen of the mine tab
        MineJobsTest.fragment(app.now, MineFragment.class).recyclerView.scrollBy(0, 300);
        app.settle(300);
        app.tap("Account details");
        assertEquals(RecordReportActivity.class, app.now.getClass());
        RecyclerView list = app.now.findViewById(R.id.recycleview);
        assertEquals(10, rows(list));

        list.scrollBy(0, 5000);
        app.settle(1500);
        assertEquals(12, rows(list));

        app.click(R.id.tv_plate);
        pick(app, 2); // withdrawals
        assertEquals(6, rows(list));

        app.click(R.id.tv_date);
        pick(app, 1); // yesterday
        assertEquals(0, rows(list));
    }

    private static int rows(RecyclerView list) {
        return ((BaseRecycleAdapter<?>) list.getAdapter()).getData().size();
    }

    /** Picks an option of the filter popup. */
    private static void pick(MineApp app, int position) {
        app.settle(300);
        RecyclerView options = app.popup().findViewById(R.id.recycler_view);
        options.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title).performClick();
        app.settle(1500);
    }
}
