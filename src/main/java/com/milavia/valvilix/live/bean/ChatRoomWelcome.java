/*
 * Builds the JSON envelope for a welcome event. encode puts msgId and a fixed actionId of 1 at the
 * top and nests headId, uid, nick, vip, level and userName under data. The six-argument
 * constructor fills every field except userName, which only setUserName supplies.
 */
package com.milavia.valvilix.live.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomWelcome {
    /*
    {
        "msgId": 1,
            "actionId": 1,
            "data": {
                "headId": 1,
                "uid": "u002",
                "nick": "测试002",
                "vip": 2,
                "level": 3,
		        "userName": "(用户名)"
            }
    }*/

    private int headId;
    private String uid;
    private String nick;
    private int vip;
    private int level;
    private String userName;

    private int msgId;
    /**
     * Static and final with no setter, so every welcome envelope carries actionId 1.
     */
    private static final int actionId = 1;

    public ChatRoomWelcome(int msgId, int headId, String uid, String nick, int vip, int level) {
        this.msgId = msgId;
        this.headId = headId;
        this.uid = uid;
        this.nick = nick;
        this.vip = vip;
        this.level = level;
    }

    /**
     * Reads the current field values into a new JSONObject each time it is called. It returns null
     * after printing the stack trace if a JSONException occurs, so callers must check for null.
     */
    public JSONObject encode(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msgId",msgId);
            jsonObject.put("actionId",actionId);
            JSONObject data = new JSONObject();
            data.put("headId",headId);
            data.put("uid",uid);
            data.put("nick",nick);
            data.put("vip",vip);
            data.put("level",level);
            // If setUserName was never called, userName is null and org.json leaves the key out of
            // data.
            data.put("userName",userName);
            jsonObject.put("data",data);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Leaves every field at its default, so encode gives zeros for the int keys and omits the
     * string keys.
     */
    public ChatRoomWelcome() {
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

    /**
     * Returns the stored vip unchanged; unlike ChatRoomMessage, a 0 is not mapped to 1 here.
     */
    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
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
}
