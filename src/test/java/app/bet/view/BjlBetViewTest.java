/*
 * Drives the baccarat bet view in Robolectric through its chip value, area clicks and submitBets.
 * It checks the toasts for an empty bet, for a total above the maximum and for one below the
 * minimum, and checks that none of these reaches the submit callback. A valid bet then yields a
 * BetBean with the tie bet type and the chips placed.
 */
package app.bet.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.FrameLayout;

import com.dc6.live.R;
import com.milavia.valvilix.games.bean.BJLLimit;
import com.milavia.valvilix.games.bean.BetBJLList;
import com.milavia.valvilix.games.bean.BetBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.game.common.GameLabels;

/** The baccarat keyboard: chips add up per area, an area's icon clears it, the table limits bound the total. */
@RunWith(RobolectricTestRunner.class)
public class BjlBetViewTest {

    @Test
    public void chipsAddUpPerAreaAndTheLimitsBoundTheTotal() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BjlBetView view = new BjlBetView(activity, new FrameLayout(activity));
        // The limits are 1000 and 5000, yet the expected toasts name 50 and 10, a hundredth of
        // these values.
        view.setLimits(Collections.singletonList(BJLLimit.objectFromData("{\"minGold\":1000,\"maxGold\":5000}")));
        AtomicReference<BetBean<BetBJLList>> placed = new AtomicReference<>();

        // Nothing is placed yet, so submitting only shows the select tip.
        view.submitBets((ok, bean) -> placed.set(bean));
        assertEquals(activity.getString(R.string.bet_select_tip_s), ShadowToast.getTextOfLatestToast());

        view.setChipValue(10);
        view.playerArea.performClick();
        view.playerArea.performClick();
        view.setChipValue(50);
        view.playerArea.performClick();
        // The chips add up per area: 10 + 10 + 50 = 70.
        assertEquals("70", view.playerCount.getText().toString());
        view.submitBets((ok, bean) -> placed.set(bean));
        // 70 is above the maximum of 50, so the toast reports the limit and the submit is
        // rejected.
        assertEquals(activity.getString(R.string.bet_bo_more_tip_s) + 50, ShadowToast.getTextOfLatestToast());

        view.pairIcon.performClick();
        // A click on pairIcon clears the player area back to 0.
        assertEquals("0", view.playerCount.getText().toString());
        view.setChipValue(5);
        view.tieArea.performClick();
        view.submitBets((ok, bean) -> placed.set(bean));
        // The tie area holds only 5, below the minimum of 10.
        assertEquals(activity.getString(R.string.bet_no_less_tip) + 10, ShadowToast.getTextOfLatestToast());
        // None of the three rejected submits called the callback.
        assertNull(placed.get());

        view.setChipValue(20);
        view.tieArea.performClick();
        view.submitBets((ok, bean) -> placed.set(bean));
        BetBJLList tie = placed.get().getBetList().get(0);
        // The tie now holds 5 + 20 = 25, which is within 10..50, so the submit goes through.
        assertEquals("5/25", placed.get().getGameBetInfo());
        // The expected bet type is the code that GameLabels maps to the tie label, so a change to
        // that table changes what this test accepts.
        assertEquals((int) GameLabels.getBetTypeCodes(activity).get(activity.getString(R.string.tv_he)), tie.getBetType());
        List<Integer> chips = tie.getChips();
        // The chips are sorted first, so the check holds whatever order the view stores them in.
        Collections.sort(chips);
        assertEquals(Arrays.asList(5, 20), chips);
    }
}
