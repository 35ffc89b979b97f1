/*
 * Global debug switches: a flag, an interval of 1000 ms and a rate of 60 fps, kept in public
 * static fields with getters. logInfo and logWarn return early unless debugEnabled is true.
 */
package app.debug;

public class AppLog {
    public static boolean debugEnabled = false;
    public static int intervalMs=1000;
    public static float fps=60;
    public static int getIntervalMs(){
        return intervalMs;
    }
    public static float getFps(){
        return fps;
    }
    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void logInfo(String message) {
        if (!isDebugEnabled()) {
            return;
        }
    }

    public static void logWarn(String message) {
        if (!isDebugEnabled()) {
            return;
        }
    }
}
