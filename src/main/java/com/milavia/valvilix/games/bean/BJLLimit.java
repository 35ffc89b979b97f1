/*
 * JSON record mapped by Gson through objectFromData; BJLLimitBean holds a list of these under its
 * limit field. No method checks the values, so nothing keeps minGold at or below maxGold, and
 * absent numeric keys read as 0.
 */
package com.milavia.valvilix.games.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class BJLLimit implements Serializable {

    private String id;
    /**
     * Typed as Object, so Gson stores whatever JSON shape arrives: a number becomes a Double, a
     * string a String, an object a map, and null stays null; the content field behaves the same.
     */
    private Object updateTime;
    private long createTime;
    private String gameType;
    /**
     * Plain ints: a JSON number with a fraction or beyond the int range makes Gson throw rather
     * than truncate.
     */
    private int maxGold;
    private int minGold;
    private Object content;
    private int totalGold;
    private int type;
    private String roomId;

    public static BJLLimit objectFromData(String str) {

        return new Gson().fromJson(str, BJLLimit.class);
    }

    public String getId() {
        return id;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getGameType() {
        return gameType;
    }

    public int getMaxGold() {
        return maxGold;
    }

    public int getMinGold() {
        return minGold;
    }

    public Object getContent() {
        return content;
    }

    public int getTotalGold() {
        return totalGold;
    }

    public int getType() {
        return type;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setMaxGold(int maxGold) {
        this.maxGold = maxGold;
    }

    public void setMinGold(int minGold) {
        this.minGold = minGold;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setTotalGold(int totalGold) {
        this.totalGold = totalGold;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
