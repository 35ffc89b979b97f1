/*
 * Holds one anchor's profile and live-room data as a plain mutable bean. Every field is private
 * and is read or written only through its own getter and setter, with no validation, derived
 * values or cross-field rules. Each getter returns exactly what the last setter stored. If no
 * setter ran, it returns the Java default: 0 for the ints, false for isatte, and null for the
 * strings, the flv list and room.
 */
package com.milavia.valvilix.live.bean;

import com.milavia.valvilix.beans.RoomBean;

import java.util.List;

/**
 * There is no explicit constructor, so an instance starts with every field at its default and is
 * filled one setter at a time. No setter reads or changes another field, so the order of setter
 * calls does not matter.
 */
public class AnchorDataBean_Test {
    private String bra;
    private String  pGame;
    private String  pType;
    private String anchorlabel;//主播标签
    private String gameName;
    private String  nickName;
    /**
     * Height and weight are kept as text, while bust, waist and hip are ints, so no parsing,
     * arithmetic or unit handling is done on any of them here.
     */
    private String height;
    private String  headUrl;
    private String bgUrl;//背景图
    private String country;
    private String weight;
    private String mdkey;
    private String platform;
    private String anchorName;
    /**
     * Birthday is a plain String with no date parsing or format check, so whatever text is set is
     * returned unchanged.
     */
    private String birthday;
    private String sanWei;
    /**
     * onlineTotal and online are stored separately, and neither is computed from the other.
     */
    private int onlineTotal;
    private int  sex;
    private int viplevel;
    private int rank;
    private int attCount;
    private int showprice;
    private int lmStatus;
    private int  isRecommend;
    private int aid;
    private int follow;
    private int bust;
    private int contactswtich;
    private int hip;
    private int isouterlink;
    private int waist;
    private int  giftNum;
    private int online;
    private int  isShot;
    /**
     * isatte is the only boolean field, and its getter is named isIsatte, using the is-prefix form
     * for booleans.
     */
    private boolean  isatte;

    /**
     * The isTip field is declared further down, after its accessors, which Java allows because
     * fields are visible across the whole class body.
     */
    public int getIsTip() {
        return isTip;
    }

    public void setIsTip(int isTip) {
        this.isTip = isTip;
    }

    /**
     * It starts at 0 until setIsTip is called.
     */
    private int isTip;



    /**
     * setFlv keeps the caller's list reference without copying, so later changes made through
     * either reference show up in the other.
     */
    private List<String> flv;
    /**
     * room stays null until setRoom runs, so callers must check before reading from it.
     */
    private RoomBean room;

    public int getAid() {
        return aid;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public String getAnchorlabel() {
        return anchorlabel;
    }

    public int getAttCount() {
        return attCount;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBra() {
        return bra;
    }

    public int getBust() {
        return bust;
    }

    public int getContactswtich() {
        return contactswtich;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Returns the stored list itself, or null if setFlv was never called or was given null.
     */
    public List<String> getFlv() {
        return flv;
    }

    public int getFollow() {
        return follow;
    }

    public String getGameName() {
        return gameName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getHeight() {
        return height;
    }

    public int getHip() {
        return hip;
    }

    public int getIsRecommend() {
        return isRecommend;
    }


    public int getIsShot() {
        return isShot;
    }

    public int getIsouterlink() {
        return isouterlink;
    }

    public int getLmStatus() {
        return lmStatus;
    }

    public String getMdkey() {
        return mdkey;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOnline() {
        return online;
    }

    public int getOnlineTotal() {
        return onlineTotal;
    }

    public String getPlatform() {
        return platform;
    }

    public int getRank() {
        return rank;
    }

    public RoomBean getRoom() {
        return room;
    }

    public String getSanWei() {
        return sanWei;
    }

    public int getSex() {
        return sex;
    }

    public int getShowprice() {
        return showprice;
    }

    public int getViplevel() {
        return viplevel;
    }

    public int getWaist() {
        return waist;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * The pGame and pType accessors keep the field's lowercase p directly after get and set.
     */
    public String getpGame() {
        return pGame;
    }

    public String getpType() {
        return pType;
    }

    public boolean isIsatte() {
        return isatte;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setAnchorlabel(String anchorlabel) {
        this.anchorlabel = anchorlabel;
    }

    public void setAttCount(int attCount) {
        this.attCount = attCount;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBra(String bra) {
        this.bra = bra;
    }

    public void setBust(int bust) {
        this.bust = bust;
    }

    public void setContactswtich(int contactswtich) {
        this.contactswtich = contactswtich;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * The list is not checked for null or emptiness and is not copied.
     */
    public void setFlv(List<String> flv) {
        this.flv = flv;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHip(int hip) {
        this.hip = hip;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }


    public void setIsShot(int isShot) {
        this.isShot = isShot;
    }

    public void setIsatte(boolean isatte) {
        this.isatte = isatte;
    }

    public void setIsouterlink(int isouterlink) {
        this.isouterlink = isouterlink;
    }

    public void setLmStatus(int lmStatus) {
        this.lmStatus = lmStatus;
    }

    public void setMdkey(String mdkey) {
        this.mdkey = mdkey;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setOnlineTotal(int onlineTotal) {
        this.onlineTotal = onlineTotal;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Stores the given RoomBean reference as is, and null is accepted.
     */
    public void setRoom(RoomBean room) {
        this.room = room;
    }

    public void setSanWei(String sanWei) {
        this.sanWei = sanWei;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShowprice(int showprice) {
        this.showprice = showprice;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }

    public void setWaist(int waist) {
        this.waist = waist;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setpGame(String pGame) {
        this.pGame = pGame;
    }

    public void setpType(String pType) {
        this.pType = pType;
    }
}
