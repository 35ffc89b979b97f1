/*
 * Holds one chat-room message as a mutable bean with a getter and setter per field. Apart from
 * getVipLevel, which lifts a stored 0 to 1, every getter returns what was last set. Field
 * initialisers give a fresh message its starting state. Two generic BetBean fields can carry bet
 * data of two distinct list types alongside the text.
 */
package com.milavia.valvilix.live.bean;

import com.milavia.valvilix.games.bean.BetBJLList;
import com.milavia.valvilix.games.bean.BetBean;
import com.milavia.valvilix.games.bean.BetLotteryList;

/**
 * There is no explicit constructor, so every message begins from the initialisers below and is
 * filled through setters in any order.
 */
public class ChatMessage {
    /**
     * Both names are set to null explicitly, which matches the Java default for object fields.
     */
    private String userName = null;
    private String otherName = null;
    private String message;
    private int messageType = 0;
    /**
     * roomState and lotteryType start at -1 rather than 0, so a value that was never set reads as
     * -1.
     */
    private int roomState = -1;
    private int lotteryType = -1;
    /**
     * vipLevel starts at 1, and because getVipLevel also maps 0 to 1, the getter reports 1 unless
     * another nonzero value is set. For example, setVipLevel(0) then reads back 1, while
     * setVipLevel(-2) reads back -2 because only 0 is remapped.
     */
    private int vipLevel = 1;
    private int aid;
    private String headImageUrl;
    private String anchorNick;
    private String codeName;
    /**
     * A long held as given, with no unit conversion or clock read done here.
     */
    private long updateTime;
    private int num;
    private String roomId;
    private int type;
    private int userValue = 0;
    /**
     * dataLottery and dataBjl are independent and both null until their setters run, so one
     * message may carry either, both or neither.
     */
    private BetBean<BetLotteryList> dataLottery;
    private BetBean<BetBJLList> dataBjl;

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getRoomState() {
        return roomState;
    }

    public void setRoomState(int roomState) {
        this.roomState = roomState;
    }

    public int getVipLevel() {
        // a level of 0 is reported as 1
        if (vipLevel == 0) return 1;
        return vipLevel;
    }

    /**
     * The raw value is stored, including 0; the 0-to-1 mapping is applied only when the value is
     * read.
     */
    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public int getLotteryType() {
        return lotteryType;
    }

    public void setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getAnchorNick() {
        return anchorNick;
    }

    public void setAnchorNick(String anchorNick) {
        this.anchorNick = anchorNick;
    }

    public BetBean<BetLotteryList> getDataLottery() {
        return dataLottery;
    }

    public void setDataLottery(BetBean<BetLotteryList> dataLottery) {
        this.dataLottery = dataLottery;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getUserValue() {
        return userValue;
    }

    public void setUserValue(int userValue) {
        this.userValue = userValue;
    }

    public BetBean<BetBJLList> getDataBjl() {
        return dataBjl;
    }

    public void setDataBjl(BetBean<BetBJLList> dataBjl) {
        this.dataBjl = dataBjl;
    }
}
