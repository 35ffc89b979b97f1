/*
 * Builds the JSON envelope for a chat message. encode puts msgId and a fixed actionId of 6 at the
 * top and nests the sender fields and msg under data. The constructor takes neither msg nor
 * userName, so setMsg and setUserName must be called before encode for those keys to appear.
 */
package com.milavia.valvilix.live.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomMessage {
    /*{
        "msgId": 1,
                "actionId": 6,
                "data": {
            "headId": 1,
                    "uid": "u002",
                    "nick": "测试002",
                    "vip": 2,
                    "msg": "aaaaaaaaa",
                    "userName": "(用户名)"
        }
    }*/

    private int headId;
    private String uid;
    private String nick;
    private int vip;
    private String msg;
    private String userName;
    /**
     * level is filled by the constructor and read through getLevel.
     */
    private int level;

    private int msgId;
    /**
     * Static and final with no setter, so every envelope from this class carries actionId 6.
     */
    private static final int actionId = 6;

    public ChatRoomMessage(int msgId, int headId, String uid, String nick, int vip, int level) {
        this.msgId = msgId;
        this.headId = headId;
        this.uid = uid;
        this.nick = nick;
        this.vip = vip;
        this.level = level;
    }

    /**
     * encode writes the data keys headId, uid, nick, vip, msg and userName, and a new JSONObject
     * is built on each call. vip is read from the field directly, so a stored 0 is sent as 0 even
     * though getVip returns 1. On a JSONException it prints the stack trace and returns null.
     */
    public JSONObject encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msgId", msgId);
            jsonObject.put("actionId", actionId);
            JSONObject data = new JSONObject();
            data.put("headId", headId);
            data.put("uid", uid);
            data.put("nick", nick);
            data.put("vip", vip);
            // A null msg is left out of data, because org.json removes a key whose value is null.
            data.put("msg", msg);
            data.put("userName", userName);
            jsonObject.put("data", data);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Leaves every field at its default: 0 for the ints, null for the strings.
     */
    public ChatRoomMessage() {
    }

    public int getHeadId() {
        return headId;
    }

    public void setHeadId(int headId) {
        this.headId = headId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getVip() {
        // a vip level of 0 is reported as 1
        if (vip == 0) return 1;
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
