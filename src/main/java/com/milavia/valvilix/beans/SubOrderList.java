/*
 * Holds one leg of a placed order: team names, tournament, market, outcome, specifier, match time,
 * odds, odds type, live flag, a status string, and the betScore and matchResult values.
 * objectFromData builds it from JSON with Gson, and the class is Serializable so it can be passed
 * as a whole.
 */
package com.milavia.valvilix.beans;

import com.google.gson.Gson;

import java.io.Serializable;

public class SubOrderList implements Serializable{

    private boolean isLive;
    private String awayTeamName;
    private String marketName;
    /**
     * Typed Object, so Gson picks the Java type from the JSON value: a string gives String, a
     * number gives Double, an object gives a map and an array gives a list, while null or absent
     * stays null. This applies to matchResult as well. Callers must check the runtime type before
     * casting; a JSON 2, for example, arrives as Double 2.0.
     */
    private Object betScore;
    private Object matchResult;
    private String outcomeName;
    /**
     * The status stays a raw string; this class maps no codes to text.
     */
    private String subOrderStatus;
    private double odds;
    private String tournamentName;
    private String specifier;
    private String matchTime;
    private String homeTeamName;
    private int oddsType;

    /**
     * Parses with a new Gson on each call; malformed input throws JsonSyntaxException.
     */
    public static SubOrderList objectFromData(String str) {

        return new Gson().fromJson(str, SubOrderList.class);
    }


    public String getAwayTeamName() {
        return awayTeamName;
    }

    public Object getBetScore() {
        return betScore;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getMarketName() {
        return marketName;
    }

    public Object getMatchResult() {
        return matchResult;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public double getOdds() {
        return odds;
    }

    public int getOddsType() {
        return oddsType;
    }

    public String getOutcomeName() {
        return outcomeName;
    }

    public String getSpecifier() {
        return specifier;
    }

    public String getSubOrderStatus() {
        return subOrderStatus;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public boolean isIsLive() {
        return isLive;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public void setBetScore(Object betScore) {
        this.betScore = betScore;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public void setMatchResult(Object matchResult) {
        this.matchResult = matchResult;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public void setOdds(double odds) {
        this.odds = odds;
    }

    public void setOddsType(int oddsType) {
        this.oddsType = oddsType;
    }

    public void setOutcomeName(String outcomeName) {
        this.outcomeName = outcomeName;
    }

    public void setSpecifier(String specifier) {
        this.specifier = specifier;
    }

    public void setSubOrderStatus(String subOrderStatus) {
        this.subOrderStatus = subOrderStatus;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }
}
