/*
 * Describes one chosen betting outcome: its odds, outcome and sport-category ids, odds type and
 * whether it is live. objectFromData builds it from JSON, and because it is Serializable it can be
 * passed whole between components.
 */
package com.milavia.valvilix.beans;

import com.google.gson.Gson;

import java.io.Serializable;

public class Selections implements Serializable {

    private double odds;
    private String outcomeId;
    private String sportCategoryId;
    private int oddsType;
    private boolean isLive;

    /**
     * A fresh Gson parses the text on each call; absent keys leave odds at 0.0, oddsType at 0 and
     * isLive false.
     */
    public static Selections objectFromData(String str) {

        return new Gson().fromJson(str, Selections.class);
    }


    public double getOdds() {
        return odds;
    }

    public int getOddsType() {
        return oddsType;
    }

    public String getOutcomeId() {
        return outcomeId;
    }

    public String getSportCategoryId() {
        return sportCategoryId;
    }

    public boolean isIsLive() {
        return isLive;
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    public void setOdds(double odds) {
        this.odds = odds;
    }

    public void setOddsType(int oddsType) {
        this.oddsType = oddsType;
    }

    public void setOutcomeId(String outcomeId) {
        this.outcomeId = outcomeId;
    }

    public void setSportCategoryId(String sportCategoryId) {
        this.sportCategoryId = sportCategoryId;
    }
}
