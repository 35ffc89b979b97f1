/*
 * Stand-in for RongCloud IMLib's conversation types (see io.rong.imlib.RongIMClient); the app uses
 * chat rooms only.
 */
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        CHATROOM
    }
}
