package com.milavia.valvilix.games.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.AppRunner;
import com.milavia.valvilix.beans.MatchMobileResult;
import com.milavia.valvilix.beans.SportBean;
import com.milavia.valvilix.games.adapter.SportBetAdapter;
import com.milavia.valvilix.home.fragments.HomeLiveFragment;
import com.milavia.valvilix.live.LiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.game.common.PrefsStore;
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

    private static HomeLiveFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof HomeLiveFragment && ((HomeLiveFragment) f).anchorList != null && !((HomeLiveFragment) f).anchorList.isEmpty()) return (HomeLiveFragment) f;
            if (f.isAdded()) {
                HomeLiveFragment in = find(f.getChildFragmentManager());
                if (in != null) return in;
            }
        }
        return null;
    }

    /** The saved account logs in at the start, enters the first room and opens its sports panel (in play). */
    private SportsMainFragment openSports() {
        AppRunner.freshProcess();
        runner = new AppRunner();
        PrefsStore.setUserName(runner.app(), "10001");
        PrefsStore.setPassword(runner.app(), "123456");
        shadowOf(runner.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        runner.launch();
        Activity main = runner.settle(12000);
        HomeLiveFragment home = find(((FragmentActivity) main).getSupportFragmentManager());
        home.enterRoom(home.anchorList.get(0).getId());
        room = (LiveActivity) runner.settle(3000);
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

    private void toggle(SportsMainFragment s, int i) {
        group(s, i).expandButton.performClick();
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

    private void pick(View odd) {
        odd.performClick();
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
}
