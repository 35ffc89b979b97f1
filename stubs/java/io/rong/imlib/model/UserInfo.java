/*
 * Stand-in for RongCloud IMLib's user info (see io.rong.imlib.RongIMClient): id, display name and
 * portrait of a chat user (the portrait is not kept: nothing shows it).
 */
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    private String userId;
    private String name;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
