/*
 * Gson-mapped data for a single bet selection: a response code and message plus the odds, outcome,
 * match, category and tournament identifiers and the bet score. objectFromData builds it from a
 * JSON string. Serializable lets instances go through Java serialization, which BetSelections
 * needs because it holds BetMatch values in its map.
 */
package com.milavia.valvilix.beans;

import com.google.gson.Gson;

import java.io.Serializable;

public class BetMatch implements Serializable {

    /**
     * Status code and message sit beside the bet data, so one JSON object carries both the
     * response status and the selection.
     */
    private int code;
    private String message;

    private double odds;
    private int producer;
    private String outcomeId;
    private String originalOutcomeId;
    private String matchId;
    private String betScore;
    private String sportCategoryId;
    private String tournamentId;
    private int oddsType;

    /**
     * Each call makes a new Gson; JSON keys map to fields by name. Absent keys leave odds at 0.0,
     * ints at 0 and strings null, and malformed input throws.
     */
    public static BetMatch objectFromData(String str) {

        return new Gson().fromJson(str, BetMatch.class);
    }

    public String getBetScore() {
        return betScore;
    }

    public int getCode() {
        return code;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMessage() {
        return message;
    }

    public double getOdds() {
        return odds;
    }

    public int getOddsType() {
        return oddsType;
    }

    public String getOriginalOutcomeId() {
        return originalOutcomeId;
    }

    public String getOutcomeId() {
        return outcomeId;
    }

    public int getProducer() {
        return producer;
    }

    public String getSportCategoryId() {
        return sportCategoryId;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    public void setBetScore(String betScore) {
        this.betScore = betScore;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOdds(double odds) {
        this.odds = odds;
    }

    public void setOddsType(int oddsType) {
        this.oddsType = oddsType;
    }

    public void setOriginalOutcomeId(String originalOutcomeId) {
        this.originalOutcomeId = originalOutcomeId;
    }

    public void setOutcomeId(String outcomeId) {
        this.outcomeId = outcomeId;
    }

    public void setProducer(int producer) {
        this.producer = producer;
    }

    public void setSportCategoryId(String sportCategoryId) {
        this.sportCategoryId = sportCategoryId;
    }

    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }
}
