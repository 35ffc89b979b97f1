/*
 * Robolectric tests that check GameLabels' code and label tables against the app's own string and
 * drawable resources. Expected values are taken from the resources too, so the tests pin which
 * resource each key maps to, not the wording of the text.
 */
package app.game.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.dc6.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/** The codes the bet screens send and the labels the confirm popup and history show agree. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameLabelsTest {

    /**
     * Application from Robolectric's runtime, used to resolve string resources on both sides of
     * each assertion.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** BjlBetView sends the code of each keyboard area; the confirm popup names it by that code. */
    @Test
    public void baccaratAreaCodesNameTheSameArea() {
        Map<String, Integer> codes = GameLabels.getBetTypeCodes(context);
        Map<Integer, String> labels = GameLabels.getBaccaratLabels(context);
        // The size check ties the code map to the labelIds array: each id must account for exactly
        // one entry.
        assertEquals(GameLabels.labelIds.length, codes.size());
        for (int id : GameLabels.labelIds) {
            String label = context.getString(id);
            // Round trip from label text to code and back to label must give the same text, so the
            // two maps agree for every area.
            assertEquals(label, labels.get(codes.get(label)));
        }
        // Code 6 is pinned to the tv_zhuang string on its own, because the round trip above would
        // still pass if both maps shifted their numbering together.
        assertEquals(context.getString(R.string.tv_zhuang), labels.get(6));
    }

    @Test
    public void resultCodesNameTheirOutcome() {
        // One spot check per table: string-keyed maps are looked up with codes such as "19",
        // int-keyed ones with indexes such as 9.
        assertEquals(context.getString(R.string.tv_big), GameLabels.getLabelsByCode(context).get("19"));
        assertEquals(context.getString(R.string.doubles), GameLabels.getsFTUMap(context).get("21"));
        assertEquals(context.getString(R.string.tenth), GameLabels.getRankLabels(context).get(9));
        assertEquals(context.getString(R.string.champion_runner_up), GameLabels.getRankLabels(context).get(10));
        // Keys 12 and 21 are both expected to give tv_small, so this map shares one label across
        // different keys.
        assertEquals(context.getString(R.string.tv_small), GameLabels.getIssueMap(context).get(12));
        assertEquals(context.getString(R.string.tv_small), GameLabels.getIssueMap(context).get(21));
        assertEquals(context.getString(R.string.sum_s), GameLabels.getBallLabels(context).get(6));
        assertEquals(context.getString(R.string.pig_s), GameLabels.getZodiacName(context, 12));
        // Input 13 is past the last zodiac name and is expected to give an empty string rather
        // than throw.
        assertEquals("", GameLabels.getZodiacName(context, 13));
        // getColorDrawable returns a drawable resource id, so it is compared as an int.
        assertEquals(R.drawable.shape_mark_six_green, GameLabels.getColorDrawable(3));
        assertEquals(context.getString(R.string.red_wave_s), GameLabels.getWaveOptions(context, 1).get("41"));
        assertEquals(context.getString(R.string.doubles), GameLabels.getWaveOptions(context, 14).get("114"));
        // This label is two digits around the idea_s string, so the expected value is joined the
        // same way.
        assertEquals("1" + context.getString(R.string.idea_s) + "2", GameLabels.getFanTanNames(context).get("21"));
        assertEquals(context.getString(R.string.mark_six_s), GameLabels.getLotteryNames(context).get("160000"));
    }
}
