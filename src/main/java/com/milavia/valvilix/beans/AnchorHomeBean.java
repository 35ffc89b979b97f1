/*
 * Holds one host profile entry and moves it between components as a Parcelable. The Parcel
 * constructor and writeToParcel handle the same fields in the same order, so the two must stay in
 * step field by field. The room field nests another Parcelable, and the flv list travels as a
 * string list. Everything else is plain getters and setters over the stored values, with no checks
 * or conversion.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AnchorHomeBean implements Parcelable {

    private int id; /** 用户 id */
    private String nickName;
    private String avatarUrl;

    private String country; /** 国家缩写 */
    private int online; /** 是否在线 */
    private boolean isatte; /** 是否关注 */
    private int atteCount; /** 粉丝数量 */
    private int level; /** 等级 */
    private int isRouletteSwtich;
    private int status;
    private int sort;
    private String isColletCode;
    private RoomBean room; /** 房间信息 */
    private int isShow;
    private int rank; /** 排行 */
    private boolean hostMark;
    private int isPropSwitch;
    private List<String> flv; /** 视频地址 */
    private String birthday;
    private String height;
    private String weight;
    private String sanWei;
    private int giftNum; /** 礼物数量 */
    private String headUrl; /** 头像 */

    private String bgUrl;
    private int follow; /** 关注标志 */
    private String mdkey;
    private int selected;
    private int isProp;

    /**
     * Builds an empty instance for code that fills fields through the setters; all numbers start
     * at 0, flags at false and references at null.
     */
    public AnchorHomeBean(){

    }
    /**
     * Mirrors writeToParcel order exactly: id, nickName, avatarUrl, country, online, isatte,
     * status, sort, atteCount, level, isRouletteSwtich, isColletCode, room, isShow, rank,
     * hostMark, isPropSwitch, flv, then the remaining strings and ints. Reading one field out of
     * place shifts every later value.
     */
    public AnchorHomeBean(Parcel in) {
        id = in.readInt();
        nickName = in.readString();
        avatarUrl = in.readString();
        country = in.readString();
        online = in.readInt();
        // Booleans travel as a single byte, so any nonzero byte reads back as true.
        isatte = in.readByte() != 0;
        status = in.readInt();
        sort = in.readInt();
        atteCount = in.readInt();
        level = in.readInt();
        isRouletteSwtich = in.readInt();
        isColletCode = in.readString();
        // RoomBean's class loader is passed so the nested object can be rebuilt; a null room
        // written by writeParcelable reads back as null.
        room = in.readParcelable(RoomBean.class.getClassLoader());
        isShow = in.readInt();
        rank = in.readInt();
        hostMark = in.readByte() != 0;
        isPropSwitch = in.readInt();
        // Pairs with writeStringList below; a null list round-trips as null rather than as an
        // empty list.
        flv = in.createStringArrayList();
        birthday = in.readString();
        height = in.readString();
        weight = in.readString();
        sanWei = in.readString();
        giftNum = in.readInt();
        headUrl = in.readString();
        bgUrl = in.readString();
        follow = in.readInt();
        mdkey = in.readString();
        selected = in.readInt();
        isProp = in.readInt();
    }

    /**
     * Used by Parcel and Intent extras to rebuild instances through the Parcel constructor.
     */
    public static final Creator<AnchorHomeBean> CREATOR = new Creator<AnchorHomeBean>() {
        @Override
        public AnchorHomeBean createFromParcel(Parcel in) {
            return new AnchorHomeBean(in);
        }

        @Override
        public AnchorHomeBean[] newArray(int size) {
            return new AnchorHomeBean[size];
        }
    };

    public int getAtteCount() {
        return atteCount;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Returns the stored list itself, so callers that change it change this bean's list.
     */
    public List<String> getFlv() {
        return flv;
    }

    public int getFollow() {
        return follow;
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

    public int getId() {
        return id;
    }

    public String getIsColletCode() {
        return isColletCode;
    }

    public int getIsProp() {
        return isProp;
    }

    public int getIsPropSwitch() {
        return isPropSwitch;
    }

    public int getIsRouletteSwtich() {
        return isRouletteSwtich;
    }

    public int getIsShow() {
        return isShow;
    }

    public int getLevel() {
        return level;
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

    public int getRank() {
        return rank;
    }

    public RoomBean getRoom() {
        return room;
    }

    public String getSanWei() {
        return sanWei;
    }

    public int getSelected() {
        return selected;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public String getWeight() {
        return weight;
    }

    public boolean isHostMark() {
        return hostMark;
    }

    public boolean isIsatte() {
        return isatte;
    }

    public void setAtteCount(int atteCount) {
        this.atteCount = atteCount;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Stores the given list by reference; later changes by the caller show through getFlv.
     */
    public void setFlv(List<String> flv) {
        this.flv = flv;
    }

    public void setFollow(int follow) {
        this.follow = follow;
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

    public void setHostMark(boolean hostMark) {
        this.hostMark = hostMark;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsColletCode(String isColletCode) {
        this.isColletCode = isColletCode;
    }

    public void setIsProp(int isProp) {
        this.isProp = isProp;
    }

    public void setIsPropSwitch(int isPropSwitch) {
        this.isPropSwitch = isPropSwitch;
    }

    public void setIsRouletteSwtich(int isRouletteSwtich) {
        this.isRouletteSwtich = isRouletteSwtich;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setIsatte(boolean isatte) {
        this.isatte = isatte;
    }

    public void setLevel(int level) {
        this.level = level;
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

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    public void setSanWei(String sanWei) {
        this.sanWei = sanWei;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(nickName);
        dest.writeString(avatarUrl);
        dest.writeString(country);
        dest.writeInt(online);
        // Written as 1 or 0 to match the byte read in the Parcel constructor.
        dest.writeByte((byte) (isatte ? 1 : 0));
        dest.writeInt(status);
        dest.writeInt(sort);
        dest.writeInt(atteCount);
        dest.writeInt(level);
        dest.writeInt(isRouletteSwtich);
        dest.writeString(isColletCode);
        // flags are passed on so the nested RoomBean is written under the same conditions as this
        // bean.
        dest.writeParcelable(room, flags);
        dest.writeInt(isShow);
        dest.writeInt(rank);
        dest.writeByte((byte) (hostMark ? 1 : 0));
        dest.writeInt(isPropSwitch);
        dest.writeStringList(flv);
        dest.writeString(birthday);
        dest.writeString(height);
        dest.writeString(weight);
        dest.writeString(sanWei);
        dest.writeInt(giftNum);
        dest.writeString(headUrl);
        dest.writeString(bgUrl);
        dest.writeInt(follow);
        dest.writeString(mdkey);
        dest.writeInt(selected);
        dest.writeInt(isProp);
    }

}
