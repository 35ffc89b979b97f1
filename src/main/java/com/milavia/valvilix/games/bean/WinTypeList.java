/*
 * Pairs an integer bet type with a list of integer winning numbers. objectFromData reads both from
 * JSON via Gson, and the class is Serializable so it can be passed between components; it has no
 * logic beyond field access.
 */
package com.milavia.valvilix.games.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class WinTypeList implements Serializable {

    private int betType;
    private List<Integer> winNumList;

    public static WinTypeList objectFromData(String str) {
        return new Gson().fromJson(str, WinTypeList.class);
    }

    public int getBetType() {
        return betType;
    }

    public List<Integer> getWinNumList() {
        return winNumList;
    }

    public void setBetType(int betType) {
        this.betType = betType;
    }

    public void setWinNumList(List<Integer> winNumList) {
        this.winNumList = winNumList;
    }
}
