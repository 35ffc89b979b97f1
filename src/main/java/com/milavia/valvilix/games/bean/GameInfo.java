/*
 * Describes a room's current round as parsed by Gson. It holds room identity and its names in
 * three languages, game and shoe ids, a numeric state, a clock and a time, plus a nested
 * DataGameInfo with parameters, a result list and a winning-type list. objectFromData parses the
 * whole tree in one call, nested part included. DataGameInfo.objectFromData parses only the inner
 * part from a JSON string of its own.
 */
package com.milavia.valvilix.games.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class GameInfo implements Serializable {

    /**
     * clock and state are ints, so the JSON must send whole numbers. A value like 1.5 makes Gson
     * throw instead of truncating.
     */
    private int clock;
    private DataGameInfo data;
    private String gameId;
    private String gameType;
    private String roomId;
    private String roomName;
    private String roomNameEn;
    private String roomNameVn;
    private String shoeId;
    private int state;
    /**
     * time is a long, so values beyond the int range parse without overflow.
     */
    private long time;


    /**
     * One new Gson per call. A null string returns null, and a missing data key leaves getData()
     * null.
     */
    public static GameInfo objectFromData(String str) {

        return new Gson().fromJson(str, GameInfo.class);
    }

    public int getClock() {
        return clock;
    }

    public DataGameInfo getData() {
        return data;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameType() {
        return gameType;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomNameEn() {
        return roomNameEn;
    }

    public String getRoomNameVn() {
        return roomNameVn;
    }

    public String getShoeId() {
        return shoeId;
    }

    public int getState() {
        return state;
    }

    public long getTime() {
        return time;
    }

    public void setClock(int clock) {
        this.clock = clock;
    }

    public void setData(DataGameInfo data) {
        this.data = data;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomNameEn(String roomNameEn) {
        this.roomNameEn = roomNameEn;
    }

    public void setRoomNameVn(String roomNameVn) {
        this.roomNameVn = roomNameVn;
    }

    public void setShoeId(String shoeId) {
        this.shoeId = shoeId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Declared static, so Gson can create it without an enclosing GameInfo instance. It also
     * parses independently through its own objectFromData.
     */
    public static class DataGameInfo {
        private BJLParams params;
        /**
         * result keeps the integers in the order the JSON array lists them.
         */
        private List<Integer> result;
        private List<WinTypeList> winTypeList;

        public static DataGameInfo objectFromData(String str) {

            return new Gson().fromJson(str, DataGameInfo.class);
        }

        public BJLParams getParams() {
            return params;
        }

        public List<Integer> getResult() {
            return result;
        }

        public List<WinTypeList> getWinTypeList() {
            return winTypeList;
        }

        public void setParams(BJLParams params) {
            this.params = params;
        }

        public void setResult(List<Integer> result) {
            this.result = result;
        }

        public void setWinTypeList(List<WinTypeList> winTypeList) {
            this.winTypeList = winTypeList;
        }
    }
}
