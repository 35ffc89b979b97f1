/*
 * Checks the parlay bet slip on its own. Four picks with known odds go into a BetSportFragment
 * shown over a bare activity. The test then reads the combined odds, the win shown for a stake,
 * the toast each refused bet gives, and which picks the listener hears removed. The odds multiply,
 * the win is stake × (combined odds − 1), and deleting a pick recomputes both.
 */
package com.milavia.valvilix.games.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dc6.live.R;
import com.milavia.valvilix.beans.BetSelections;
import com.milavia.valvilix.beans.SlipSport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.core.base.callback.ResultCallback;

/** The sports bet slip: combined odds, the win shown for a stake, and each refusal in its order. */
@RunWith(RobolectricTestRunner.class)
public class BetSportFragmentTest {

    private FragmentActivity activity;
    private BetSportFragment slip;

    /**
     * Clears earlier toasts so the text returned belongs to this press of the bet button, where a
     * refused bet shows up.
     */
    private String refusal() {
        ShadowToast.reset();
        slip.getView().findViewById(R.id.btn_betting).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private void stake(String text) {
        slip.moneyInput.setText(text);
    }

    @Test
    public void parlaySlipComputesOddsAndWinAndRefusesInOrder() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<SlipSport> slips = new ArrayList<>();
        for (double odds : new double[]{1.5, 2.0, 1.2, 2.0}) {
            SlipSport s = new SlipSport();
            s.setOdds(odds);
            // positionTwo is set to the pick's index, so the childPos the listener receives tells
            // which pick was deleted.
            s.setPositionTwo(slips.size());
            slips.add(s);
        }
        // The 100 acts as the balance the stake is checked against, since a stake of 101 is
        // refused with tv_balance_finish below.
        slip = BetSportFragment.newInstance(slips, "PARLAY", 100);
        List<Integer> removed = new ArrayList<>();
        slip.setListener(new BetSportFragment.BetListener() {
            public void onSlipRemoved(int activityPos, int childPos) { removed.add(childPos); }
            public void onBetSuccess(double balance, BetSelections betSelections) { }
            public void onBetCleared() { }
            public void fetchBalance(ResultCallback<Double> callback) { }
        });
        slip.show(activity.getSupportFragmentManager(), "slip");
        // Runs the queued show transaction so the dialog's views exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // 1.5 × 2.0 × 1.2 × 2.0 = 7.2, shown to two places.
        assertEquals("7.20", slip.totalOddsView.getText().toString());

        stake("20");
        // 20 × (7.20 − 1) = 124, so the win shown leaves out the stake.
        assertEquals("124.00", slip.winMoneyView.getText().toString());
        // Refusals come in this order: no stake, then a stake below the minimum, then a stake
        // above the balance.
        stake("");
        assertEquals(activity.getString(R.string.input_money_hint), refusal());
        stake("5");
        assertEquals(activity.getString(R.string.money_below_limit_reminder_s), refusal());
        stake("101");
        assertEquals(activity.getString(R.string.tv_balance_finish), refusal());

        stake("20");
        // Dropping the last 2.0 leaves 1.5 × 2.0 × 1.2 = 3.60 and a win of 20 × 2.60 = 52.00.
        slip.onSlipDelete(3);
        assertEquals("3.60", slip.totalOddsView.getText().toString());
        assertEquals("52.00", slip.winMoneyView.getText().toString());
        // A new stake recomputes at once: 30 × 2.60 = 78.
        stake("30");
        assertEquals("78.00", slip.winMoneyView.getText().toString());

        slip.onSlipDelete(2);
        // With two picks left the parlay no longer counts, so the win falls to zero and betting
        // asks for three picks.
        assertEquals("0.00", slip.winMoneyView.getText().toString());
        assertEquals(activity.getString(R.string.please_select_three_bet_note_s), refusal());
        slip.onSlipDelete(1);
        slip.onSlipDelete(0);
        assertEquals(activity.getString(R.string.please_select_the_bet_s), refusal());
        // The listener heard every delete, in order, by the position each pick was given at
        // creation.
        assertEquals(List.of(3, 2, 1, 0), removed);
    }
}
