package app.core.base.push;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

/**
 * Receives the results of the push service's tag, alias and mobile-number operations, which
 * PushMessageReceiver hands over. The app starts no such operation, so a result is only logged.
 */
public class PushEventDispatcher {

    private static final PushEventDispatcher INSTANCE = new PushEventDispatcher();
    private static final String TAG = "Jpush>>";

    public static PushEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void handleTagResult(Context context, JPushMessage message) {
        PushLog.info(TAG, "tag operation result: " + message);
    }

    public void handleTagCheckResult(Context context, JPushMessage message) {
        PushLog.info(TAG, "tag check result: " + message);
    }

    public void handleAliasResult(Context context, JPushMessage message) {
        PushLog.info(TAG, "alias operation result: " + message);
    }

    public void handleMobileResult(Context context, JPushMessage message) {
        PushLog.info(TAG, "mobile number operation result: " + message);
    }
}
