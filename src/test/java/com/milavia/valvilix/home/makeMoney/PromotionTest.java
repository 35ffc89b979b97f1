/*
 * Drives the agent's promotion screens end to end against the in-process backend. Each test
 * optionally seeds bets or players into BackendServer's state, then logs account 10001 in through
 * the start screen and opens MakeMoneyActiviy directly. From there it follows the buttons to the
 * commission, performance, rebate, player and share screens. Assertions read both on-screen text
 * and the backend's State objects, which are live references, so balance changes show up without
 * reloading.
 */
package com.milavia.valvilix.home.makeMoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dc6.live.R;
import com.milavia.valvilix.AppRunner;
import com.milavia.valvilix.MainActivity;
import com.milavia.valvilix.widget.LoadMoreRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.game.common.PrefsStore;
import backend.BackendServer;
import backend.State;

/** The promotion screens of a logged-in agent (10001 invited 20001 and 20002 in the seed). */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    private final AppRunner runner = new AppRunner();

    @After
    public void fresh() {
        AppRunner.freshProcess();
    }

    /** The start logs the stored account in; MakeMoneyActiviy is declared but opened by no screen. */
    private MakeMoneyActiviy openMakeMoney() {
        // The credentials are stored before runner.launch() so they are in place when the start
        // screen logs the stored account in.
        PrefsStore.setUserName(runner.app(), "10001");
        PrefsStore.setPassword(runner.app(), "123456");
        runner.launch();
        // Tapping tv_timer on the first settled screen leads on to MainActivity, which the next
        // settle is cast to; a ClassCastException there means the tap led somewhere else.
        runner.settle(1500).findViewById(R.id.tv_timer).performClick();
        MainActivity main = (MainActivity) runner.settle(1500);
        runner.start(new Intent(main, MakeMoneyActiviy.class));
        return (MakeMoneyActiviy) runner.settle(1000);
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * activity has no view with that id.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void commissionIsShownAndClaimedOnce() {
        // A live State object, so agent.balance read after the claim reflects what the backend
        // credited.
        State.User agent = BackendServer.get().state().byName("10001");
        double before = agent.balance;
        MakeMoneyActiviy money = openMakeMoney();
        // (5000 + 1200) of the players' stakes at the seed's rate 0.01.
        assertEquals("62.0", text(money, R.id.tv_team_commission));
        assertEquals(money.getString(R.string.all_count) + "2", text(money, R.id.tv_add_direct_count));

        money.getCommissionButton.performClick();
        runner.settle(1000);
        assertEquals(before + 62, agent.balance, 0.001);
        // A second claim finds nothing left: it shows a toast and the balance stays at before +
        // 62, so the commission is paid only once.
        money.getCommissionButton.performClick();
        runner.settle(1000);
        assertEquals("No commission to receive", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 62, agent.balance, 0.001);
    }

    @Test
    public void performanceTodayAndYesterdayThenRebateRatiosByType() {
        State state = BackendServer.get().state();
        // 300 is staked by an invited player and 40 by the agent himself, so the total below is
        // 300 + 40 = 340, while the agency figure counts only the invited player's 300.
        state.byName("20001").bet(state, 300, "live");
        state.byName("10001").bet(state, 40, "live");
        // The stored level decides which rebate row gets the floating marker checked further down.
        PrefsStore.setCurrentLevel(runner.app(), 1);
        MakeMoneyActiviy money = openMakeMoney();
        money.performanceButton.performClick();
        PerformanceQueryActivity performance = (PerformanceQueryActivity) runner.settle(1000);
        assertEquals("340.0", text(performance, R.id.tvTotalPerformance));
        assertEquals("300.0", text(performance, R.id.tvAgencyPerformance));
        // Both bets were placed today, so the yesterday range totals 0.0.
        performance.findViewById(R.id.tvYesterday).performClick();
        runner.settle(1000);
        assertEquals("0.0", text(performance, R.id.tvTotalPerformance));

        performance.titleBar.getRightView().performClick();
        RebateRatioActivity ratios = (RebateRatioActivity) runner.settle(1500);
        // A blank first row, then the type's levels; the stored level's row gets the marker.
        assertEquals(4, ratios.settingsList.size());
        assertEquals(0.8, ratios.settingsList.get(2).getBrokerage(), 0.001);
        assertNotNull(ratios.getWindow().getDecorView().findViewWithTag("floating"));
        ((androidx.recyclerview.widget.RecyclerView) ratios.findViewById(R.id.typeRecyclerView))
                .findViewHolderForAdapterPosition(1).itemView.performClick();
        runner.settle(1000);
        // The type at adapter position 1 has two levels, so the list becomes 1 + 2 = 3 rows.
        assertEquals(3, ratios.settingsList.size());
    }

    @Test
    public void myPlayersPageOnScrollAndSearchByCode() {
        State state = BackendServer.get().state();
        // Sixteen new accounts, named 30000 to 30009 and 300010 to 300015 by string concatenation,
        // are all made children of 10001; with the two seeded invitees that makes 18 players, of
        // which the first page holds 15.
        for (int i = 0; i < 16; i++) state.register("3000" + i, "abc12345").parentCode = state.byName("10001").inviteCode();
        MakeMoneyActiviy money = openMakeMoney();
        money.minePlayerButton.performClick();
        MinePlayerActivity players = (MinePlayerActivity) runner.settle(1000);
        assertEquals(15, players.adapter.getData().size());
        assertEquals(players.getString(R.string.total_player_count_unit, 18), text(players, R.id.tvFirstName));

        LoadMoreRecyclerView list = players.findViewById(R.id.recyclerView);
        // Scroll to the last loaded row and let layout settle first, so the onScrolled call sees
        // the end of the list and the next page is loaded.
        list.scrollToPosition(14);
        runner.settle(100);
        list.onScrolled(0, 10);
        runner.settle(1000);
        assertEquals(18, players.adapter.getData().size());
        // A second scroll past the end still leaves 18 rows: no further page is appended and no
        // rows are duplicated.
        list.onScrolled(0, 10);
        runner.settle(1000);
        assertEquals(18, players.adapter.getData().size());

        ((TextView) players.findViewById(R.id.etSearch)).setText(state.byName("20002").inviteCode());
        players.findViewById(R.id.btnSearch).performClick();
        runner.settle(1000);
        assertEquals(1, players.adapter.getData().size());
        assertEquals("20002", players.adapter.getData().get(0).getVipUserName());
    }

    @Test
    public void shareShowsTheQrCodeAndCopiesTheLink() {
        MakeMoneyActiviy money = openMakeMoney();
        money.promoteButton.performClick();
        PromoteShareActivity share = (PromoteShareActivity) runner.settle(500);
        String link = "http://api1.service.example/page/register?code=" + BackendServer.get().state().byName("10001").inviteCode();
        assertEquals(link, text(share, R.id.tvCopyLink));
        assertNotNull(share.appQrBitmap);
        ((RadioButton) share.findViewById(R.id.webPromotion)).setChecked(true);
        assertEquals(link + "&h5=1", text(share, R.id.tvCopyLink));
        share.findViewById(R.id.btnCopyLink).performClick();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link + "&h5=1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(share.getString(R.string.content_been_copied_clipboard), ShadowToast.getTextOfLatestToast());
    }
}
