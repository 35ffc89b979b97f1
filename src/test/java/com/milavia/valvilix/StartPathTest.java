/*
 * Drives the splash screen under Robolectric against the in-process BackendServer: each test
 * changes server state, launches through AppRunner, advances time with settle(ms) and checks which
 * activity is in front. The seed and downHosts set here live in BackendServer.get().state(), which
 * the app under test also reads, so fresh() calls AppRunner.freshProcess after each test to keep
 * one test's changes out of the next.
 */
package com.milavia.valvilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dc6.live.R;
import com.google.gson.JsonObject;
import com.milavia.valvilix.utils.ConstantsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.game.common.PrefsStore;
import backend.BackendServer;

/** The splash (AppStart) from the launcher to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private final AppRunner runner = new AppRunner();

    @After
    public void fresh() {
        AppRunner.freshProcess();
    }

    /**
     * Gson's getAsJsonObject hands back the seed's own object, so addProperty on it changes what
     * the server answers from then on.
     */
    private static JsonObject seed(String key) {
        return BackendServer.get().state().seed.getAsJsonObject(key);
    }

    @Test
    public void adCountsDownToMainScreenWhileStoredAccountLogsIn() {
        // Stored credentials make the splash log in during the ad countdown instead of waiting for
        // the main screen.
        PrefsStore.setUserName(runner.app(), "10001");
        PrefsStore.setPassword(runner.app(), "123456");
        runner.launch();
        // At 1500 ms the countdown is still running, so the splash is in front with its timer
        // shown.
        Activity splash = runner.settle(1500);

        assertTrue(splash instanceof AppStart);
        TextView timer = splash.findViewById(R.id.tv_timer);
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertTrue(timer.getText().toString().endsWith(splash.getString(R.string.jump_over)));
        assertEquals("127.0.0.1", MyApplication.getAuthKey());
        assertTrue(MyApplication.getLoggedIn());
        // No channel has been stored, so the channel read back is empty.
        assertEquals("", PrefsStore.getChannel(runner.app()));
        // 6000 more ms run the countdown out and the splash hands over to the main screen.
        assertTrue(runner.settle(6000) instanceof MainActivity);
    }

    @Test
    public void tapOnAdOpensItsPageAndTapOnTimerSkips() {
        runner.launch();
        Activity splash = runner.settle(1500);

        // A tap on the ad image opens the ad's page in a WebViewActivity.
        splash.findViewById(R.id.imageview).performClick();
        WebViewActivity page = (WebViewActivity) runner.settle(200);
        assertEquals("http://api1.service.example/page/welcome", shadowOf(page.webView).getLastLoadedUrl());
        page.finish();
        // Finishing the page returns to the splash, which is still in the back stack.
        assertTrue(runner.settle(200) instanceof AppStart);

        // A tap on the timer skips the rest of the countdown, reaching the main screen within 300
        // ms.
        splash.findViewById(R.id.tv_timer).performClick();
        assertTrue(runner.settle(300) instanceof MainActivity);
    }

    @Test
    public void maintenanceHoldsTheSplashUntilRetry() {
        // The flag is set before launch so the very first config response reports maintenance.
        seed("site").addProperty("isMaintain", 1);
        runner.launch();
        Activity splash = runner.settle(3000);

        assertTrue(splash instanceof AppStart);
        // All visible texts are joined so the maintenance notice is found wherever it is drawn.
        assertTrue(String.join("|", runner.texts()).contains(splash.getString(R.string.tv_wei_hu)));
        splash.findViewById(R.id.btn_customer).performClick();
        runner.settle(100);
        // The customer button leaves the app: the first outside intent carries the help page with
        // a lang parameter.
        assertTrue(runner.outside.get(0).getDataString().startsWith("http://api1.service.example/page/help?lang="));

        seed("site").addProperty("isMaintain", 0);
        // Clearing the flag first makes the retry succeed, after which the update button is hidden
        // and the countdown runs to the main screen.
        splash.findViewById(R.id.btn_update).performClick();
        assertTrue(runner.settle(1000) instanceof AppStart);
        assertEquals(View.GONE, splash.findViewById(R.id.btn_update).getVisibility());
        assertTrue(runner.settle(6500) instanceof MainActivity);
    }

    @Test
    public void failedConfigTriesTheFallbackHostThenShowsTheServiceNotice() {
        // With the primary host down, config loading falls back to the second host and records it
        // as receptionUrlPrimary.
        BackendServer.get().state().downHosts.add("api1.service.example");
        runner.launch();
        assertTrue(runner.settle(1500) instanceof MainActivity);
        assertEquals("http://service.example", ConstantsUtil.receptionUrlPrimary);

        AppRunner.freshProcess();
        // A second process with both hosts down ends on the splash with the service_fix toast.
        BackendServer.get().state().downHosts.add("api1.service.example");
        BackendServer.get().state().downHosts.add("service.example");
        AppRunner second = new AppRunner();
        Activity splash = second.launch();
        assertTrue(second.settle(3000) instanceof AppStart);
        assertEquals(splash.getString(R.string.service_fix), ShadowToast.getTextOfLatestToast());

        // Bringing the fallback host back lets the retry button carry the launch through to the
        // main screen.
        BackendServer.get().state().downHosts.remove("service.example");
        splash.findViewById(R.id.btn_update).performClick();
        assertTrue(second.settle(1000) instanceof MainActivity);
    }
}
