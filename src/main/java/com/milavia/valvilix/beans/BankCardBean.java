/*
 * A Parcelable record of a saved bank card, including location fields, a default flag and
 * withdrawal limits. It can be built empty and filled through setters, or rebuilt from a Parcel by
 * CREATOR, which calls the Parcel constructor. writeToParcel and that constructor must keep the
 * same eleven fields in the same order, with isDefault carried as one byte.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class BankCardBean implements Parcelable {
    private String id;

    private String bankAccount;
    private String province;
    private String city;
    private String bankName;
    private String bankAddress;
    private boolean isDefault;
    private String bankIcon;
    private int minWithdraw;
    private int maxWithdraw;
    private String bankAccName;

    /**
     * Leaves every string null, both limits 0 and isDefault false until the setters run.
     */
    public BankCardBean() {
    }

    public String getBankAccName() {
        return bankAccName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getBankIcon() {
        return bankIcon;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCity() {
        return city;
    }

    public String getId() {

        return id;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public int getMaxWithdraw() {
        return maxWithdraw;
    }

    public int getMinWithdraw() {
        return minWithdraw;
    }

    public String getProvince() {
        return province;
    }

    public void setBankAccName(String bankAccName) {
        this.bankAccName = bankAccName;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public void setBankIcon(String bankIcon) {
        this.bankIcon = bankIcon;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setMaxWithdraw(int maxWithdraw) {
        this.maxWithdraw = maxWithdraw;
    }

    public void setMinWithdraw(int minWithdraw) {
        this.minWithdraw = minWithdraw;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public static final Creator<BankCardBean> CREATOR = new Creator<BankCardBean>() {
        @Override
        public BankCardBean createFromParcel(Parcel source) {
            return new BankCardBean(source);
        }

        @Override
        public BankCardBean[] newArray(int size) {
            return new BankCardBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(bankAccount);
        parcel.writeString(province);
        parcel.writeString(city);
        parcel.writeString(bankName);
        parcel.writeString(bankAddress);
        // The flag is written as a byte, 1 for true and 0 for false, and is read back at the
        // matching step of the Parcel constructor.
        parcel.writeByte((byte) (isDefault ? 1 : 0));
        parcel.writeString(bankIcon);
        parcel.writeInt(minWithdraw);
        parcel.writeInt(maxWithdraw);
        parcel.writeString(bankAccName);
    }

    /**
     * Reads in the write order: six strings, the flag byte, bankIcon, minWithdraw before
     * maxWithdraw, then bankAccName. Both limits are ints, so swapping those two reads would
     * silently exchange them rather than fail.
     */
    public BankCardBean(Parcel parcel) {
        id = parcel.readString();
        bankAccount = parcel.readString();
        province = parcel.readString();
        city = parcel.readString();
        bankName = parcel.readString();
        bankAddress = parcel.readString();
        // Any nonzero byte reads as true, so a written 1 restores true and a written 0 restores
        // false.
        isDefault = parcel.readByte() != 0;
        bankIcon = parcel.readString();
        minWithdraw = parcel.readInt();
        maxWithdraw = parcel.readInt();
        bankAccName = parcel.readString();
    }

}
