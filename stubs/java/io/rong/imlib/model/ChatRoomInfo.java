/*
 * Stand-in for RongCloud IMLib's chat room info (see io.rong.imlib.RongIMClient): the room and how
 * many members are in it.
 */
package io.rong.imlib.model;

public class ChatRoomInfo {

    public enum ChatRoomMemberOrder {
        RC_CHAT_ROOM_MEMBER_ASC
    }

    private final int totalMemberCount;

    public ChatRoomInfo(int totalMemberCount) {
        this.totalMemberCount = totalMemberCount;
    }

    public int getTotalMemberCount() {
        return totalMemberCount;
    }
}
