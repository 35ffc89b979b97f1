/*
 * Describes one of the user's betting records as five string fields: bet amount, bet point, game
 * name, period and win amount. objectFromData fills them from JSON, and the class is Serializable
 * so it can be put into a Bundle or Intent extra.
 */
package com.milavia.valvilix.games.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 我的竞猜记录
 */
public class Records implements Serializable {

    /**
     * Amounts stay as the strings given in the JSON, so arithmetic needs an explicit parse first.
     */
    private String betAmount;
    private String betPoint;
    private String gameName;
    private String gamePeriod;
    private String winAmount;

    /**
     * 投注金额
     */
    public String getBetAmount() {
        return betAmount;
    }

    public void setBetAmount(String betAmount) {
        this.betAmount = betAmount;
    }

    public String getBetPoint() {
        return betPoint;
    }

    public void setBetPoint(String betPoint) {
        this.betPoint = betPoint;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * 游戏期数
     */
    public String getGamePeriod() {
        return gamePeriod;
    }

    public void setGamePeriod(String gamePeriod) {
        this.gamePeriod = gamePeriod;
    }

    /**
     * 盈亏
     */
    public String getWinAmount() {
        return winAmount;
    }

    public void setWinAmount(String winAmount) {
        this.winAmount = winAmount;
    }

    /**
     * Gson maps JSON keys onto the field names; keys that are absent leave the matching field
     * null.
     */
    public static Records objectFromData(String str) {
        return new Gson().fromJson(str, Records.class);
    }
}
