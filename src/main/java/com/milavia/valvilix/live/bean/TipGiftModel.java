/*
 * Holds the details of one tip or gift as a mutable bean, with a getter and setter per field and
 * no logic of its own. Only remarks has an initialiser, an empty string, so it reads as non-null
 * unless null is passed to setRemarks. The other strings start as null, amount as 0.0 and
 * gigtCount as 0.
 */
package com.milavia.valvilix.live.bean;

public class TipGiftModel {

    private String otherName;

    private String gift;

    /**
     * amount is a double, so it holds binary floating-point values; for example, 0.1 is not stored
     * exactly.
     */
    private double amount;

    /**
     * Starts empty rather than null, so a fresh model returns "" from getRemarks.
     */
    private String remarks = "";

    private String companyStyle;

    private String lotteryRoomId;
    private int gigtCount;
    private String headImageUrl;
    /**
     * gift and giftName are separate fields, and nothing here keeps them in step with each other.
     */
    private String giftName;

    public String getOtherName() {
        return otherName;
    }

    public String getGift() {
        return gift;
    }

    public double getAmount() {
        return amount;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getCompanyStyle() {
        return companyStyle;
    }

    public String getLotteryRoomId() {
        return lotteryRoomId;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Accepts any value, including null, which replaces the empty-string default.
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setCompanyStyle(String companyStyle) {
        this.companyStyle = companyStyle;
    }

    public void setLotteryRoomId(String lotteryRoomId) {
        this.lotteryRoomId = lotteryRoomId;
    }

    public int getGigtCount() {
        return gigtCount;
    }

    /**
     * The accessor names keep the field's spelling, gigtCount, so code using them must match it
     * exactly.
     */
    public void setGigtCount(int gigtCount) {
        this.gigtCount = gigtCount;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }
}
