package com.milavia.valvilix.jpush;

/**
 * The push receivers forward a custom message inside the app only while isRunning is true.
 * Nothing in the app sets it, so custom messages are dropped (see MyReceiver.forwardMessage).
 */
public class MainPushActivity {

    public static boolean isRunning;
}
