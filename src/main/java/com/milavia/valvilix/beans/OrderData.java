/*
 * Describes one bet order as Gson builds it from JSON, with amounts, times, status, user and
 * merchant identifiers and a list of sub-orders. objectFromData is the entry point; every other
 * method is a plain field accessor, so no value is checked, parsed or derived here. Time fields
 * stay as the strings the JSON carried, and callers must parse them if they need dates.
 */
package com.milavia.valvilix.beans;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class OrderData implements Serializable {
    /**
     * A fresh Gson maps each JSON key onto the field of the same name, so renaming a field changes
     * which key it reads; absent keys leave Java defaults (0, false, null).
     */
    public static OrderData objectFromData(String str) {
        return new Gson().fromJson(str, OrderData.class);
    }

    public int getBetAmount() {
        return this.betAmount;
    }

    public String getBetTime() {
        return this.betTime;
    }

    public int getBetType() {
        return this.betType;
    }

    public String getCurrency() {
        return this.currency;
    }

    public double getEstimatedRebateAmount() {
        return this.estimatedRebateAmount;
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    public String getMerchantUserGroupId() {
        return this.merchantUserGroupId;
    }

    public String getMerchantUserId() {
        return this.merchantUserId;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public String getPayoutTime() {
        return this.payoutTime;
    }

    /**
     * Unlike estimatedRebateAmount, which is a double, the settled rebate is kept as text, so
     * callers must convert it before doing arithmetic.
     */
    public String getRebateAmount() {
        return this.rebateAmount;
    }

    public String getRebateTime() {
        return this.rebateTime;
    }

    public String getSportCategoryName() {
        return this.sportCategoryName;
    }

    public String getStatus() {
        return this.status;
    }

    public List<SubOrderList> getSubOrderList() {
        return this.subOrderList;
    }

    public String getUserName() {
        return this.userName;
    }

    /**
     * Gson fills the field named isOpen from the JSON key "isOpen"; this getter and setOpen keep
     * the bean-style names without changing that key.
     */
    public boolean isOpen() {
        return this.isOpen;
    }

    public void setBetAmount(int betAmount) {
        this.betAmount = betAmount;
    }

    public void setBetTime(String betTime) {
        this.betTime = betTime;
    }

    public void setBetType(int betType) {
        this.betType = betType;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setEstimatedRebateAmount(double estimatedRebateAmount) {
        this.estimatedRebateAmount = estimatedRebateAmount;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setMerchantUserGroupId(String merchantUserGroupId) {
        this.merchantUserGroupId = merchantUserGroupId;
    }

    public void setMerchantUserId(String merchantUserId) {
        this.merchantUserId = merchantUserId;
    }

    public void setOpen(boolean open) {
        this.isOpen = open;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayoutTime(String payoutTime) {
        this.payoutTime = payoutTime;
    }

    public void setRebateAmount(String rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public void setRebateTime(String rebateTime) {
        this.rebateTime = rebateTime;
    }

    public void setSportCategoryName(String sportCategoryName) {
        this.sportCategoryName = sportCategoryName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubOrderList(List<SubOrderList> subOrderList) {
        this.subOrderList = subOrderList;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Held as a whole number, unlike the rebate amounts.
     */
    private int betAmount;
    private String betTime;
    private int betType;
    private String currency;
    private double estimatedRebateAmount;
    private String ipAddress;
    private boolean isOpen;
    private String merchantUserGroupId;
    private String merchantUserId;
    private String orderNo;
    private String payoutTime;
    private String rebateAmount;
    private String rebateTime;
    private String sportCategoryName;
    private String status;
    /**
     * Null when the JSON has no subOrderList key; an empty JSON array gives an empty list instead.
     */
    private List<SubOrderList> subOrderList;
    private String userName;
}
