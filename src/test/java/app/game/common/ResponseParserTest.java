/*
 * Robolectric tests that feed literal JSON to ResponseParser and check what it produces. The game
 * hall parser returns beans and also fills two lists the caller passes in. The filter parser fills
 * a name list alongside the beans it returns. The VIP parser returns nothing and writes its values
 * into PrefsStore, which the test then reads back.
 */
package app.game.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dc6.live.R;
import com.milavia.valvilix.beans.GameHallBean;
import com.milavia.valvilix.beans.SimpleEnumBeans;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The hand-made parsing the game hall and the VIP screen rest on. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    /**
     * Context used for string resources and for the PrefsStore reads after parsing.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void gameHallListGivesGamesAndOneTabPerPlatform() throws JSONException {
        // Three games on two platforms, PG twice and JL once. The later entries leave out
        // isCollect and isBonuspool, and the third also leaves out payline, so missing optional
        // fields must parse.
        JSONArray data = new JSONArray("[{\"id\":1,\"name\":\"Gold\",\"real\":\"g1\",\"isCollect\":true,\"typeId\":\"PG\",\"typeStr\":\"pg\",\"payline\":25,\"isBonuspool\":true},"
                + "{\"id\":2,\"name\":\"Fish\",\"real\":\"g2\",\"typeId\":\"PG\",\"typeStr\":\"pg\",\"payline\":9},"
                + "{\"id\":3,\"name\":\"Star\",\"real\":\"g3\",\"typeId\":\"JL\",\"typeStr\":\"jl\"}]");
        List<String> tabs = new ArrayList<>();
        List<String> plates = new ArrayList<>();

        // tabs and plates are output parameters, filled while the list is parsed.
        List<GameHallBean> games = ResponseParser.parseGameHallList(data, tabs, plates);

        assertEquals(3, games.size());
        assertEquals("g1", games.get(0).getReal());
        assertTrue(games.get(0).getCollect());
        assertTrue(games.get(0).getIsBonuspool());
        assertEquals(25, games.get(0).getPayline());
        // Both lists are sorted before comparing, so only their contents are checked, not the
        // order the parser adds to them. The two PG games must still give one PG entry.
        Collections.sort(plates);
        Collections.sort(tabs);
        assertEquals(List.of("JL", "PG"), plates);
        // Each tab is the typeId followed by the electronic string.
        String suffix = context.getString(R.string.electronic);
        assertEquals(List.of("JL" + suffix, "PG" + suffix), tabs);
    }

    @Test
    public void gameFiltersStartWithAll() throws JSONException {
        List<String> names = new ArrayList<>();
        // The filters are expected to start with an entry of gameId 0, and names with the all
        // string. The first server item therefore sits at index 1 in both.
        List<SimpleEnumBeans> filters = ResponseParser.parseGameFilters(context,
                new JSONArray("[{\"gameName\":\"Slots\",\"gameId\":5}]"), names);
        assertEquals(0, filters.get(0).getGameId());
        assertEquals(5, filters.get(1).getGameId());
        assertEquals(List.of(context.getString(R.string.all), "Slots"), names);
    }

    /** The level is stored one below the server's, and the bonus comes from the next level's setting. */
    @Test
    public void vipInfoStoresLevelAndNextBonus() throws JSONException {
        ResponseParser.parseVipInfo(context, "{\"success\":true,\"result\":{\"vipUserLevelInfo\":{\"currentLevel\":3,"
                + "\"currentLevelName\":\"VIP3\",\"nextLevelExp\":40,\"nextTargetExp\":100,\"unRead\":true},"
                + "\"vipUserLevelSettings\":[{\"vipUserLevel\":2,\"upgradeBonus\":5},{\"vipUserLevel\":3,\"upgradeBonus\":30}]}}");
        assertEquals(2, PrefsStore.getCurrentLevel(context));
        assertEquals("VIP3", PrefsStore.getLevelName(context));
        assertEquals(40, PrefsStore.getNextLevelNeed(context));
        assertEquals(100, PrefsStore.getNextLevelNeedEnd(context));
        // With the stored level at 2, the next level is 3, whose setting gives 30; the level-2
        // setting's 5 must not be used.
        assertEquals(30, PrefsStore.getUpgradeBonus(context));
        assertTrue(PrefsStore.isUnRead(context));

        // A response with success false must leave the stored values as they were, so the level
        // stays 2.
        ResponseParser.parseVipInfo(context, "{\"success\":false,\"result\":{}}");
        assertEquals(2, PrefsStore.getCurrentLevel(context));
    }
}
