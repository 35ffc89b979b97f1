package app.support.kit.crash;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.milavia.valvilix.MyApplication;

import lib.core.crash.handler.page.PageTracker;

/**
 * On an uncaught exception, opens the registered crash page with the stack trace and the page the
 * user was on, then lets the previous handler end the app as usual.
 */
public class CrashConfig {

    public static final String EXTRA_TRACE = "crash_trace";

    public static void register(Class<? extends Activity> crashPage) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            String trace = "page: " + PageTracker.getCurrentPage() + "\n" + Log.getStackTraceString(e);
            try {
                Intent intent = new Intent(MyApplication.getInstance(), crashPage);
                intent.putExtra(EXTRA_TRACE, trace);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                MyApplication.getInstance().startActivity(intent);
            } catch (RuntimeException ignored) {
                // the crash page itself failed: the previous handler still runs
            }
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }
}
