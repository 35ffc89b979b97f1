/*
 * Holds one anchor's profile, room and stream data, and copies it across a Parcel so it can travel
 * in a Bundle. Each field has a plain getter and setter. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order with the same types, because a Parcel carries no
 * field names. The nested RoomBean follows the same pattern and is written as a nested Parcelable,
 * while FlvBean has no parcel form and the flv list is left out of the copy.
 */
package com.milavia.valvilix.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The order of field declarations does not matter to the parcel; only the order of calls inside
 * writeToParcel and the Parcel constructor does.
 */
public class AnchorDataBean implements Parcelable {

    private int aid;
    private String nickName;
    private String photo;
    private String avatar;
    private int sex;
    private String lmStatus;
    private int status;
    private int isRecommend;
    private String anchorlabel;
    private int isTip;
    private int onlineTotal;
    /**
     * May be null; writeParcelable and readParcelable carry a null room through the parcel.
     */
    private RoomBean room;
    /**
     * Stored in the parcel as a single byte, 1 for true and 0 for false, and read back as true for
     * any non-zero byte.
     */
    private boolean isatte;
    private int attCount;
    private int viplevel;
    private String birthday;
    private String height;
    private String weight;
    private String sanWei;
    private int bust;
    private int waist;
    private int hip;
    private String bra;
    private int giftNum;
    private int rank;
    private String country;
    private String pGame;
    private String platform;
    private String pType;
    private int isShot;
    private String gameName;
    private int isouterlink;
    private String mdkey;
    private int online;
    private int follow;
    private String anchorName;
    private int contactswtich;
    private int showprice;
    private int order_status;
    private int isProp;
    private int selected;
    /**
     * The only field that is neither written to nor read from the parcel, so a bean rebuilt from a
     * parcel has a null list.
     */
    private List<FlvBean> flv;

    /**
     * Leaves every field at its Java default (0 for ints, false for isatte, null for strings, room
     * and flv) so callers can fill it through setters.
     */
    public AnchorDataBean() {
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getLmStatus() {
        return lmStatus;
    }

    public void setLmStatus(String lmStatus) {
        this.lmStatus = lmStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getAnchorlabel() {
        return anchorlabel;
    }

    public void setAnchorlabel(String anchorlabel) {
        this.anchorlabel = anchorlabel;
    }

    public int getIsTip() {
        return isTip;
    }

    public void setIsTip(int isTip) {
        this.isTip = isTip;
    }

    public int getOnlineTotal() {
        return onlineTotal;
    }

    public void setOnlineTotal(int onlineTotal) {
        this.onlineTotal = onlineTotal;
    }

    public RoomBean getRoom() {
        return room;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    /**
     * The boolean getter takes the is prefix in front of the field name, which gives isIsatte.
     */
    public boolean isIsatte() {
        return isatte;
    }

    public void setIsatte(boolean isatte) {
        this.isatte = isatte;
    }

    public int getAttCount() {
        return attCount;
    }

    public void setAttCount(int attCount) {
        this.attCount = attCount;
    }

    public int getViplevel() {
        return viplevel;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getSanWei() {
        return sanWei;
    }

    public void setSanWei(String sanWei) {
        this.sanWei = sanWei;
    }

    public int getBust() {
        return bust;
    }

    public void setBust(int bust) {
        this.bust = bust;
    }

    public int getWaist() {
        return waist;
    }

    public void setWaist(int waist) {
        this.waist = waist;
    }

    public int getHip() {
        return hip;
    }

    public void setHip(int hip) {
        this.hip = hip;
    }

    public String getBra() {
        return bra;
    }

    public void setBra(String bra) {
        this.bra = bra;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getpGame() {
        return pGame;
    }

    public void setpGame(String pGame) {
        this.pGame = pGame;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getpType() {
        return pType;
    }

    public void setpType(String pType) {
        this.pType = pType;
    }

    public int getIsShot() {
        return isShot;
    }

    public void setIsShot(int isShot) {
        this.isShot = isShot;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getIsouterlink() {
        return isouterlink;
    }

    public void setIsouterlink(int isouterlink) {
        this.isouterlink = isouterlink;
    }

    public String getMdkey() {
        return mdkey;
    }

    public void setMdkey(String mdkey) {
        this.mdkey = mdkey;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public int getContactswtich() {
        return contactswtich;
    }

    public void setContactswtich(int contactswtich) {
        this.contactswtich = contactswtich;
    }

    public int getShowprice() {
        return showprice;
    }

    public void setShowprice(int showprice) {
        this.showprice = showprice;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getIsProp() {
        return isProp;
    }

    public void setIsProp(int isProp) {
        this.isProp = isProp;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public List<FlvBean> getFlv() {
        return flv;
    }

    public void setFlv(List<FlvBean> flv) {
        this.flv = flv;
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only special content this value
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field except flv, in declaration order, and the Parcel constructor must mirror
     * each call. Example: aid goes out as an int and then nickName as a string, so the reader must
     * call readInt before readString, or nickName would be read from the bytes of aid.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.aid);
        dest.writeString(this.nickName);
        dest.writeString(this.photo);
        dest.writeString(this.avatar);
        dest.writeInt(this.sex);
        dest.writeString(this.lmStatus);
        dest.writeInt(this.status);
        dest.writeInt(this.isRecommend);
        dest.writeString(this.anchorlabel);
        dest.writeInt(this.isTip);
        dest.writeInt(this.onlineTotal);
        // writeParcelable records the RoomBean class name before its fields, or a null marker when
        // room is null, and passes the flags on to the nested write.
        dest.writeParcelable(this.room, flags);
        dest.writeByte(this.isatte ? (byte) 1 : 0);
        dest.writeInt(this.attCount);
        dest.writeInt(this.viplevel);
        dest.writeString(this.birthday);
        dest.writeString(this.height);
        dest.writeString(this.weight);
        dest.writeString(this.sanWei);
        dest.writeInt(this.bust);
        dest.writeInt(this.waist);
        dest.writeInt(this.hip);
        dest.writeString(this.bra);
        dest.writeInt(this.giftNum);
        dest.writeInt(this.rank);
        dest.writeString(this.country);
        dest.writeString(this.pGame);
        dest.writeString(this.platform);
        dest.writeString(this.pType);
        dest.writeInt(this.isShot);
        dest.writeString(this.gameName);
        dest.writeInt(this.isouterlink);
        dest.writeString(this.mdkey);
        dest.writeInt(this.online);
        dest.writeInt(this.follow);
        dest.writeString(this.anchorName);
        dest.writeInt(this.contactswtich);
        dest.writeInt(this.showprice);
        dest.writeInt(this.order_status);
        dest.writeInt(this.isProp);
        // selected is written last, so a new field added after it must also be read after it.
        dest.writeInt(this.selected);
    }

    /**
     * Reads back in exactly the order of writeToParcel; flv is never read and stays null.
     */
    public AnchorDataBean(Parcel in) {
        this.aid = in.readInt();
        this.nickName = in.readString();
        this.photo = in.readString();
        this.avatar = in.readString();
        this.sex = in.readInt();
        this.lmStatus = in.readString();
        this.status = in.readInt();
        this.isRecommend = in.readInt();
        this.anchorlabel = in.readString();
        this.isTip = in.readInt();
        this.onlineTotal = in.readInt();
        // The RoomBean class loader lets readParcelable find the class named in the parcel and its
        // CREATOR.
        this.room = in.readParcelable(RoomBean.class.getClassLoader());
        this.isatte = in.readByte() != 0;
        this.attCount = in.readInt();
        this.viplevel = in.readInt();
        this.birthday = in.readString();
        this.height = in.readString();
        this.weight = in.readString();
        this.sanWei = in.readString();
        this.bust = in.readInt();
        this.waist = in.readInt();
        this.hip = in.readInt();
        this.bra = in.readString();
        this.giftNum = in.readInt();
        this.rank = in.readInt();
        this.country = in.readString();
        this.pGame = in.readString();
        this.platform = in.readString();
        this.pType = in.readString();
        this.isShot = in.readInt();
        this.gameName = in.readString();
        this.isouterlink = in.readInt();
        this.mdkey = in.readString();
        this.online = in.readInt();
        this.follow = in.readInt();
        this.anchorName = in.readString();
        this.contactswtich = in.readInt();
        this.showprice = in.readInt();
        this.order_status = in.readInt();
        this.isProp = in.readInt();
        this.selected = in.readInt();
    }

    /**
     * Parcel and Bundle look up this static field by its name to rebuild beans; createFromParcel
     * hands the work to the Parcel constructor.
     */
    public static final Creator<AnchorDataBean> CREATOR = new Creator<AnchorDataBean>() {
        @Override
        public AnchorDataBean createFromParcel(Parcel source) {
            return new AnchorDataBean(source);
        }

        @Override
        public AnchorDataBean[] newArray(int size) {
            return new AnchorDataBean[size];
        }
    };

    /**
     * Room details for the anchor: two ids, a numeric room type and a string value, parcelled as
     * four fields in the order roomId, gameId, roomtype, value.
     */
    public static class RoomBean implements Parcelable {

        private int roomId;
        private int gameId;
        private int roomtype;
        /**
         * Kept as raw text; nothing in this class parses it.
         */
        private String value;

        /**
         * Leaves both ids and the type at 0 and the value null.
         */
        public RoomBean() {
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public int getGameId() {
            return gameId;
        }

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }

        public int getRoomtype() {
            return roomtype;
        }

        public void setRoomtype(int roomtype) {
            this.roomtype = roomtype;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here must match the Parcel constructor below field for field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.roomId);
            dest.writeInt(this.gameId);
            dest.writeInt(this.roomtype);
            dest.writeString(this.value);
        }

        public RoomBean(Parcel in) {
            this.roomId = in.readInt();
            this.gameId = in.readInt();
            this.roomtype = in.readInt();
            this.value = in.readString();
        }

        /**
         * readParcelable in the outer Parcel constructor uses this to rebuild the nested room.
         */
        public static final Creator<RoomBean> CREATOR = new Creator<RoomBean>() {
            @Override
            public RoomBean createFromParcel(Parcel source) {
                return new RoomBean(source);
            }

            @Override
            public RoomBean[] newArray(int size) {
                return new RoomBean[size];
            }
        };
    }

    /**
     * Plain holder for one stream entry with a URL string and an int priority. It does not
     * implement Parcelable, and the flv list that holds it is not part of the outer parcel copy.
     */
    public static class FlvBean {

        /**
         * The field names start with capitals, while the accessors keep the usual getUrl and
         * setUrl form.
         */
        private String Url;
        private int Priority;

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public int getPriority() {
            return Priority;
        }

        public void setPriority(int Priority) {
            this.Priority = Priority;
        }
    }
}
