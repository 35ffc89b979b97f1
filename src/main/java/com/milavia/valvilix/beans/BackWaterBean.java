/*
 * Plain holder for one record of count and amount fields with a type code and its label text; it
 * only stores and returns what is set, with no parsing or validation.
 */
package com.milavia.valvilix.beans;

public class BackWaterBean {

    private int favourable;
    private int audit;
    private int reportType;
    private String reportTypeStr;
    /**
     * The only fractional field, kept as a double; the other amount and count fields below are
     * ints, so they hold whole numbers only.
     */
    private double bonusMoney;
    /**
     * An int field, so any fractional value must be converted before it is set here.
     */
    private int totalValidBetAmount;
    private int validBetAmounted;
    private int bonusMoneyed;
    private int validBetAmount;

    public int getAudit() {
        return audit;
    }

    public double getBonusMoney() {
        return bonusMoney;
    }

    public int getBonusMoneyed() {
        return bonusMoneyed;
    }

    public int getFavourable() {
        return favourable;
    }

    public int getReportType() {
        return reportType;
    }

    public String getReportTypeStr() {
        return reportTypeStr;
    }

    public int getTotalValidBetAmount() {
        return totalValidBetAmount;
    }

    public int getValidBetAmount() {
        return validBetAmount;
    }

    public int getValidBetAmounted() {
        return validBetAmounted;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public void setBonusMoney(double bonusMoney) {
        this.bonusMoney = bonusMoney;
    }

    public void setBonusMoneyed(int bonusMoneyed) {
        this.bonusMoneyed = bonusMoneyed;
    }

    public void setFavourable(int favourable) {
        this.favourable = favourable;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setReportTypeStr(String reportTypeStr) {
        this.reportTypeStr = reportTypeStr;
    }

    public void setTotalValidBetAmount(int totalValidBetAmount) {
        this.totalValidBetAmount = totalValidBetAmount;
    }

    public void setValidBetAmount(int validBetAmount) {
        this.validBetAmount = validBetAmount;
    }

    public void setValidBetAmounted(int validBetAmounted) {
        this.validBetAmounted = validBetAmounted;
    }
}
