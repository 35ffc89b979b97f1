/*
 * Sends the notification-opened push broadcast through the running app, so the receivers the
 * manifest registers handle it. It then checks that TestActivity comes to the front showing the
 * title and alert joined by a newline.
 */
package com.milavia.valvilix.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.milavia.valvilix.AppRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A push the system delivers to the app's receivers (as the manifest registers them) while the app runs. */
@RunWith(RobolectricTestRunner.class)
public class PushDeliveryTest {

    private final AppRunner runner = new AppRunner();

    @After
    public void fresh() {
        AppRunner.freshProcess();
    }

    @Test
    public void openedNotificationShowsItsTitleAndTextOverTheApp() {
        // The app is brought to its main screen first so the push arrives while it runs.
        runner.toMain(null, null);
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        push.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "Bonus");
        push.putExtra("cn.jpush.android.ALERT", "Double rebate today");
        runner.app().sendBroadcast(push);

        assertTrue(runner.settle(300) instanceof TestActivity);
        assertEquals(List.of("Bonus\nDouble rebate today"), runner.texts());
    }
}
