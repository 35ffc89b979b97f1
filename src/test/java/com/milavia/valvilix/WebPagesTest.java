/*
 * Checks WebViewActivity as opened from the main screen's more popup and from the game tab, after
 * AppRunner.toMain has logged in a seeded user. url() reads the shadow WebView's last loaded URL,
 * and back() sends both ACTION_DOWN and ACTION_UP of the Back key, as a real press would. Because
 * the Robolectric WebView loads nothing, the tests call the page's webViewClient directly to stand
 * in for engine callbacks such as load errors and link taps.
 */
package com.milavia.valvilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.milavia.baselibrary.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Json;
import backend.State;

/** The web page screen (WebViewActivity) as the main screen's menu and game tab open it. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private final AppRunner runner = new AppRunner();

    @After
    public void fresh() {
        AppRunner.freshProcess();
    }

    private static String url(WebViewActivity page) {
        return shadowOf(page.webView).getLastLoadedUrl();
    }

    private static void back(WebViewActivity page) {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void depositPageFromTheMenuWalksBackThroughItsLinksAndToastsErrors() {
        // toMain logs in user 10001 and returns the main screen.
        MainActivity main = (MainActivity) runner.toMain("10001", "123456");
        main.plusImage.performClick();
        runner.settle(600);
        // The plus image opens the more popup; its quick-in item opens the deposit page.
        main.morePopup.getContentView().findViewById(R.id.dialog_more_ll_quick_in).performClick();
        WebViewActivity page = (WebViewActivity) runner.settle(300);

        // The server's record for the user gives the session and user ids the deposit URL must
        // carry.
        State.User u = BackendServer.get().state().byName("10001");
        assertTrue(url(page).startsWith("http://api4.service.example/api/page/deposit?currencyId=8&"));
        assertTrue(url(page).contains("&sessionId=" + u.sessionId + "&userId=" + u.userId + "&"));
        assertEquals(View.VISIBLE, page.titleBar.getVisibility());

        // -2 is WebViewClient.ERROR_HOST_LOOKUP; any such load error shows the service_fix toast.
        page.webViewClient.onReceivedError(page.webView, -2, "host lookup", url(page));
        assertEquals(page.getString(R.string.service_fix), ShadowToast.getTextOfLatestToast());

        // A link reported through shouldOverrideUrlLoading is loaded in the same WebView instead
        // of leaving the page.
        page.webViewClient.shouldOverrideUrlLoading(page.webView, "http://api4.service.example/page/bank");
        assertEquals("http://api4.service.example/page/bank", url(page));
        // The shadow WebView keeps no history of its own: the two pages go in as the engine's would.
        shadowOf(page.webView).pushEntryToHistory("deposit");
        shadowOf(page.webView).pushEntryToHistory("http://api4.service.example/page/bank");
        // With two entries the WebView can go back, so the first Back calls goBack once and the
        // page stays open.
        back(page);
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        assertTrue(runner.settle(100) instanceof WebViewActivity);
        // The second Back closes the page and returns to the main screen.
        back(page);
        assertTrue(runner.settle(100) instanceof MainActivity);
    }

    @Test
    public void gameTabOpensTokenAndGamePagesWithTheFloatingMenu() {
        JsonObject gameAd = null;
        // Only the first seed ad of type "8" is taken; the seed must hold one, or gameAd stays
        // null and the next line throws.
        for (JsonElement ad : BackendServer.get().state().seed.getAsJsonArray("ads")) {
            if (gameAd == null && "8".equals(Json.str(ad.getAsJsonObject(), "type"))) gameAd = ad.getAsJsonObject();
        }
        // Rewriting the ad as a link ad makes a tap on it open the hyperlink with the user's token
        // appended.
        gameAd.addProperty("actionType", 2);
        gameAd.addProperty("hyperlink", "http://api1.service.example/page/game-event");
        gameAd.addProperty("remark", "Event");
        MainActivity main = (MainActivity) runner.toMain("10001", "123456");
        main.gameTab.performClick();
        runner.settle(1500);
        View game = main.gameFragment.getView();

        Banner<?, ?> banner = game.findViewById(R.id.banner);
        // The banner's first child holds the RecyclerView whose children are the carousel pages.
        RecyclerView pages = (RecyclerView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        pages.getChildAt(0).performClick();
        WebViewActivity tokenPage = (WebViewActivity) runner.settle(300);
        assertEquals("http://api1.service.example/page/game-event?token=" + MyApplication.getToken(), url(tokenPage));
        assertTrue(MyApplication.getToken().length() > 0);
        tokenPage.finish();
        runner.settle(100);

        RecyclerView games = game.findViewById(R.id.right_recycler_view);
        int first = 0;
        while (games.getAdapter().getItemViewType(first) != 0) first++;
        games.findViewHolderForAdapterPosition(first).itemView.findViewById(R.id.btn_game_view).performClick();
        WebViewActivity gamePage = (WebViewActivity) runner.settle(300);
        // Game pages hide the title bar, unlike the deposit page where it is shown.
        assertEquals(View.GONE, gamePage.titleBar.getVisibility());
        String gameUrl = url(gamePage);
        assertTrue(gameUrl.startsWith("http"));

        ViewGroup decor = (ViewGroup) gamePage.getWindow().getDecorView();
        // The floating menu is added to the decor view: its toggle is the last child.
        View toggle = decor.getChildAt(decor.getChildCount() - 1);
        toggle.performClick();
        // Once toggled, the three children before the toggle are, in order, the back, wallet and
        // refresh items.
        View backItem = decor.getChildAt(decor.getChildCount() - 4);
        View walletItem = decor.getChildAt(decor.getChildCount() - 3);
        View refreshItem = decor.getChildAt(decor.getChildCount() - 2);
        assertEquals(View.VISIBLE, walletItem.getVisibility());
        walletItem.performClick();
        // The wallet item opens the deposit page on top of the game.
        assertTrue(url((WebViewActivity) runner.settle(300)).contains("/api/page/deposit?"));
        runner.current().finish();
        runner.settle(100);

        // After navigating the game page elsewhere, refresh reloads the game's first URL, not the
        // current one.
        gamePage.webViewClient.shouldOverrideUrlLoading(gamePage.webView, "http://api1.service.example/page/lobby");
        refreshItem.performClick();
        assertEquals(gameUrl, url(gamePage));
        // The back item closes the game page, returning to the main screen.
        backItem.performClick();
        assertTrue(runner.settle(100) instanceof MainActivity);
    }
}
