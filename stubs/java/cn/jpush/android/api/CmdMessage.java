/*
 * Stand-in for JPush's command result (see cn.jpush.android.service.JPushMessageReceiver); with no
 * push service no command runs, so none is ever made.
 */
package cn.jpush.android.api;

public class CmdMessage {
}
