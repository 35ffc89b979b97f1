/*
 * Represents one history entry of a game room and is the element type of HistoryRecord's records
 * list, parsed by Gson through objectFromData. It keeps two long timestamps and string fields for
 * period, game type, ids, room name, result and win list. The result, data and winList fields are
 * kept as raw strings, so any structure inside them has to be parsed by the caller.
 */
package com.milavia.valvilix.games.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class RecordsBean implements Serializable {
    /**
     * A long can hold values beyond the int range, such as epoch milliseconds; a missing key
     * leaves 0.
     */
    private long createTime;
    private String data;
    private String gamePeriod;
    private String gameType;
    private String id;
    private long openTime;
    private String result;
    private String roomId;
    private String roomName;
    private String winList;

    /**
     * A new Gson is built on each call; JSON keys with no matching field are ignored, and missing
     * ones leave defaults.
     */
    public static RecordsBean objectFromData(String str) {
        return new Gson().fromJson(str, RecordsBean.class);
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getData() {
        return data;
    }

    public String getGamePeriod() {
        return gamePeriod;
    }

    public String getGameType() {
        return gameType;
    }

    public String getId() {
        return id;
    }

    public long getOpenTime() {
        return openTime;
    }

    public String getResult() {
        return result;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getWinList() {
        return winList;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setGamePeriod(String gamePeriod) {
        this.gamePeriod = gamePeriod;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setWinList(String winList) {
        this.winList = winList;
    }
}
