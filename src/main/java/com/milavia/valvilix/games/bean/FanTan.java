/*
 * Describes one bet option parsed by Gson: its type code, display name and odds, all kept as
 * strings, plus a selection flag for local use.
 */
package com.milavia.valvilix.games.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class FanTan implements Serializable {

    private String betType;
    private String betTypeName;
    /**
     * Odds stay a string exactly as received, so a caller doing arithmetic must parse it first,
     * for example "1.95" to 1.95.
     */
    private String odds;

    /**
     * After parsing, this stays false unless the JSON has a key named isSelected.
     */
    private boolean isSelected;

    /**
     * Each call builds a new Gson. A null string returns null.
     */
    public static FanTan objectFromData(String str) {

        return new Gson().fromJson(str, FanTan.class);
    }

    public String getBetType() {
        return betType;
    }

    public String getBetTypeName() {
        return betTypeName;
    }

    public String getOdds() {
        return odds;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBetType(String betType) {
        this.betType = betType;
    }

    public void setBetTypeName(String betTypeName) {
        this.betTypeName = betTypeName;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
