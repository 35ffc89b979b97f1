/*
 * Gift event that toJson turns into an envelope with msgId, actionId and a nested data object
 * holding the sender, gift and room fields. msgId defaults to 0, actionId to 7, prop to 0 and
 * propCount to 1.
 */
package app.gift.animation;

import org.json.JSONObject;

public class GiftMessage {
    public int msgId = 0;
    public int actionId = 7;
    public String nick;
    public String userName;
    public String name;
    public String code;
    public int num;
    public int price;
    public int aid;
    public int vip;
    public int uid;
    public int rid;
    public int prop = 0;
    public int propCount = 1;

    public JSONObject toJson() {
        JSONObject jsonPacket = new JSONObject();
        try {
            jsonPacket = new JSONObject();
            jsonPacket.put("msgId", this.msgId);
            jsonPacket.put("actionId", this.actionId);
            // Android's JSONObject.put drops a key whose value is null, so nick, name, code or
            // userName left unset are simply absent from data.
            JSONObject data = new JSONObject();
            data.put("nick", this.nick);
            data.put("name", this.name);
            data.put("code", this.code);
            data.put("num", this.num);
            data.put("price", this.price);
            // isRobot is always written as 0, independent of any field.
            data.put("isRobot", 0);
            data.put("aid", this.aid);
            data.put("vip", this.vip);
            data.put("uid", this.uid);
            data.put("rid", this.rid);
            // The prop field goes out under the key "isProp".
            data.put("isProp", this.prop);
            data.put("propCount", this.propCount);
            data.put("userName", this.userName);
            jsonPacket.put("data", data);
            return jsonPacket;
        } catch (Exception e) {
            // Any exception is printed and toJson returns null instead of a partial packet, so
            // callers must handle null.
            e.printStackTrace();
        }
        return null;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProp(int prop) {
        this.prop = prop;
    }

    public void setPropCount(int propCount) {
        this.propCount = propCount;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
