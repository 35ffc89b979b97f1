/*
 * Models a bet response that has a typed payload, a message, a user id and three localized texts.
 * The SerializedName annotations bind the JSON keys en-US, vi-VN and zh-CN to enUS, viVN and zhCN,
 * because hyphens can't appear in Java field names.
 */
package com.milavia.valvilix.games.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @描述：投注返回实体类
 */
public class GameBetInfo<T> implements Serializable {

    /**
     * T is erased at runtime, so Gson fills betInfoMessage with a concrete class only when the
     * caller parses with a TypeToken for the full parameterized type. Otherwise it becomes a
     * generic structure such as a map.
     */
    private T betInfoMessage;
    private String betMessage;
    @SerializedName("en-US")
    private String enUS;
    private String userId;
    @SerializedName("vi-VN")
    private String viVN;
    @SerializedName("zh-CN")
    private String zhCN;

    public T getBetInfoMessage() {
        return betInfoMessage;
    }

    public String getBetMessage() {
        return betMessage;
    }

    public String getEnUS() {
        return enUS;
    }

    public String getUserId() {
        return userId;
    }

    public String getViVN() {
        return viVN;
    }

    public String getZhCN() {
        return zhCN;
    }

    public void setBetInfoMessage(T betInfoMessage) {
        this.betInfoMessage = betInfoMessage;
    }

    public void setBetMessage(String betMessage) {
        this.betMessage = betMessage;
    }

    public void setEnUS(String enUS) {
        this.enUS = enUS;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setViVN(String viVN) {
        this.viVN = viVN;
    }

    public void setZhCN(String zhCN) {
        this.zhCN = zhCN;
    }
}
