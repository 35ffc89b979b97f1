/*
 * Handles the push SDK's broadcast intents by action: registration, custom message, notification
 * received, notification opened and connection change. Every intent's extras are first rendered by
 * buildExtrasText and logged. Custom messages go to forwardMessage, which rebroadcasts them
 * locally only while MainPushActivity.isRunning is set. An opened notification launches
 * TestActivity with the original extras. Any exception thrown while handling is caught and
 * ignored, so onReceive always returns normally.
 */
package com.milavia.valvilix.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.core.base.push.TextHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.core.base.push.PushLog;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            Bundle bundle = intent.getExtras();
            PushLog.debug("Jpush>>"
            		, "------[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + buildExtrasText(bundle));

            // The constant is on the left of equals, so a null action falls through to the final
            // else branch.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                PushLog.debug("Jpush>>","[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                PushLog.debug("Jpush>>", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                forwardMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                PushLog.debug("Jpush>>", "[MyReceiver] 接收到推送下来的通知");
                // Bundle.getInt returns 0 when the key is absent.
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                PushLog.debug("Jpush>>", "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                PushLog.debug("Jpush>>", "[MyReceiver] 用户点击打开了通知");

                //打开自定义的Activity
                Intent i = new Intent(context, com.milavia.valvilix.jpush.TestActivity.class);
                // Passes all of the notification's extras on to the launched activity unchanged.
                i.putExtras(bundle);
                // NEW_TASK is needed because a receiver's context is not an activity; CLEAR_TOP
                // reuses an existing TestActivity and closes the activities above it.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the connection extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                PushLog.info("Jpush>>", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);

            } else {
                PushLog.debug("Jpush>>", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Rebroadcasts a custom message inside the app; when MainPushActivity.isRunning is false, the
     * message is dropped.
     */
    public final void forwardMessage(Context context, Bundle bundle) {

        if (!MainPushActivity.isRunning) {
            return;
        }

        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        // Listeners must register for this action to receive the forwarded message under the
        // "message" key.
        Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        msgIntent.putExtra("message", message);
        // Extras are attached only when the string is non-empty and parses to a JSON object with
        // at least one key; invalid JSON still sends the message, just without extras.
        if (!TextHelper.isEmpty(extras)) {
            try {
                JSONObject extraJson = new JSONObject(extras);
                if (null != extraJson && extraJson.length() > 0) {
                    String value = "----->>>" + extraJson.toString();
                    msgIntent.putExtra("extras", extras);
                }
            } catch (JSONException e) {

            }

        }
        // A local broadcast is delivered only within this app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
    }

    // 打印所有的 intent extra 数据
    public static String buildExtrasText(Bundle bundle) {
        // Known keys are read with their typed getters. EXTRA is expanded into one line for each
        // JSON key, e.g. {"a":"1"} gives "key:cn.jpush.android.EXTRA, value: [a - 1]". An empty
        // EXTRA logs a warning and adds nothing. Invalid EXTRA JSON logs an error and adds nothing
        // for that key.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    PushLog.warn("Jpush>>", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    PushLog.error("Jpush>>", "Get message extra JSON error!");
                }

            } else {
                // Any other key is written through the untyped get, using the value's string form.
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

}
