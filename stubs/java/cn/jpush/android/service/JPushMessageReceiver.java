/*
 * Stand-in for JPush's message receiver (cn.jpush.android.service, JPush SDK), which Maven Central
 * does not serve; no push server can be had. It is a plain BroadcastReceiver that turns the JPush
 * broadcast actions (with JPush's extra keys) into its callbacks, as the real receiver does for
 * what the push service delivers: a custom message, a notification arriving or opened, a
 * notification action click, the registration id and the connection state. Every callback does
 * nothing unless the app overrides it.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        switch (action) {
            case "cn.jpush.android.intent.MESSAGE_RECEIVED":
                onMessage(context, new CustomMessage(intent.getStringExtra("cn.jpush.android.MESSAGE"),
                        intent.getStringExtra("cn.jpush.android.EXTRA")));
                break;
            case "cn.jpush.android.intent.NOTIFICATION_RECEIVED":
                onNotifyMessageArrived(context, notification(intent));
                break;
            case "cn.jpush.android.intent.NOTIFICATION_OPENED":
                onNotifyMessageOpened(context, notification(intent));
                break;
            case "cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION":
                onMultiActionClicked(context, intent);
                break;
            case "cn.jpush.android.intent.REGISTRATION":
                onRegister(context, intent.getStringExtra("cn.jpush.android.REGISTRATION_ID"));
                break;
            case "cn.jpush.android.intent.CONNECTION":
                onConnected(context, intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false));
                break;
            default:
                break;
        }
    }

    private static NotificationMessage notification(Intent intent) {
        return new NotificationMessage(intent.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"),
                intent.getStringExtra("cn.jpush.android.ALERT"));
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
