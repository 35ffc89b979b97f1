package com.milavia.valvilix.games.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.google.gson.JsonArray;
import com.milavia.valvilix.AppRunner;
import com.milavia.valvilix.beans.MatchMobileResult;
import com.milavia.valvilix.games.adapter.SportBetAdapter;
import com.milavia.valvilix.live.LiveActivity;
import com.valvilix.player.SportVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import backend.BackendServer;
import backend.State;

/**
 * Sports bets from the start (a room's sports button): browse, pick odds, the slip, the wallet, open bets, live streams.
 * A tall screen lays out every sport group of a period at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class SportsBetTest {

    private AppRunner runner;
    private LiveActivity room;

    /** The saved account logs in at the start, enters the first room and opens its sports panel (in play). */
    private SportsMainFragment openSports() {
        AppRunner.freshProcess();
        runner = new AppRunner();
        runner.savedAccount();
        room = runner.enterRoom("Lan");
        room.betGameFragment.dismiss();
        runner.settle(500);
        room.onViewClicked(R.id.fgm_inter_img_sports);
        runner.settle(3000);
        return room.sportsFragment;
    }

    private State.User user() {
        return BackendServer.get().state().byName("10001");
    }

    private void click(View parent, int id) {
        parent.findViewById(id).performClick();
        runner.settle(2000);
    }

    private SportBetAdapter.ViewHolder group(SportsMainFragment s, int i) {
        return (SportBetAdapter.ViewHolder) s.betRecyclerView.findViewHolderForAdapterPosition(i);
    }

    /** A finger on a group's bar: it lies on the screen and opens or closes the group. */
    private void toggle(SportsMainFragment s, int i) {
        AppRunner.tap(group(s, i).expandButton);
        runner.settle(2000);
    }

    /** Names of the groups and, for each open one, the home teams its list shows. */
    private List<String> shown(SportsMainFragment s) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < s.sports.size(); i++) {
            SportBetAdapter.ViewHolder h = group(s, i);
            out.add(h.title.getText().toString());
            if (h.childRecycler.getVisibility() != View.VISIBLE) continue;
            for (int k = 0; k < h.childRecycler.getChildCount(); k++)
                out.add(" " + ((TextView) h.childRecycler.getChildAt(k).findViewById(R.id.home_team_name)).getText());
        }
        return out;
    }

    /** The full-time odds page of a match (group, row) as the current period shows it. */
    private ItemBetSportFragment page(SportsMainFragment s, int group, int row) {
        ItemBetSportFragment found = null;
        for (Fragment f : s.getChildFragmentManager().getFragments()) {
            Bundle a = f.getArguments();
            if (f instanceof ItemBetSportFragment && f.getView() != null && a.getInt("page") == 0 && a.getInt("positionOne") == group
                    && a.getInt("positionTwo") == row && s.periodId.equals(a.getString("menuId"))) found = (ItemBetSportFragment) f;
        }
        return found;
    }

    /** Scrolls a list to an item and taps it. */
    private void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        runner.settle(300);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        runner.settle(2000);
    }

    /** A finger on an odd: its cell lies on the screen. */
    private void pick(View odd) {
        AppRunner.tap(odd);
        runner.settle(1000);
    }

    @Test
    public void browsePeriodsDaysGroupsOddsFormatSortAndRefresh() {
        SportsMainFragment s = openSports();
        View v = s.getView();
        assertEquals(List.of("V.League", " Ha Noi FC"), shown(s));

        click(v, R.id.btn_today);
        // the first group comes open, the next one is loaded when opened, and only it stays open
        assertEquals(List.of("V.League", " Binh Duong", "AFF Cup"), shown(s));
        toggle(s, 1);
        assertEquals(List.of("V.League", "AFF Cup", " Thai Lan"), shown(s));
        toggle(s, 0);
        assertEquals(List.of("V.League", " Binh Duong", "AFF Cup"), shown(s));
        // odds come in the format asked: HK by default, Euro once picked
        assertEquals("0.95", page(s, 0, 0).odd11Text.getText().toString());
        click(v, R.id.euro_odds);
        assertEquals("1.95", page(s, 0, 0).odd11Text.getText().toString());
        click(v, R.id.sort_by_time);
        assertTrue(shown(s).get(0).matches("\\d{4}-\\d{2}-\\d{2}"));
        click(v, R.id.sort_by_competition);

        // the opened sport reloads every 30 seconds
        MatchMobileResult before = s.sports.get(0).getMatchMobileResult();
        runner.settle(31000);
        assertNotSame(before, s.sports.get(0).getMatchMobileResult());

        click(v, R.id.btn_early);
        assertEquals(7, s.days.size());
        assertEquals(View.VISIBLE, s.daysRecyclerView.getVisibility());
        tap(s.daysRecyclerView, 1);
        assertTrue(s.sports.isEmpty());
        tap(s.daysRecyclerView, 0);
        assertEquals(List.of("Premier League", " Arsenal"), shown(s));
        // another sport, on the day after
        tap(v.findViewById(R.id.balls_recycler_view), 1);
        tap(s.daysRecyclerView, 1);
        assertEquals(List.of("NBA", " Lakers"), shown(s));
    }

    @Test
    public void pickingOddsSingleKeepsOneSlipParlayCollectsAndOpensFromThree() {
        SportsMainFragment s = openSports();
        View v = s.getView();
        click(v, R.id.btn_today);
        // single: each pick replaces the slip and opens it
        pick(page(s, 0, 0).row11Layout);
        assertEquals(1, s.slips.size());
        assertTrue(s.betSportFragment.isAdded());
        click(s.betSportFragment.getView(), R.id.btn_iv_close);
        toggle(s, 1);
        pick(page(s, 1, 0).row21Layout);
        assertEquals(1, s.slips.size());
        assertEquals("9006:ou_o", s.slips.get(0).getOutcomeId());
        assertTrue(s.betSportFragment.isAdded());
        // the slip names the market and the outcome as a user reads them
        View row = AppRunner.row(s.betSportFragment.getView(), "Over @ ");
        assertTrue(AppRunner.texts(row).toString(), AppRunner.texts(row).contains("Football·Over/Under"));
        click(s.betSportFragment.getView(), R.id.btn_iv_close);

        // parlay: no group comes open; one pick per match, a second tap takes it back, the slip opens at three
        click(v, R.id.btn_parlay);
        assertEquals(List.of("V.League", "AFF Cup"), shown(s));
        toggle(s, 0);
        pick(page(s, 0, 0).row11Layout);
        pick(page(s, 0, 0).row12Layout);
        pick(page(s, 0, 1).row11Layout);
        pick(page(s, 0, 1).row11Layout);
        assertEquals(1, s.slips.size());
        pick(page(s, 0, 1).row11Layout);
        assertEquals(2, s.slips.size());
        assertFalse(s.betSportFragment.isAdded());
        // the tapped group opens (loaded, closed, opened again), beside the first
        toggle(s, 1);
        toggle(s, 1);
        toggle(s, 1);
        assertEquals(List.of("V.League", " Ha Noi FC", " Binh Duong", "AFF Cup", " Thai Lan"), shown(s));
        pick(page(s, 1, 0).row11Layout);
        BetSportFragment slip = s.betSportFragment;
        assertTrue(slip.isAdded());
        assertEquals(List.of("9001:ah_a", "9002:ah_h", "9006:ah_h"), List.of(s.slips.get(0).getOutcomeId(), s.slips.get(1).getOutcomeId(), s.slips.get(2).getOutcomeId()));
        assertEquals("3" + slip.getString(R.string.s_in_1_s), slip.betMixView.getText().toString());
        // decimal odds on the parlay menu: 1.9 x 1.95 x 1.8, above each pick
        assertEquals("6.67", slip.totalOddsView.getText().toString());

        // the slip: removing one unselects its odd on the list; clearing drops them all
        RecyclerView slips = slip.getView().findViewById(R.id.recycler_view);
        // the picks' list has a most height and scrolls beyond it
        slips.scrollToPosition(2);
        runner.settle(300);
        slips.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_delete).performClick();
        runner.settle(500);
        assertEquals(2, s.slips.size());
        assertEquals(0, s.sports.get(1).getMatchMobileResult().getData().get(0).getOddsMap().getAh_h().getStatus());
        click(slip.getView(), R.id.tv_total_delete);
        assertTrue(s.slips.isEmpty());
        assertFalse(slip.isAdded());
        assertEquals(0, s.sports.get(0).getMatchMobileResult().getData().get(0).getOddsMap().getAh_a().getStatus());
    }

    /** A match picked on the parlay menu ends: the next refresh drops its pick and shows the group without it. */
    @Test
    public void refreshWithFewerMatchesDropsThePickOfTheMatchGone() {
        SportsMainFragment s = openSports();
        click(s.getView(), R.id.btn_parlay);
        toggle(s, 0);
        pick(page(s, 0, 1).row11Layout);
        assertEquals(1, s.slips.size());
        JsonArray matches = BackendServer.get().state().list("matches");
        for (int i = matches.size() - 1; i >= 0; i--)
            if (matches.get(i).getAsJsonObject().get("matchId").getAsString().equals("9002")) matches.remove(i);
        runner.settle(31000);
        assertTrue(s.slips.isEmpty());
        assertEquals(List.of("V.League", " Ha Noi FC", "AFF Cup"), shown(s));
    }

    @Test
    public void slipRefusesThenSubmitsDebitsShowsSuccessAndRefreshesTheBalance() {
        SportsMainFragment s = openSports();
        double balance = user().balance;
        pick(page(s, 0, 0).row11Layout);
        BetSportFragment slip = s.betSportFragment;
        View sv = slip.getView();
        slip.moneyInput.setText("5");
        ShadowToast.reset();
        click(sv, R.id.btn_betting);
        assertEquals(slip.getString(R.string.money_below_limit_reminder_s), ShadowToast.getTextOfLatestToast());
        // HK odds of 0.95: the win shown is stake x odds
        slip.moneyInput.setText("21");
        assertEquals("19.95", slip.winMoneyView.getText().toString());
        click(sv, R.id.btn_betting);
        assertEquals(balance - 21, user().balance, 0.001);
        assertEquals(balance - 21, s.balance, 0.001);
        assertEquals(1, user().sportOrders.size());
        BetSportSuccess done = s.betSuccessFragment;
        assertTrue(done.isAdded());
        assertEquals(done.getString(R.string.bet_sport_success_s), done.successTextView.getText().toString());
        assertEquals("21.0", done.betMoneyView.getText().toString());
        // the estimated return to the cent: 21 x 1.95
        assertEquals("40.95", done.winMoneyView.getText().toString());
        // closing the success dialog clears the slips and the odd
        done.dismiss();
        runner.settle(500);
        assertTrue(s.slips.isEmpty());
        assertEquals(0, s.sports.get(0).getMatchMobileResult().getData().get(0).getOddsMap().getAh_h().getStatus());

        // a top-up elsewhere shows on the slip's refresh
        pick(page(s, 0, 0).row11Layout);
        user().balance = 5000;
        click(s.betSportFragment.getView(), R.id.btn_refresh_balance);
        assertEquals("5000.0", s.betSportFragment.balanceView.getText().toString());
        assertTrue(s.betSportFragment.refreshBalanceButton.isEnabled());
    }

    @Test
    public void thePanelMovesTheBalanceInAndOut() {
        SportsMainFragment s = openSports();
        assertTrue(user().inSports);
        assertEquals(user().balance, s.balance, 0.001);
        click(s.getView(), R.id.btn_close_view);
        assertFalse(s.isAdded());
        assertFalse(user().inSports);
    }

    /** One football bet placed from the slip, eleven more copied onto the account, then the open bets list. */
    private OpenBetsFragment openTwelveBets(SportsMainFragment s) {
        pick(page(s, 0, 0).row11Layout);
        s.betSportFragment.moneyInput.setText("10");
        click(s.betSportFragment.getView(), R.id.btn_betting);
        s.betSuccessFragment.dismiss();
        for (int i = 0; i < 11; i++) user().sportOrders.add(user().sportOrders.get(0).deepCopy());
        click(s.getView(), R.id.btn_open_bets);
        return s.openBetsFragment;
    }

    @Test
    public void openBetsListBySportAndPage() {
        SportsMainFragment s = openSports();
        OpenBetsFragment bets = openTwelveBets(s);
        assertEquals(10, bets.orders.size());
        assertEquals("Ha Noi FC", bets.orders.get(0).getSubOrderList().get(0).getHomeTeamName());
        assertTrue(runner.texts().contains(bets.getString(R.string.affirmance_s)));
        // a row's details come folded and open on its button
        RecyclerView rows = bets.getView().findViewById(R.id.recycler_view);
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_child).getVisibility());
        click(rows.findViewHolderForAdapterPosition(0).itemView, R.id.btn_open);
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_child).getVisibility());
        // dragged up to the second page, the last; pulled down, back to the first
        View window = bets.getDialog().getWindow().getDecorView();
        assertEquals(1, runner.pageToTheEnd(window, () -> bets.page));
        assertEquals(12, bets.orders.size());
        runner.pullToRefresh(window, () -> bets.page);
        assertEquals(10, bets.orders.size());
        // basketball (picker index 2) has none, football (1) has them
        for (int sport : new int[]{2, 1}) {
            click(bets.getView(), R.id.btn_balls_selected);
            bets.sportPicker.setSelectedIndex(sport);
            click(shadowOf(runner.app()).getLatestPopupWindow().getContentView(), R.id.tv_confirm);
            assertEquals(sport == 2 ? 0 : 10, bets.orders.size());
            assertEquals(sport == 2 ? View.VISIBLE : View.GONE, bets.statusLayout.getVisibility());
        }
        // closing forgets the filter
        click(bets.getView(), R.id.btn_close_view);
        click(s.getView(), R.id.btn_open_bets);
        assertEquals("", bets.sportCategoryId);
    }

    /** A page of open bets that fails to load comes on the next drag, once the host is back. */
    @Test
    public void openBetsPageThatFailedComesOnTheNextDrag() {
        OpenBetsFragment bets = openTwelveBets(openSports());
        View window = bets.getDialog().getWindow().getDecorView();
        BackendServer.get().state().downHosts.add("api3.service.example");
        AppRunner.drag(window, window.getHeight() * 0.8f, window.getHeight() * 0.2f);
        runner.settle(1500);
        BackendServer.get().state().downHosts.remove("api3.service.example");
        assertEquals(1, bets.page);
        assertEquals(1, runner.pageToTheEnd(window, () -> bets.page));
        assertEquals(12, bets.orders.size());
    }

    /** The slip closed while its balance refreshes: the balance comes in, nothing breaks. */
    @Test
    public void slipClosedWhileItsBalanceRefreshes() {
        SportsMainFragment s = openSports();
        pick(page(s, 0, 0).row11Layout);
        BetSportFragment slip = s.betSportFragment;
        user().balance = 5000;
        slip.getView().findViewById(R.id.btn_refresh_balance).performClick();
        slip.getView().findViewById(R.id.btn_close_view).performClick();
        runner.settle(2000);
        assertFalse(slip.isAdded());
        assertEquals("5000.0", slip.balanceView.getText().toString());
        assertTrue(slip.refreshBalanceButton.isEnabled());
    }

    @Test
    public void liveMatchesLinkTheirStreamsAndThePlayerSwitchesLines() {
        SportsMainFragment s = openSports();
        SportVideoPlayer player = s.videoPlayer;
        assertEquals(View.GONE, player.getVisibility());
        View watch = group(s, 0).childRecycler.getChildAt(0).findViewById(R.id.iv_watch_btn);
        assertEquals(View.VISIBLE, watch.getVisibility());
        watch.performClick();
        runner.settle(500);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals("http://api3.service.example/live/m9001.flv", player.lineOneUrl);
        // the room's stream waits; the start button pauses and resumes the match
        assertFalse(room.player.isPlaying());
        ImageView start = player.findViewById(R.id.start);
        start.performClick();
        assertEquals(R.drawable.player_ic_action_play_play, shadowOf(start.getDrawable()).getCreatedFromResId());
        start.performClick();
        assertEquals(R.drawable.player_ic_action_pause, shadowOf(start.getDrawable()).getCreatedFromResId());
        int red = Color.parseColor("#FF575A");
        assertEquals(red, player.lineOneView.getCurrentTextColor());
        player.lineTwoView.performClick();
        assertEquals(red, player.lineTwoView.getCurrentTextColor());
        assertEquals(Color.WHITE, player.lineOneView.getCurrentTextColor());
        // each line has its own stream: switching plays it, back to line one too
        assertEquals(3, new HashSet<>(Arrays.asList(player.lineOneUrl, player.lineTwoUrl, player.lineThreeUrl)).size());
        for (TextView line : new TextView[]{player.lineTwoView, player.lineThreeView, player.lineOneView}) {
            line.performClick();
            assertEquals(R.drawable.player_ic_action_pause, shadowOf(start.getDrawable()).getCreatedFromResId());
        }
        player.findViewById(R.id.ic_close).performClick();
        assertEquals(View.GONE, player.getVisibility());
        assertTrue(room.player.isPlaying());
        // matches not in play have no stream
        click(s.getView(), R.id.btn_today);
        assertEquals(View.GONE, group(s, 0).childRecycler.getChildAt(0).findViewById(R.id.iv_watch_btn).getVisibility());
    }
}
