package app.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the app's Umeng analytics tracker (the Umeng service can't be had): pages and
 * events, with the signed-in user, go to the log.
 */
public class AnalyticsTracker {

    private static final String TAG = "AnalyticsTracker";
    private static String appKey;
    private static String userId;

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    // Sign-out: later events carry no user.
    public static void reset() {
        userId = null;
    }

    public static void onEvent(Context context, String event, Map<String, ?> params) {
        Log.d(TAG, appKey + " event " + event + " " + params + " user " + userId);
    }

    public static void onPageStart(String page) {
        Log.d(TAG, appKey + " page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, appKey + " page end " + page);
    }
}
