/*
 * Describes a sports bet that is placed, with amount, bet id, type code, a browser fingerprint id,
 * whether better odds are accepted, and the chosen selections. objectFromData builds it from JSON
 * through Gson by field name, and the rest are plain accessors.
 */
package com.milavia.valvilix.beans;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class ResBetSport  implements Serializable {
    /**
     * Creates a new Gson on every call; a missing key leaves its field at the Java default (false,
     * 0 or null).
     */
    public static ResBetSport objectFromData(String str) {
        return new Gson().fromJson(str, ResBetSport.class);
    }

    public String getBetAmount() {
        return this.betAmount;
    }

    public String getBetId() {
        return this.betId;
    }

    public int getBetType() {
        return this.betType;
    }

    public String getBrowserFingerprintId() {
        return this.browserFingerprintId;
    }

    public List<Selections> getSelections() {
        return this.selections;
    }

    public boolean isAcceptBetterOdds() {
        return this.acceptBetterOdds;
    }

    public void setAcceptBetterOdds(boolean acceptBetterOdds) {
        this.acceptBetterOdds = acceptBetterOdds;
    }

    public void setBetAmount(String betAmount) {
        this.betAmount = betAmount;
    }

    public void setBetId(String betId) {
        this.betId = betId;
    }

    public void setBetType(int betType) {
        this.betType = betType;
    }

    public void setBrowserFingerprintId(String browserFingerprintId) {
        this.browserFingerprintId = browserFingerprintId;
    }

    public void setSelections(List<Selections> selections) {
        this.selections = selections;
    }

    private boolean acceptBetterOdds;
    /**
     * Kept as a string, so the amount keeps the exact text it was given and is not turned into a
     * number here.
     */
    private String betAmount;
    private String betId;
    private int betType;
    private String browserFingerprintId;
    /**
     * Null if the JSON has no selections key; each element is mapped to a Selections object by
     * Gson.
     */
    private List<Selections> selections;


}
