/*
 * Launches the app from a cold start under Robolectric with a saved account, so the start logs in
 * and ends on the main screen. It then switches to the games tab and finds its GameTwoFragment
 * among the attached fragments. It checks the left column's sections against the backend seed.
 * Finally it clicks a game row and expects a web page whose url carries that game's login value.
 */
package com.milavia.valvilix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dc6.live.R;
import com.milavia.valvilix.AppRunner;
import com.milavia.valvilix.MainActivity;
import com.milavia.valvilix.WebViewActivity;
import com.milavia.valvilix.beans.GameSmall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.common.PrefsStore;
import backend.BackendServer;

/** The games tab from the start: hot games and categories from the backend, a game opens its page. */
@RunWith(RobolectricTestRunner.class)
public class GameTabTest {

    @Test
    public void gamesTabListsSectionsAndOpensAGame() {
        AppRunner runner = new AppRunner();
        // Resetting before launch makes the counts below start from the seed rather than from
        // another test's state.
        BackendServer.get().reset();
        // a saved account: the start logs it in (AppStart.registerDevice)
        PrefsStore.setUserName(runner.app(), "10001");
        PrefsStore.setPassword(runner.app(), "123456");
        runner.launch();
        Activity main = runner.settle(12000);
        assertEquals(MainActivity.class, main.getClass());

        main.findViewById(R.id.act_main_tl_game).performClick();
        runner.settle(3000);
        GameTwoFragment games = null;
        // If no GameTwoFragment is attached, games stays null and the next assertion fails with a
        // NullPointerException.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof GameTwoFragment) games = (GameTwoFragment) f;
        }
        // seed: three featured games, three categories of one game each
        assertEquals(main.getString(R.string.hot_game_s), games.leftItems.get(0).getCategory());
        assertEquals(4, games.leftItems.size());
        // The second section starts at right-list position 4, so 4 − 1 = 3, one row for each
        // featured game after the hot section's first row.
        assertEquals(3, (int) games.sectionPositions.get(1) - 1);

        int game = 1;
        GameSmall first = games.rightItems.get(game);
        // titleType 0 marks position 1 as a game row rather than a section title, so onGameClick
        // opens a game.
        assertEquals(0, first.getTitleType());
        games.onGameClick(game);
        Activity web = runner.settle(500);
        assertEquals(WebViewActivity.class, web.getClass());
        assertTrue(web.getIntent().getStringExtra("url").contains(first.getGameLogin()));
    }
}
