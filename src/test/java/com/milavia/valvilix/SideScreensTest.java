/*
 * Opens OpenActivity, BanActivity and TestActivty directly with runner.start and checks what each
 * one shows. A fresh process runs after each test, so every test begins before the app has gone
 * through its start screen.
 */
package com.milavia.valvilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.dc6.live.R;
import com.milavia.valvilix.mine.activity.SharedPromotionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** BanActivity, OpenActivity and TestActivty, which nothing in the app starts, each opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class SideScreensTest {

    private final AppRunner runner = new AppRunner();

    @After
    public void fresh() {
        AppRunner.freshProcess();
    }

    @Test
    public void beforeTheSiteConfigAScreenSendsTheUserThroughTheStart() {
        // The start screen has not run yet in this process, so OpenActivity hands over to
        // AppStart. It is still there after 1.5 s, until its timer is tapped.
        runner.start(new Intent(runner.app(), OpenActivity.class));
        assertTrue(runner.settle(100) instanceof AppStart);
        assertTrue(runner.settle(1500) instanceof AppStart);
        runner.current().findViewById(R.id.tv_timer).performClick();
        assertTrue(runner.settle(300) instanceof MainActivity);

        // Once the app has been through the start screen, both screens open as themselves.
        // BanActivity's content view holds exactly one child.
        assertTrue(runner.start(new Intent(runner.app(), OpenActivity.class)) instanceof OpenActivity);
        assertTrue(runner.start(new Intent(runner.app(), BanActivity.class)) instanceof BanActivity);
        ViewGroup content = runner.current().findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void testScreenOpensEachOfItsDialogsPopupsAndPages() {
        // The app goes through the start screen first, so TestActivty is not sent back to it.
        runner.toMain(null, null);
        TestActivty test = (TestActivty) runner.start(new Intent(runner.app(), TestActivty.class));

        test.tvSet.performClick();
        assertTrue(test.settingsPopup.isShowing());
        test.tvTopup.performClick();
        assertTrue(shadowOf(runner.app()).getLatestPopupWindow().isShowing());
        test.tvGameRecord.performClick();
        test.tvLiveHuabi.performClick();
        runner.settle(100);
        assertNotNull(test.getSupportFragmentManager().findFragmentByTag("gameRecordFragment"));
        assertNotNull(test.getSupportFragmentManager().findFragmentByTag("liveCheckDialogFragment"));
        // Three more taps must each add one fragment, giving before + 3.
        int before = test.getSupportFragmentManager().getFragments().size();
        test.tvChangeName.performClick();
        test.tvInputPsw.performClick();
        test.tvFeesHuabi.performClick();
        runner.settle(100);
        assertEquals(before + 3, test.getSupportFragmentManager().getFragments().size());

        test.tvShare.performClick();
        assertTrue(runner.settle(300) instanceof SharedPromotionActivity);
    }

    @Test
    public void aTurnWhileTheNameDialogShowsClosesItInsteadOfCrashing() {
        runner.toMain(null, null);
        TestActivty test = (TestActivty) runner.start(new Intent(runner.app(), TestActivty.class));
        test.tvChangeName.performClick();
        runner.settle(100);
        assertEquals(1, test.getSupportFragmentManager().getFragments().size());

        // Recreating the screen while the name dialog is showing must leave no fragments behind.
        TestActivty turned = (TestActivty) runner.recreate();
        runner.settle(100);
        assertTrue(turned.getSupportFragmentManager().getFragments().isEmpty());
    }
}
