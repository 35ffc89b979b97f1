/*
 * Holds a match score snapshot parsed from JSON: per-team totals, current and session scores, plus
 * text for the current session, its countdown and id, full-match timing and past session scores.
 * objectFromData is the single method that builds it, and the other methods just read or replace
 * fields. Implementing Serializable lets an instance go into an Intent or Bundle as one value.
 */
package com.milavia.valvilix.beans;

import com.google.gson.Gson;

import java.io.Serializable;

public class ScoreBean implements Serializable{

    /**
     * Gson matches JSON keys to these field names exactly; a key missing from the input leaves an
     * int at 0 and a String at null.
     */
    private int awayTeamCurrentScore;
    private int homeTeamScore;
    private int awayTeamTotalSessionScore;
    private String currentSession;
    private int homeTeamCurrentScore;
    private int awayTeamScore;
    private String fullMatchTiming;
    /**
     * Stored as the raw string from the JSON; this class does no further parsing of it.
     */
    private String historicalSessionScore;
    private int homeTeamTotalSessionScore;
    /**
     * The countdown is text, not a number, so any arithmetic on it needs parsing first.
     */
    private String currentSessionCountdown;
    private String currentSessionId;

    /**
     * Parses the JSON text with a fresh Gson instance. A null argument returns null and malformed
     * JSON throws JsonSyntaxException, so callers handling server text should be ready for both.
     */
    public static ScoreBean objectFromData(String str) {

        return new Gson().fromJson(str, ScoreBean.class);
    }


    public int getAwayTeamCurrentScore() {
        return awayTeamCurrentScore;
    }

    public int getAwayTeamScore() {
        return awayTeamScore;
    }

    public int getAwayTeamTotalSessionScore() {
        return awayTeamTotalSessionScore;
    }

    public String getCurrentSession() {
        return currentSession;
    }

    public String getCurrentSessionCountdown() {
        return currentSessionCountdown;
    }

    public String getCurrentSessionId() {
        return currentSessionId;
    }

    public String getFullMatchTiming() {
        return fullMatchTiming;
    }

    public String getHistoricalSessionScore() {
        return historicalSessionScore;
    }

    public int getHomeTeamCurrentScore() {
        return homeTeamCurrentScore;
    }

    public int getHomeTeamScore() {
        return homeTeamScore;
    }

    public int getHomeTeamTotalSessionScore() {
        return homeTeamTotalSessionScore;
    }

    public void setAwayTeamCurrentScore(int awayTeamCurrentScore) {
        this.awayTeamCurrentScore = awayTeamCurrentScore;
    }

    public void setAwayTeamScore(int awayTeamScore) {
        this.awayTeamScore = awayTeamScore;
    }

    public void setAwayTeamTotalSessionScore(int awayTeamTotalSessionScore) {
        this.awayTeamTotalSessionScore = awayTeamTotalSessionScore;
    }

    public void setCurrentSession(String currentSession) {
        this.currentSession = currentSession;
    }

    public void setCurrentSessionCountdown(String currentSessionCountdown) {
        this.currentSessionCountdown = currentSessionCountdown;
    }

    public void setCurrentSessionId(String currentSessionId) {
        this.currentSessionId = currentSessionId;
    }

    public void setFullMatchTiming(String fullMatchTiming) {
        this.fullMatchTiming = fullMatchTiming;
    }

    public void setHistoricalSessionScore(String historicalSessionScore) {
        this.historicalSessionScore = historicalSessionScore;
    }

    public void setHomeTeamCurrentScore(int homeTeamCurrentScore) {
        this.homeTeamCurrentScore = homeTeamCurrentScore;
    }

    public void setHomeTeamScore(int homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public void setHomeTeamTotalSessionScore(int homeTeamTotalSessionScore) {
        this.homeTeamTotalSessionScore = homeTeamTotalSessionScore;
    }
}
