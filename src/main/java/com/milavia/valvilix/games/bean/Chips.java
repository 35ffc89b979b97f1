/*
 * Carries one chip or bet entry between Android components as a Parcelable. writeToParcel writes
 * the four fields in a fixed order (string, int, int, string), and the Parcel constructor reads
 * them back in that same order.
 */
package com.milavia.valvilix.games.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Chips implements Parcelable {

    //筹码值
    private String betPoint;
    //根据chipsType本地区分
    private int chipsType;
    //投注类型
    private int betType;
    //投注名称
    private String betTypeName;


    /**
     * Lets callers build an empty instance and fill it through setters.
     */
    public Chips() {

    }


    /**
     * The read order must match writeToParcel exactly. Reading betType before chipsType would swap
     * the two ints, and moving a string read would misalign every later value.
     */
    public Chips(Parcel in) {
        betPoint = in.readString();
        chipsType = in.readInt();
        betType = in.readInt();
        betTypeName = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray gives a null-filled array
     * of the requested length.
     */
    public static final Creator<Chips> CREATOR = new Creator<Chips>() {
        @Override
        public Chips createFromParcel(Parcel in) {
            return new Chips(in);
        }

        @Override
        public Chips[] newArray(int size) {
            return new Chips[size];
        }
    };

    public String getBetPoint() {
        return betPoint;
    }


    public int getBetType() {
        return betType;
    }

    public String getBetTypeName() {
        return betTypeName;
    }

    public int getChipsType() {
        return chipsType;
    }


    public void setBetPoint(String betPoint) {
        this.betPoint = betPoint;
    }


    public void setBetType(int betType) {
        this.betType = betType;
    }


    public void setBetTypeName(String betTypeName) {
        this.betTypeName = betTypeName;
    }

    public void setChipsType(int chipsType) {
        this.chipsType = chipsType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any new field must be written here and read at the same position in the Parcel constructor,
     * or older fields will be read from the wrong offsets.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(betPoint);
        dest.writeInt(chipsType);
        dest.writeInt(betType);
        dest.writeString(betTypeName);
    }

}
