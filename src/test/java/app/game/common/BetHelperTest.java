/*
 * Covers BetHelper's pure conversions. Room-game and bet pushes become ChatMessage objects in the
 * language set through MyApplication.setImei. Quick-bet selections held in the BetDataInfo
 * singleton become stake maps, strings and lottery bet lists. It also checks the dice counts that
 * become coin patterns and the selection of odds outcomes by id. Because the selections live in a
 * shared singleton, each test is followed by clearing it.
 */
package app.game.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.beans.OddBean;
import com.milavia.valvilix.beans.OddsMap;
import com.milavia.valvilix.games.bean.BetDataInfo;
import com.milavia.valvilix.games.bean.BetLotteryList;
import com.milavia.valvilix.live.bean.ChatMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** How room-game pushes become chat lines, and how selections become stakes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BetHelperTest {

    @After
    public void clearSelections() {
        // BetDataInfo is a process-wide singleton. Without this, selections from one test would
        // add to the stakes of the next.
        BetDataInfo.getInstance().clearData();
    }

    @Test
    public void gamePushBecomesSystemLineInTheUsersLanguage() {
        // One push carries the text in several languages. The value given to setImei decides which
        // entry is used.
        String push = "{\"data\":{\"zh-CN\":\"开奖\",\"en-US\":\"Draw\",\"vi-VN\":\"Xổ\"}}";
        MyApplication.setImei("en-US");
        ChatMessage open = BetHelper.buildGameResultMessage(push, 1);
        // The second argument decides the room state. With 1 the state is 4, and with 7 below it
        // is 12. The vip level -1 marks a system line.
        assertEquals(4, open.getRoomState());
        assertEquals(-1, open.getVipLevel());
        assertEquals("Draw", open.getMessage());

        // The same push read under another setImei value gives that language's text.
        MyApplication.setImei("vi-VN");
        ChatMessage other = BetHelper.buildGameResultMessage(push, 7);
        assertEquals(12, other.getRoomState());
        assertEquals("Xổ", other.getMessage());
    }

    @Test
    public void betPushKeepsBaccaratAndLotteryPayloadsApart() {
        MyApplication.setImei("zh-CN");
        // The baccarat game type "61" gives message type 0. Its chips are plain integers, and only
        // dataBjl is filled.
        ChatMessage bjl = BetHelper.buildBetResultMessage("{\"data\":{\"zh-CN\":\"下注\",\"betInfoMessage\":"
                + "{\"gameType\":\"61\",\"roomId\":\"70103\",\"betList\":[{\"betType\":1,\"chips\":[10,50]}]}}}");
        // The room state of a bet push is fixed at 11, independent of the game type.
        assertEquals(11, bjl.getRoomState());
        assertEquals(0, bjl.getType());
        assertEquals("70103", bjl.getRoomId());
        assertEquals("下注", bjl.getMessage());
        assertEquals(Arrays.asList(10, 50), bjl.getDataBjl().getBetList().get(0).getChips());
        assertNull(bjl.getDataLottery());

        // The lottery game type "1063" gives type 1. Its chips are objects with chipsType and
        // betPoint, and they land in dataLottery.
        ChatMessage lottery = BetHelper.buildBetResultMessage("{\"data\":{\"zh-CN\":\"下注\",\"betInfoMessage\":"
                + "{\"gameType\":\"1063\",\"roomId\":\"123459\",\"betList\":[{\"betType\":2,\"chips\":[{\"chipsType\":5,\"betPoint\":20}]}]}}}");
        assertEquals(1, lottery.getType());
        assertEquals(20, lottery.getDataLottery().getBetList().get(0).getChips().get(0).getBetPoint());
    }

    /** Quick bets: every chosen type pairs with every chosen value, each staked with the chip. */
    @Test
    public void everySelectionIsStakedWithTheChip() {
        // Two bet types (1, 2) and two values (11, 13) are selected, so four stakes are expected.
        BetDataInfo data = BetDataInfo.getInstance();
        data.setTypeOneBetKey("1");
        data.setTypeOneBetKey("2");
        data.setTypeOneBetValue("11");
        data.setTypeOneBetValue("13");

        // The maps are copied into TreeMaps and their inner maps replaced the same way, because
        // the string comparison below depends on sorted order at both levels.
        Map<Integer, Map<Integer, Integer>> stakes = new TreeMap<>(BetHelper.buildChipsResultMap("1063", 0, "10"));
        stakes.replaceAll((type, chips) -> new TreeMap<>(chips));
        // Each stake is written as type/value/chip followed by a space, so the string ends with a
        // trailing space.
        assertEquals("1/11/10 1/13/10 2/11/10 2/13/10 ", BetHelper.chipsMapToString(stakes));

        List<BetLotteryList> bets = BetHelper.toBetLotteryList(stakes);
        // There is one BetLotteryList per bet type. In it, chipsType holds the selected value and
        // betPoint the chip amount, so type 1 starts with 11 staked at 10.
        assertEquals(2, bets.size());
        assertEquals(1, bets.get(0).getBetType());
        assertEquals(11, bets.get(0).getChips().get(0).getChipsType());
        assertEquals(10, bets.get(0).getChips().get(0).getBetPoint());
        // convertChipsMap gives one entry per stake, 2 × 2 = 4.
        assertEquals(4, BetHelper.convertChipsMap(stakes).size());

        // With 9 instead of 0 as the second argument, the same selections give no stakes.
        assertTrue(BetHelper.buildChipsResultMap("1063", 9, "10").isEmpty());
    }

    /** Colour-dice draws: the count of red faces gives a four-coin pattern (2 = red). */
    @Test
    public void colourDiceCountBecomesCoinPattern() {
        // No red faces give four 1s. Here 1 stands for a white coin and 2 for a red one.
        assertEquals(Arrays.asList(1, 1, 1, 1), BetHelper.buildOddsPattern(Collections.singletonList(0)));
        // Two red faces give 1, 1, 2, 2. The trailing 9 in the list does not empty the result.
        assertEquals(Arrays.asList(1, 1, 2, 2), BetHelper.buildOddsPattern(Arrays.asList(2, 9)));
        // Three red faces give 2, 2, 2, 1, with the reds first in this case, unlike the two-red
        // case.
        assertEquals(Arrays.asList(2, 2, 2, 1), BetHelper.buildOddsPattern(Collections.singletonList(3)));
        // A count of 5 is outside the patterns, so the result is an empty list rather than an
        // exception.
        assertTrue(BetHelper.buildOddsPattern(Collections.singletonList(5)).isEmpty());
        assertEquals(Arrays.asList(4, 7), BetHelper.dropLastElement(Arrays.asList(4, 7, 9)));
    }

    /** A slip's outcome stays selected after a reload only while the outcome still exists. */
    @Test
    public void outcomeSelectionSurvivesResetOnlyByIdMatch() {
        // home starts selected (status 1) and away unselected, to show that the reset clears an
        // old selection.
        OddsMap odds = new OddsMap();
        OddBean home = new OddBean();
        home.setOutcomeId("o-1");
        home.setStatus(1);
        odds.setAh_h(home);
        OddBean away = new OddBean();
        away.setOutcomeId("o-2");
        odds.setAh_a(away);

        // The reset puts every outcome in the map back to status 0.
        BetHelper.resetOddsStatus(odds);
        assertEquals(0, home.getStatus());
        assertTrue(BetHelper.markOutcomeSelected(odds, "o-2"));
        assertEquals(1, away.getStatus());
        // Marking o-2 selects only the matching outcome and leaves home at 0.
        assertEquals(0, home.getStatus());
        // An id not found in the map returns false and changes nothing, which is how a vanished
        // outcome drops the selection.
        assertFalse(BetHelper.markOutcomeSelected(odds, "gone"));
    }
}
