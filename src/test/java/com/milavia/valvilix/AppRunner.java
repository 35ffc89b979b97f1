package com.milavia.valvilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.State;
import com.milavia.valvilix.live.LiveActivity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app as Android would under Robolectric: the backend replacement, the Application, the
 * manifest's launcher, and every activity the app starts, with the main looper and clock moving on.
 */
public class AppRunner {
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /** Who started each activity, and with which intent: its result goes back there when it finishes. */
    private final Map<Activity, Activity> callers = new HashMap<>();
    private final Map<Activity, Intent> startIntents = new HashMap<>();

    public AppRunner() {
        // Up before the Application was created (BackendFirst): the app's OkHttp client keeps the trust store it found then.
        assertNotNull("backend replacement not started before the Application", BackendServer.get());
        // A device always has an ANDROID_ID (AppStart falls back to it when there is no OAID).
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /**
     * Statics outlive a test in Robolectric's shared class loader, where a new process would start
     * clean: the start path's ones go back to their initial values, and the backend to its seed.
     */
    public static void freshProcess() {
        MyApplication.token = MyApplication.deviceId = MyApplication.userId = MyApplication.apiHost = "";
        MyApplication.imei = MyApplication.sessionId = MyApplication.authKey = MyApplication.pushToken = "";
        MyApplication.loggedIn = false;
        com.milavia.valvilix.utils.ConstantsUtil.receptionUrlPrimary = "http://api1.service.example";
        io.rong.imlib.RongIMClient.getInstance().logout();
        BackendServer.start().reset();
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the manifest's launcher activity; null when its class is not in the build. */
    public Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return intent == null ? null : start(intent);
    }

    /**
     * From the launcher to the main screen, skipping the splash ad; with a stored account (user
     * not null) the splash logs it in, as a returning user's start does.
     */
    public Activity toMain(String user, String password) {
        if (user != null) {
            app.game.common.PrefsStore.setUserName(app(), user);
            app.game.common.PrefsStore.setPassword(app(), password);
        }
        launch();
        settle(1500).findViewById(com.dc6.live.R.id.tv_timer).performClick();
        return settle(1000);
    }

    /** Intents for other apps (browser, settings): what the app asked the system to open. */
    public final List<Intent> outside = new ArrayList<>();

    /** Starts an activity of the app as Android would (CLEAR_TOP, CLEAR_TASK, launch modes); others go to outside. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        Class<? extends Activity> type;
        int mode;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            mode = app().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (Exception e) {
            outside.add(intent);
            return null;
        }
        int flags = intent.getFlags();
        int found = -1, top = -1;
        for (int i = 0; i < controllers.size(); i++) {
            if (controllers.get(i).get().isFinishing()) continue;
            top = i;
            if (controllers.get(i).get().getClass() == type) found = i;
        }
        boolean keep = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || mode != ActivityInfo.LAUNCH_MULTIPLE;
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : controllers) c.get().finish();
        } else if (found >= 0 && ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || mode >= ActivityInfo.LAUNCH_SINGLE_TASK)) {
            for (int i = found + 1; i < controllers.size(); i++) controllers.get(i).get().finish();
            if (keep) return controllers.get(found).newIntent(intent).get();
            controllers.get(found).get().finish();
        } else if (found >= 0 && found == top && keep) {
            return controllers.get(found).newIntent(intent).get();
        }
        Activity caller = current();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        callers.put(c.get(), caller);
        startIntents.put(c.get(), intent);
        return c.get();
    }

    /** Hands a finishing activity's result to the activity that started it for a result. */
    private void deliverResult(Activity finished) {
        Activity caller = callers.remove(finished);
        Intent intent = startIntents.remove(finished);
        if (caller == null || caller.isFinishing()) return;
        try {
            shadowOf(caller).receiveResult(intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        } catch (NullPointerException notForResult) {
            // started with startActivity: no result to hand back
        }
    }

    /** Destroys and rebuilds the current activity with its saved state, as a configuration change does. */
    public Activity recreate() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (!controllers.get(i).get().isFinishing()) return controllers.get(i).recreate().get();
        }
        return null;
    }

    /** Lets the app run for the given time of its clock: network answers, timers, started activities. */
    public Activity settle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                start(next);
            }
            while ((next = shadowOf(app()).getNextStartedService()) != null) {
                runService(next);
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(controllers)) {
                if (c.get().isFinishing() && !c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                    controllers.remove(c);
                    deliverResult(c.get());
                }
            }
        }
        return current();
    }

    /** Runs a started service of the app: an IntentService handles its intent, others get the start command. */
    @SuppressWarnings("unchecked")
    private void runService(Intent intent) {
        try {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildIntentService((Class<IntentService>) type, intent).create().handleIntent().destroy();
            } else {
                Robolectric.buildService((Class<Service>) type, intent).create().startCommand(0, 1);
            }
        } catch (ClassNotFoundException | NullPointerException e) {
            outside.add(intent);
        }
    }

    public Activity current() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity a = controllers.get(i).get();
            if (!a.isFinishing()) {
                return a;
            }
        }
        return null;
    }

    /** The texts the current screen shows, then those of the dialogs open over it. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        Activity a = current();
        if (a != null) {
            collect(a.getWindow().getDecorView(), out);
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.getOwnerActivity() == a || d.isShowing() && d.getContext() == a) {
                    collect(d.getWindow().getDecorView(), out);
                }
            }
        }
        return out;
    }

    /** The texts shown under v, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    /** The shown text view with the given text under v, or null. */
    public static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        return null;
    }

    /** The row of a list that holds the given text, found under v. */
    public static View row(View v, String text) {
        View r = find(v, text);
        assertNotNull(text + " in " + texts(v), r);
        while (!(r.getParent() instanceof RecyclerView)) r = (View) r.getParent();
        return r;
    }

    /** The window of the dialog fragment the activity shows under tag. */
    public static View dialog(FragmentActivity a, String tag) {
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, d);
        return d.getDialog().getWindow().getDecorView();
    }

    /**
     * The saved account 10001 that the start logs in, on the backend's seed, with storage and
     * microphone allowed (the home tab asks for them on entry).
     */
    public State savedAccount() {
        BackendServer.get().reset();
        app.game.common.PrefsStore.setUserName(app(), "10001");
        app.game.common.PrefsStore.setPassword(app(), "123456");
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        return BackendServer.get().state();
    }

    /** From the main screen (started first when nothing runs), taps the home row of the given anchor. */
    public LiveActivity enterRoom(String anchorNick) {
        Activity main = current();
        if (main == null) {
            launch();
            main = settle(12000);
        }
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        row(main.getWindow().getDecorView(), anchorNick).performClick();
        Activity now = settle(4000);
        assertTrue(String.valueOf(now), now instanceof LiveActivity);
        return (LiveActivity) now;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * A finger's tap in the middle of v, sent to v's window as the screen sends it: v must be shown
     * and lie on the screen, and be what the window finds at that point.
     */
    public static void tap(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        DisplayMetrics screen = v.getResources().getDisplayMetrics();
        assertTrue(v + " at " + x + "," + y, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0
                && x >= 0 && y >= 0 && x < screen.widthPixels && y < screen.heightPixels);
        v.getLocationInWindow(at);
        x = at[0] + v.getWidth() / 2f;
        y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The display's frames for the given time: the window drawn every 16 ms, as a screen draws it,
     * so what moves by frames (a pager's page change, a list's fling) moves on.
     */
    public static void frames(View window, long millis) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(new Canvas(bitmap));
        }
    }

    /** A finger's drag on a window from y0 to y1 (px) in its middle, the main looper running between moves. */
    public static void drag(View window, float y0, float y1) {
        float x = window.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 20, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        window.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y1, 0));
    }

    /**
     * Drags the list of a window's refresh layout up, as a user pages through it, until its footer
     * says there is no more; returns how many loads the drags started (page counts up on each).
     */
    public int pageToTheEnd(View window, IntSupplier page) {
        SmartRefreshLayout list = window.findViewById(com.dc6.live.R.id.refresh_layout);
        int loads = 0, idle = 0;
        while (!(list.getRefreshFooter() instanceof ClassicsFooter && ((ClassicsFooter) list.getRefreshFooter()).noMoreData) && idle < 3) {
            int before = page.getAsInt();
            drag(window, window.getHeight() * 0.8f, window.getHeight() * 0.2f);
            settle(1500);
            if (page.getAsInt() > before) {
                loads++;
                idle = 0;
            } else {
                idle++;
            }
        }
        assertTrue("no more data shown by " + list.getRefreshFooter(), idle < 3);
        return loads;
    }

    /** Pulls the list of a window's refresh layout down until it refreshes from page 1, and lets the refresh end. */
    public void pullToRefresh(View window, IntSupplier page) {
        SmartRefreshLayout list = window.findViewById(com.dc6.live.R.id.refresh_layout);
        for (int drags = 0; drags < 60 && page.getAsInt() != 1; drags++) {
            drag(window, window.getHeight() * 0.2f, window.getHeight() * 0.8f);
            settle(1500);
        }
        assertEquals(RefreshState.None, list.getState());
    }

    /** Draws the current screen into a PNG (needs the native graphics mode). */
    public void screenshot(File file) throws Exception {
        screenshot(current().getWindow().getDecorView(), file);
    }

    /** Draws a window's root view (a dialog's decor view, a popup's content root) into a PNG. */
    public static void screenshot(View decor, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
