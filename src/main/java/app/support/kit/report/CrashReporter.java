package app.support.kit.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.support.kit.crash.CrashConfig;

/**
 * The page that sends a crash report; the crash page opens it with the trace.
 */
public class CrashReporter {

    private static Class<? extends Activity> reportPage;

    public static void register(Class<? extends Activity> page) {
        reportPage = page;
    }

    public static void report(Context context, String trace) {
        if (reportPage != null) {
            context.startActivity(new Intent(context, reportPage).putExtra(CrashConfig.EXTRA_TRACE, trace));
        }
    }
}
