/*
 * Stand-in for JPush's notification (see cn.jpush.android.service.JPushMessageReceiver): its title
 * and text.
 */
package cn.jpush.android.api;

public class NotificationMessage {

    public String notificationTitle;
    public String notificationContent;

    public NotificationMessage(String notificationTitle, String notificationContent) {
        this.notificationTitle = notificationTitle;
        this.notificationContent = notificationContent;
    }
}
