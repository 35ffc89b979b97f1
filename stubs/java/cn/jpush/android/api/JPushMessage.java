/*
 * Stand-in for JPush's tag/alias/mobile-number operation result (see
 * cn.jpush.android.service.JPushMessageReceiver); with no push service no such operation runs, so
 * none is ever made.
 */
package cn.jpush.android.api;

public class JPushMessage {
}
