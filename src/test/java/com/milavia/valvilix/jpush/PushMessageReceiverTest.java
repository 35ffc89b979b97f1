/*
 * Calls PushMessageReceiver.onReceive directly with hand-built push intents and checks its two
 * outcomes. An opened notification starts TestActivity carrying the title and alert extras. A
 * custom message is rebroadcast locally only while MainPushActivity.isRunning is set. The plain
 * Application config keeps the app's own Application class out of these tests.
 */
package com.milavia.valvilix.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** What the app's push receiver does with a push delivered to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        // isRunning is a static flag that the second test sets, so it is cleared after every test
        // to keep later tests from seeing it.
        MainPushActivity.isRunning = false;
    }

    @Test
    public void tappedNotificationOpensTestActivityWithTitleAndText() {
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        push.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "Bonus");
        push.putExtra("cn.jpush.android.ALERT", "Double rebate today");
        new PushMessageReceiver().onReceive(app, push);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Bonus", started.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        assertEquals("Double rebate today", started.getStringExtra("cn.jpush.android.ALERT"));
        // The receiver's context is the Application, not an Activity, and starting an activity
        // from such a context needs FLAG_ACTIVITY_NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void customMessageIsForwardedOnlyWhileMainPushActivityRuns() {
        List<Intent> forwarded = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                forwarded.add(intent);
            }
        }, new IntentFilter("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION"));

        // Sent before isRunning is set, so it must not appear in the forwarded list.
        new PushMessageReceiver().onReceive(app, custom("first", "{\"k\":1}"));
        MainPushActivity.isRunning = true;
        new PushMessageReceiver().onReceive(app, custom("second", "{\"k\":2}"));
        new PushMessageReceiver().onReceive(app, custom("third", "{}"));
        // LocalBroadcastManager delivers through a handler on the main looper, so the looper is
        // idled before the forwarded list is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, forwarded.size());
        assertEquals("second", forwarded.get(0).getStringExtra("message"));
        assertEquals("{\"k\":2}", forwarded.get(0).getStringExtra("extras"));
        assertEquals("third", forwarded.get(1).getStringExtra("message"));
        // An EXTRA of {} is forwarded with no extras entry at all, unlike the non-empty JSON of
        // the second message.
        assertNull(forwarded.get(1).getStringExtra("extras"));
    }

    private static Intent custom(String message, String extra) {
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        push.putExtra("cn.jpush.android.MESSAGE", message);
        push.putExtra("cn.jpush.android.EXTRA", extra);
        return push;
    }
}
