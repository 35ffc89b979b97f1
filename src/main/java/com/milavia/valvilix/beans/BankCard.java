/*
 * Holds one bank card's account details and withdrawal limits, built either from JSON through Gson
 * in objectFromData or from an Android Parcel through CREATOR. A Parcel carries no field names, so
 * writeToParcel and the Parcel constructor must list the seven fields in the same order and with
 * the same types. A mismatch would shift every later value.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class BankCard implements Parcelable {
    private String bankAccName;
    private String bankAccNo;
    private int bankId;
    private String bankName;
    private String logoUrl;
    private int maxWithdraw;
    private int minWithdraw;

    /**
     * Reads fields in exactly the order writeToParcel writes them: two strings, the int bankId,
     * two more strings, then maxWithdraw and minWithdraw as ints.
     */
    public BankCard(Parcel in) {
        bankAccName = in.readString();
        bankAccNo = in.readString();
        bankId = in.readInt();
        bankName = in.readString();
        logoUrl = in.readString();
        maxWithdraw = in.readInt();
        minWithdraw = in.readInt();
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<BankCard> CREATOR = new Creator<BankCard>() {
        @Override
        public BankCard createFromParcel(Parcel in) {
            return new BankCard(in);
        }

        @Override
        public BankCard[] newArray(int size) {
            return new BankCard[size];
        }
    };

    /**
     * Each call creates a new Gson, which matches JSON keys to field names by reflection. Absent
     * keys leave strings null and ints 0, and malformed JSON makes fromJson throw.
     */
    public static BankCard objectFromData(String str) {

        return new Gson().fromJson(str, BankCard.class);
    }

    public String getBankAccName() {
        return bankAccName;
    }

    public String getBankAccNo() {
        return bankAccNo;
    }

    public int getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getMaxWithdraw() {
        return maxWithdraw;
    }

    public int getMinWithdraw() {
        return minWithdraw;
    }

    public void setBankAccName(String bankAccName) {
        this.bankAccName = bankAccName;
    }

    public void setBankAccNo(String bankAccNo) {
        this.bankAccNo = bankAccNo;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setMaxWithdraw(int maxWithdraw) {
        this.maxWithdraw = maxWithdraw;
    }

    public void setMinWithdraw(int minWithdraw) {
        this.minWithdraw = minWithdraw;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(bankAccName);
        parcel.writeString(bankAccNo);
        parcel.writeInt(bankId);
        parcel.writeString(bankName);
        parcel.writeString(logoUrl);
        parcel.writeInt(maxWithdraw);
        parcel.writeInt(minWithdraw);
    }
}
