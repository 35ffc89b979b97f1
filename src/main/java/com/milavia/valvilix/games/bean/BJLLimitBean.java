/*
 * Gson-mapped container pairing a room and game type with chip settings, an integer area list and
 * nested BJLLimit records, all parsed reflectively in one objectFromData call.
 */
package com.milavia.valvilix.games.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class BJLLimitBean implements Serializable {

    private String roomId;
    private String gameType;
    /**
     * chips arrives as a single string, while chipsList is an untyped Object, so any array there
     * becomes a list of Doubles or maps rather than integers.
     */
    private String chips;
    private Object chipsList;
    private List<Integer> areas;
    private List<BJLLimit> limit;

    public static BJLLimitBean objectFromData(String str) {

        return new Gson().fromJson(str, BJLLimitBean.class);
    }

    public String getRoomId() {
        return roomId;
    }

    public String getGameType() {
        return gameType;
    }

    public String getChips() {
        return chips;
    }

    public Object getChipsList() {
        return chipsList;
    }

    public List<Integer> getAreas() {
        return areas;
    }

    public List<BJLLimit> getLimit() {
        return limit;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setChips(String chips) {
        this.chips = chips;
    }

    public void setChipsList(Object chipsList) {
        this.chipsList = chipsList;
    }

    public void setAreas(List<Integer> areas) {
        this.areas = areas;
    }

    public void setLimit(List<BJLLimit> limit) {
        this.limit = limit;
    }
}
