/*
 * Exercises the BetDataInfo singleton and the baccarat keyboard view directly, without a running
 * room. BetDataInfo keeps picks across calls, so the @After hook clears it after each test, and
 * the first test also clears it before switching bet layout. The tests cover toggling picks and
 * the bet text built from them per game, per-type stake maps, chip lists cut from a table's
 * amounts, and BjlBetView's big/small lock and clear-all.
 */
package com.milavia.valvilix.games.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.dc6.live.R;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.bet.view.BjlBetView;

/** The bet panel's selections, chip lists and the baccarat keyboard's locks. */
@RunWith(RobolectricTestRunner.class)
public class BetSelectionsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void clearSelections() {
        // Without this, a later test in the same process would start with the picks an earlier one
        // left in the singleton.
        BetDataInfo.getInstance().clearData();
    }

    /** A second tap takes a pick back; racing writes value 10 as 0 except in its number grid. */
    @Test
    public void selectionsToggleAndBecomeTheBetContent() {
        BetDataInfo data = BetDataInfo.getInstance();
        data.setTypeOneBetKey("0");
        data.setTypeOneBetKey("4");
        // The repeated "4" takes the first one back, so key 0 is the only key left.
        data.setTypeOneBetKey("4");
        data.setTypeOneBetValue("10");
        data.setTypeOneBetValue("11");
        data.setTypeTwoValue("3", "10");
        data.setTypeFour62("7");
        data.setTypeFour62("8");
        // The second "8" removes 8 again, so the grid keeps only 7.
        data.setTypeFour62("8");
        // Key 0 with values 10 and 11 gives 0/0/5 and 0/11/5, with 10 written as 0; the pair
        // (3,10) gives 3/0/5; grid pick 7 appears as 10/7/5. Each entry ends in a space.
        assertEquals("0/0/5 0/11/5 3/0/5 10/7/5 ", data.getBetLottery62ResultContent("5"));
        // Game 63 keeps 10 as 10 and leaves the grid pick out.
        assertEquals("0/10/5 0/11/5 3/10/5 ", data.getBetLottery63ResultContent("5"));

        data.clearData();
        data.setTypeThreeValue("1", "3");
        data.setTypeThreeValue("1", "5");
        data.setTypeThreeValue("2", "4");
        // Re-adding (1,3) removes it, so key 1 keeps only 5.
        data.setTypeThreeValue("1", "3");
        // The TreeMap sorts keys so toString is stable; each kept pick carries the stake 20.
        Map<Integer, Map<Integer, Integer>> stakes = new TreeMap<>(data.getBetFSCMap("20"));
        assertEquals("{1={5=20}, 2={4=20}}", stakes.toString());
    }

    /** Baccarat offers at most seven of the table's amounts; every list ends with the custom chip. */
    @Test
    public void chipListsEndWithTheCustomChip() {
        String amounts = "{\"quickAmount\":[1,2,5,10,20,50,100,200,500,1000]}";
        List<ChipBean> bjl = BetDataInfo.getInstance().getBJLAmountList(activity, new Gson().fromJson(amounts, BJLBean.class));
        // Seven of the ten amounts plus the custom chip; index 6 holds 100, the seventh amount.
        assertEquals(8, bjl.size());
        assertEquals("100", bjl.get(6).getAmount());
        assertEquals(activity.getString(R.string.money_customize_s), bjl.get(7).getAmount());
        List<ChipBean> fsc = BetDataInfo.getInstance().getFSCAmountList(activity, new Gson().fromJson(amounts, FSCBean.class));
        // The FSC list keeps all ten amounts, with the custom chip at index 10.
        assertEquals(11, fsc.size());
        assertEquals(activity.getString(R.string.money_customize_s), fsc.get(10).getAmount());
    }

    /** A shoe past 30 hands clears and locks big and small; clear all empties every area. */
    @Test
    public void baccaratLocksBigSmallAndClearsAll() {
        BjlBetView view = new BjlBetView(activity, new FrameLayout(activity));
        view.setChipValue(10);
        view.bigArea.performClick();
        view.playerArea.performClick();
        assertEquals("10", view.bigCount.getText().toString());

        // Locking resets big's stake to 0 but leaves player's 10, disables big and shows its mask;
        // unlocking hides the masks again.
        view.setBetEnabled(true);
        assertEquals("0", view.bigCount.getText().toString());
        assertEquals("10", view.playerCount.getText().toString());
        assertFalse(view.bigArea.isEnabled());
        assertEquals(View.VISIBLE, view.bigMask.getVisibility());
        view.setBetEnabled(false);
        assertEquals(View.GONE, view.smallMask.getVisibility());

        view.clearAllBets();
        assertEquals("0", view.playerCount.getText().toString());
    }
}
