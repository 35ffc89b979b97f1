/*
 * Receives the push SDK's callbacks through its JPushMessageReceiver subclass. Custom messages are
 * rebroadcast locally with the same action and "message"/"extras" keys that MyReceiver uses, and
 * only while MainPushActivity.isRunning is set. Opening a notification starts TestActivity with
 * the notification's title and content. Tag, alias and mobile-number operation results go to the
 * PushEventDispatcher singleton before the superclass handler runs. The remaining callbacks only
 * build a description string.
 */
package com.milavia.valvilix.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import app.core.base.push.TextHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.core.base.push.PushEventDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息接收器
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    /**
     * Same rule as MyReceiver.forwardMessage: nothing is sent unless MainPushActivity.isRunning is
     * true.
     */
    public final void forwardCustomMessage(Context context, CustomMessage message) {
        if (!MainPushActivity.isRunning) {
            return;
        }

        // The custom message body becomes the "message" extra.
        String title = message.message;
        String appJson = message.extra;
        Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        msgIntent.putExtra("message", title);
        // appJson is attached only when it is non-empty and parses to a JSON object with at least
        // one key; on invalid JSON the broadcast still goes out, just without "extras".
        if (!TextHelper.isEmpty(appJson)) {
            try {
                JSONObject extraJson = new JSONObject(appJson);
                if (null != extraJson && extraJson.length() > 0) {
                    msgIntent.putExtra("extras", appJson);
                }
            } catch (JSONException e) {

            }
        }
        LocalBroadcastManager broadcastHub = LocalBroadcastManager.getInstance(context);
        broadcastHub.sendBroadcast(msgIntent);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        String message = "[onMessage] " + customMessage;
        // Custom messages are handled only by the local rebroadcast.
        forwardCustomMessage(context, customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        String message = "[onNotifyMessageOpened] " + notificationMessage;

        // Any Throwable from building or starting the activity is caught and ignored.
        try {
            Intent i = new Intent(context, com.milavia.valvilix.jpush.TestActivity.class);  //自定义打开的界面
            Bundle bundle = new Bundle();
            // Uses the SDK's own extra key names, the same keys found in the raw bundle that
            // MyReceiver passes along.
            bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", notificationMessage.notificationTitle);
            bundle.putString("cn.jpush.android.ALERT", notificationMessage.notificationContent);
            i.putExtras(bundle);
            // NEW_TASK is required when starting an activity from a non-activity context;
            // CLEAR_TOP reuses an existing instance.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        // A missing action extra returns here, so equals is never called on null.
        if (null == nActionExtra) {
            return;
        }
        if (nActionExtra.equals("my_extra1")) {

        } else if (nActionExtra.equals("my_extra2")) {

        } else if (nActionExtra.equals("my_extra3")) {

        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        String message = "[onNotifyMessageArrived] " + notificationMessage;
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        String message = "[onNotifyMessageDismiss] " + notificationMessage;
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        String message = "[onRegister] " + registrationId;
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        String message = "[onConnected] " + isConnected;
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        String message = "[onCommandResult] " + cmdMessage;
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        // The superclass handler runs first; afterwards only a description string is built.
        super.onNotificationSettingsCheck(context, isOn, source);
        String message = "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source;
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The dispatcher sees each result before the superclass handler runs; the other three
        // operation callbacks below keep the same order.
        PushEventDispatcher.getInstance().handleTagResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushEventDispatcher.getInstance().handleTagCheckResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        PushEventDispatcher.getInstance().handleAliasResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        PushEventDispatcher.getInstance().handleMobileResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
}
