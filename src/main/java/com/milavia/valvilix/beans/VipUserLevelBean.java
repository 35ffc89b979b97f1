/*
 * Holds one level's data: its name, a local icon and a remote image, the level number, the bet
 * range tied to it, and its monthly, weekly and upgrade bonuses along with the allSignBonus value.
 * It is a plain getter and setter holder with no logic, so any checking of ranges or amounts
 * happens wherever it is filled.
 */
package com.milavia.valvilix.beans;

public class VipUserLevelBean {
    private String levelName;
    //本地levelicon
    private int localLevelIcon;
    private String vipLevelImg;
    //当前等级编号
    private int vipUserLevel;
    //有效投注额
    private int validBetSillStart;
    /**
     * The upper bound is a long while validBetSillStart is an int, so the end of the range can
     * hold values above 2147483647 that the start cannot.
     */
    private long validBetSillEnd;
    //月俸禄
    private int monthBonus;
    //周俸禄
    private int weekBonus;
    //升级奖励
    private int upgradeBonus;
    /**
     * The only fractional amount here; the monthly, weekly and upgrade bonuses are whole ints.
     */
    private double allSignBonus;

    public double getAllSignBonus() {
        return allSignBonus;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getLocalLevelIcon() {
        return localLevelIcon;
    }

    public int getMonthBonus() {
        return monthBonus;
    }

    public int getUpgradeBonus() {
        return upgradeBonus;
    }

    public long getValidBetSillEnd() {
        return validBetSillEnd;
    }

    public int getValidBetSillStart() {
        return validBetSillStart;
    }

    public String getVipLevelImg() {
        return vipLevelImg;
    }

    public int getVipUserLevel() {
        return vipUserLevel;
    }

    public int getWeekBonus() {
        return weekBonus;
    }

    public void setAllSignBonus(double allSignBonus) {
        this.allSignBonus = allSignBonus;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLocalLevelIcon(int localLevelIcon) {
        this.localLevelIcon = localLevelIcon;
    }

    public void setMonthBonus(int monthBonus) {
        this.monthBonus = monthBonus;
    }

    public void setUpgradeBonus(int upgradeBonus) {
        this.upgradeBonus = upgradeBonus;
    }

    public void setValidBetSillEnd(long validBetSillEnd) {
        this.validBetSillEnd = validBetSillEnd;
    }

    public void setValidBetSillStart(int validBetSillStart) {
        this.validBetSillStart = validBetSillStart;
    }

    public void setVipLevelImg(String vipLevelImg) {
        this.vipLevelImg = vipLevelImg;
    }

    public void setVipUserLevel(int vipUserLevel) {
        this.vipUserLevel = vipUserLevel;
    }

    public void setWeekBonus(int weekBonus) {
        this.weekBonus = weekBonus;
    }
}
