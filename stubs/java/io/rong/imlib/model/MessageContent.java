/*
 * Stand-in for RongCloud IMLib's message content base (see io.rong.imlib.RongIMClient): what a
 * message carries, with the sender's user info attached.
 */
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    private UserInfo userInfo;

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
