/*
 * Builds the JSON envelope for a follow-anchor event in a chat room. The constructor or setters
 * fill the sender's fields, and encode nests them under a data object beside msgId and a fixed
 * actionId of 3. encode reads the fields at call time, so any setter called earlier, such as
 * setUserName, is reflected in its output.
 */
package com.milavia.valvilix.live.bean;

import org.json.JSONException;
import org.json.JSONObject;

/*聊天室关注主播*/

public class ChatRoomAttentionAnchor {

    /*       {
        "msgId": 1,
                "actionId": 3,
                "data": {
            "headId": 1,
                    "uid": "u002",
                    "nick": "测试002",
                    "vip": 2,
                    "userName": "(用户名)"
        }
    }
    */
    private int headId;
    private String uid;
    private String nick;
    private int vip;
    private String userName;
    private int msgId;
    /**
     * Static and final with no setter, so every envelope built by this class carries actionId 3.
     */
    private static final int actionId = 3;

    /**
     * userName is not a constructor parameter, so it stays null unless setUserName is called
     * before encode.
     */
    public ChatRoomAttentionAnchor(int msgId, int headId, String uid, String nick, int vip) {
        this.msgId = msgId;
        this.headId = headId;
        this.uid = uid;
        this.nick = nick;
        this.vip = vip;
    }

    /**
     * Builds a fresh JSONObject on each call. If a JSONException is thrown, it prints the stack
     * trace and returns null, so callers must check the result.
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
            // org.json drops a key whose value is null, so a null userName, uid or nick leaves
            // that key out of data rather than writing a JSON null.
            data.put("userName",userName);
            jsonObject.put("data",data);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Leaves every field at its default, so encode then yields msgId 0 and a data object with
     * headId 0 and vip 0, and no string keys.
     */
    public ChatRoomAttentionAnchor() {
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
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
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
