/*
 * Parcelable currency entry with an int id, a name and a double rate. The Parcel constructor,
 * reached through CREATOR, reads the int, string and double in the order writeToParcel writes
 * them.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CurrencyBean implements Parcelable {

    private int id_mod_currency;
    private String name;
    private double rate;

    /**
     * This is the only constructor, so instances come from a Parcel; any change to field order or
     * types in writeToParcel needs the same change here.
     */
    public CurrencyBean(Parcel stream) {
        id_mod_currency = stream.readInt();
        name = stream.readString();
        rate = stream.readDouble();
    }

    public int getId_mod_currency() {
        return id_mod_currency;
    }

    public String getName() {
        return name;
    }

    public double getRate() {
        return rate;
    }

    public void setId_mod_currency(int id_mod_currency) {
        this.id_mod_currency = id_mod_currency;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The rate is stored without checks, so zero or negative values pass through unchanged.
     */
    public void setRate(double rate) {
        this.rate = rate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id_mod_currency);
        parcel.writeString(name);
        parcel.writeDouble(rate);
    }

    public static final Creator<CurrencyBean> CREATOR = new Creator<CurrencyBean>() {
        @Override
        public CurrencyBean createFromParcel(Parcel in) {
            return new CurrencyBean(in);
        }

        @Override
        public CurrencyBean[] newArray(int size) {
            return new CurrencyBean[size];
        }
    };
}
