/*
 * Stand-in for JPush's custom (in-app) message (see cn.jpush.android.service.JPushMessageReceiver):
 * its text and its extra JSON.
 */
package cn.jpush.android.api;

public class CustomMessage {

    public String message;
    public String extra;

    public CustomMessage(String message, String extra) {
        this.message = message;
        this.extra = extra;
    }
}
