package com.milavia.valvilix.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.AppRunner;
import com.milavia.valvilix.mine.activity.RecordReportActivity;
import com.milavia.valvilix.mine.adapter.BaseRecycleAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Json;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account and betting records on a phone-sized screen: pages by scrolling to the end, filtered by type and date range; bet rows. */
@RunWith(RobolectricTestRunner.class)
public class MineRecordsTest {

    @After
    public void fresh() {
        AppRunner.freshProcess();
    }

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
        // a row's title is its type as the type filter names it
        AppRunner.row(list, "Deposit");
        AppRunner.row(list, "Withdrawal");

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

    @Test
    public void bettingRecordsShowEachBetsGameTimeAndOrderUnderTheSummary() {
        long ts = System.currentTimeMillis();
        MineApp app = new MineApp(u -> u.bets.add(Json.obj("gameName", "Fast 3", "gamePeriod", "20240501042", "betAmount", "50",
                "winAmount", "0", "settled", false, "roomId", "130001", "ts", ts)));
        MineJobsTest.fragment(app.now, MineFragment.class).recyclerView.scrollBy(0, 300);
        app.settle(300);
        app.tap("Betting record");
        RecyclerView list = app.now.findViewById(R.id.recycleview);
        assertEquals(2, rows(list)); // the summary, then the bet
        View bet = AppRunner.row(list, "Fast 3");
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ts)), ((TextView) bet.findViewById(R.id.tv_time)).getText().toString());
        bet.findViewById(R.id.constaint_top).performClick();
        app.settle(500);
        bet = AppRunner.row(list, "Fast 3");
        assertEquals("20240501042", ((TextView) bet.findViewById(R.id.tv_order)).getText().toString());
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
