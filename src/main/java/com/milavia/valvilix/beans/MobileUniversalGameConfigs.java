/*
 * Carries one game entry's settings (ids, display text, type, status and login string) and lets
 * Android pass it between components as a Parcelable. writeToParcel and the Parcel constructor
 * form a pair: they must handle the same fields in the same order with matching types. A Parcel
 * has no field names, so a mismatch shifts every later read. CREATOR is the hook the platform
 * calls to rebuild an instance from that stream.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class MobileUniversalGameConfigs implements Parcelable {

    private boolean isDemo;
    private String id;
    private String name;
    private String logo;
    private String tag;
    private String description;
    private String plate;
    private String gameType;
    private String gameId;
    private int status;
    private String category;
    private String gameLogin;

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameLogin() {
        return gameLogin;
    }

    public String getGameType() {
        return gameType;
    }

    public String getId() {
        return id;
    }

    /**
     * The getter keeps the field's isDemo name, so it is getIsDemo rather than isDemo.
     */
    public boolean getIsDemo() {
        return isDemo;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getPlate() {
        return plate;
    }

    public int getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameLogin(String gameLogin) {
        this.gameLogin = gameLogin;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDemo(boolean isDemo) {
        this.isDemo = isDemo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The boolean goes out as a single byte: 1 for true, 0 for false.
        parcel.writeByte((byte) (this.isDemo ? 1 : 0));
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.logo);
        parcel.writeString(this.tag);
        parcel.writeString(this.description);
        parcel.writeString(this.plate);
        parcel.writeString(this.gameType);
        parcel.writeString(this.gameId);
        // status is the only int among the strings. Its slot between gameId and category must
        // match the readInt in the Parcel constructor.
        parcel.writeInt(this.status);
        parcel.writeString(this.category);
        parcel.writeString(this.gameLogin);
    }

    /**
     * The no-argument constructor lets code build an instance and fill it through the setters.
     */
    public MobileUniversalGameConfigs() {
    }

    public MobileUniversalGameConfigs(Parcel in) {
        // Any nonzero byte reads back as true, so a written 1 gives isDemo true and a written 0
        // gives false.
        this.isDemo = in.readByte() != 0;
        // Reads run in exactly the order of writeToParcel: one byte, eight strings, one int, then
        // two strings. A new field must be added at the same position on both sides.
        this.id = in.readString();
        this.name = in.readString();
        this.logo = in.readString();
        this.tag = in.readString();
        this.description = in.readString();
        this.plate = in.readString();
        this.gameType = in.readString();
        this.gameId = in.readString();
        this.status = in.readInt();
        this.category = in.readString();
        this.gameLogin = in.readString();
    }

    /**
     * newArray lets the platform allocate typed arrays when it unparcels arrays of this type.
     */
    public static final Parcelable.Creator<MobileUniversalGameConfigs> CREATOR = new Parcelable.Creator<MobileUniversalGameConfigs>() {
        @Override
        public MobileUniversalGameConfigs createFromParcel(Parcel source) {
            return new MobileUniversalGameConfigs(source);
        }

        @Override
        public MobileUniversalGameConfigs[] newArray(int size) {
            return new MobileUniversalGameConfigs[size];
        }
    };
}
