/*
 * Describes one betting outcome: names and ids for the outcome and its market, a handicap text for
 * each side, an odds value, an odds type, a status and a specifier. objectFromData builds it from
 * JSON. It is Serializable, which OddsMap, itself Serializable, relies on because its fields are
 * all of this type.
 */
package com.milavia.valvilix.beans;

import com.google.gson.Gson;

import java.io.Serializable;

public class OddBean implements Serializable {

    private String outcomeName;
    private String marketName;
    private String homeTeamHandicap;
    private String awayTeamHandicap;
    private String outcomeId;
    private String marketId;
    /**
     * The only floating-point field. A JSON number such as 1.85 is read into it unchanged.
     */
    private double odds;
    private int oddsType;
    private int status;
    private String specifier;


    /**
     * Gson matches JSON keys to field names. A key absent from str leaves its field at the
     * default, 0 for numbers and null for strings. A null or empty string gives null, and
     * malformed JSON throws JsonSyntaxException. Each call builds a new Gson.
     */
    public static OddBean objectFromData(String str) {

        return new Gson().fromJson(str, OddBean.class);
    }


    public String getAwayTeamHandicap() {
        return awayTeamHandicap;
    }

    public String getHomeTeamHandicap() {
        return homeTeamHandicap;
    }

    public String getMarketId() {
        return marketId;
    }

    public String getMarketName() {
        return marketName;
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

    public String getOutcomeName() {
        return outcomeName;
    }

    public String getSpecifier() {
        return specifier;
    }

    public int getStatus() {
        return status;
    }

    public void setAwayTeamHandicap(String awayTeamHandicap) {
        this.awayTeamHandicap = awayTeamHandicap;
    }

    public void setHomeTeamHandicap(String homeTeamHandicap) {
        this.homeTeamHandicap = homeTeamHandicap;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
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

    public void setOutcomeName(String outcomeName) {
        this.outcomeName = outcomeName;
    }

    public void setSpecifier(String specifier) {
        this.specifier = specifier;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
