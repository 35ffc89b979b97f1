/*
 * One row of a betting record list: time, bet number, member account, amounts, game, session and
 * round, plus isShowDetails, a flag recording whether the row is expanded. It is plain fields with
 * getters and setters. It implements neither Parcelable nor Serializable, so it cannot be placed
 * into an Android Bundle as it stands.
 */
package com.milavia.valvilix.beans;

public class BettingRecordBean {
    private int type;
    private String betTime;  //投注时间
    private String betNo; //注单号
    private String userName; //会员账号
    private double betAmount; //投注金额
    private double netLoss; //博彩净损益
    private String gameName; //游戏名称
    private String plate; //场次
    private String roundNo; //局号
    private boolean isShowDetails; //是否展开
    private double validBetAmount; //有效投注

    public double getBetAmount() {
        return betAmount;
    }

    public String getBetNo() {
        return betNo;
    }

    public String getBetTime() {
        return betTime;
    }

    public String getGameName() {
        return gameName;
    }

    public double getNetLoss() {
        return netLoss;
    }

    public String getPlate() {
        return plate;
    }

    public String getRoundNo() {
        return roundNo;
    }

    public int getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public double getValidBetAmount() {
        return validBetAmount;
    }

    /**
     * Defaults to false, so a new record starts collapsed until setShowDetails(true) is called.
     */
    public boolean isShowDetails() {
        return isShowDetails;
    }

    public void setBetAmount(double betAmount) {
        this.betAmount = betAmount;
    }

    public void setBetNo(String betNo) {
        this.betNo = betNo;
    }

    public void setBetTime(String betTime) {
        this.betTime = betTime;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setNetLoss(double netLoss) {
        this.netLoss = netLoss;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setRoundNo(String roundNo) {
        this.roundNo = roundNo;
    }

    public void setShowDetails(boolean isShowDetails) {
        this.isShowDetails = isShowDetails;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setValidBetAmount(double validBetAmount) {
        this.validBetAmount = validBetAmount;
    }
}
