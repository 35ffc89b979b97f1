/*
 * Parsed from JSON by Gson through objectFromData, which fills the private fields directly. The
 * nested DataOne carries a BJLParams with player and banker strings plus the integer list
 * winTypelist. Every field is a plain value with a getter and setter, so absent JSON keys leave
 * the strings and data null and time at 0.
 */
package com.milavia.valvilix.games.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class BJLHistory implements Serializable {

    private String roomId;
    private String roomName;
    private String gameType;
    private String clock;
    private String gameId;
    private String state;
    private DataOne data;
    /**
     * A primitive long, so a missing or JSON-null key leaves it at 0 rather than null.
     */
    private long time;

    public static BJLHistory objectFromData(String str) {

        return new Gson().fromJson(str, BJLHistory.class);
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getGameType() {
        return gameType;
    }

    public String getClock() {
        return clock;
    }

    public String getGameId() {
        return gameId;
    }

    public String getState() {
        return state;
    }

    public DataOne getData() {
        return data;
    }

    public long getTime() {
        return time;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setClock(String clock) {
        this.clock = clock;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setData(DataOne data) {
        this.data = data;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public static class DataOne {

        private BJLParams params;
        private List<Integer> winTypelist;

        /**
         * Lets the inner object be parsed on its own from a JSON string; like the outer factory it
         * yields null for a null or empty string.
         */
        public static DataOne objectFromData(String str) {

            return new Gson().fromJson(str, DataOne.class);
        }

        public BJLParams getParams() {
            return params;
        }

        public List<Integer> getWinTypelist() {
            return winTypelist;
        }

        public void setParams(BJLParams params) {
            this.params = params;
        }

        public void setWinTypelist(List<Integer> winTypelist) {
            this.winTypelist = winTypelist;
        }
    }
}
