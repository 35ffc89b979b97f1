/*
 * Plain mutable record for one game tile in a hall list, holding display data, flags and counters
 * behind accessors that contain no logic. It implements neither Parcelable nor Serializable, so it
 * cannot be put into a Bundle as it stands. A new instance has null strings, false flags and zero
 * numbers until the setters run.
 */
package com.milavia.valvilix.beans;

public class GameHallBean {
    private String image;//游戏图片
    private boolean isCollect;//是否已收藏
    private boolean isTrialPlay;//是否支持试玩
    private String name;//游戏名称
    private int id;//游戏id

    /**
     * A long rather than an int, so counts above 2147483647 still fit.
     */
    private long popularity;//游戏人气
    private String typeStr;//游戏分类
    private int type;//游戏类型
    private String typeId;//游戏分类id
    private boolean isBonuspool;//是否有奖池
    private boolean isUnpopular;//是否为老游戏

    /**
     * payline, real, timeStamp and update have plain accessors only. timeStamp is a long, while
     * real and update are held as raw strings and never parsed here.
     */
    private int payline;
    private String real;
    private long timeStamp;
    private String update;

    /**
     * Flag accessor names are not uniform. isCollect uses getCollect and setCollect, while the
     * other flags use getIsX and setIsX, so bean-introspection tools see a property named collect
     * alongside ones named isBonuspool, isTrialPlay and isUnpopular.
     */
    public boolean getCollect() {
        return isCollect;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public boolean getIsBonuspool() {
        return isBonuspool;
    }

    public boolean getIsTrialPlay() {
        return isTrialPlay;
    }

    public boolean getIsUnpopular() {
        return isUnpopular;
    }

    public String getName() {
        return name;
    }

    public int getPayline() {
        return payline;
    }

    public long getPopularity() {
        return popularity;
    }

    public String getReal() {
        return real;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getType() {
        return type;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public String getUpdate() {
        return update;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsBonuspool(boolean Bonuspool) {
        isBonuspool = Bonuspool;
    }

    public void setIsTrialPlay(boolean trialPlay) {
        isTrialPlay = trialPlay;
    }

    public void setIsUnpopular(boolean unpopular) {
        isUnpopular = unpopular;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayline(int payline) {
        this.payline = payline;
    }

    public void setPopularity(long popularity) {
        this.popularity = popularity;
    }

    public void setReal(String real) {
        this.real = real;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public void setUpdate(String update) {
        this.update = update;
    }
}
