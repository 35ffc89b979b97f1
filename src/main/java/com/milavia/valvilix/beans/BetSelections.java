/*
 * Serializable holder for a bet response: status code and message, order and bet identifiers, the
 * bet amount, an estimated rebate and a map of BetMatch selections keyed by string.
 */
package com.milavia.valvilix.beans;

import java.io.Serializable;
import java.util.Map;

public class BetSelections implements Serializable {
    private int code;
    private String message;
    private String orderNo;
    private String betId;
    private double betAmount;
    private double estimatedRebateAmount;
    /**
     * Serializing this object also serializes the map and each BetMatch in it, so both the map
     * implementation and BetMatch must be Serializable; a null map is written as null.
     */
    private Map<String, BetMatch> selections;

    public double getBetAmount() {
        return betAmount;
    }

    public String getBetId() {
        return betId;
    }

    public int getCode() {
        return code;
    }

    public double getEstimatedRebateAmount() {
        return estimatedRebateAmount;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Returns the stored map itself, so changes made through it alter this object's selections.
     */
    public Map<String, BetMatch> getSelections() {
        return selections;
    }

    public void setBetAmount(double betAmount) {
        this.betAmount = betAmount;
    }

    public void setBetId(String betId) {
        this.betId = betId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEstimatedRebateAmount(double estimatedRebateAmount) {
        this.estimatedRebateAmount = estimatedRebateAmount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSelections(Map<String, BetMatch> selections) {
        this.selections = selections;
    }
}
