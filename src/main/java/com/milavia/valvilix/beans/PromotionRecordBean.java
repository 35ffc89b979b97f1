/*
 * Describes one balance change from a promotion, with order id, type code, changed amount,
 * resulting balance, description and update time. It crosses Android component boundaries as a
 * Parcel, and the Parcel constructor reads the six fields in exactly the order writeToParcel
 * writes them.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PromotionRecordBean implements Parcelable{
    private String orderId;
    private int balanceType;
    /**
     * The changed amount is kept as a double, separate from newBalance, and nothing here checks
     * that the two agree.
     */
    private double numberValue;
    private double newBalance;
    private String description;
    private String updateTime;

    /**
     * Reads orderId, balanceType, numberValue, newBalance, description and updateTime in this
     * order. Each double takes eight bytes in the Parcel, so reading one as an int would shift
     * every field after it.
     */
    public PromotionRecordBean(Parcel in) {
        orderId = in.readString();
        balanceType = in.readInt();
        numberValue = in.readDouble();
        newBalance = in.readDouble();
        description = in.readString();
        updateTime = in.readString();
    }

    /**
     * The platform uses this to rebuild one record or a typed array of a given size from a Parcel.
     */
    public static final Creator<PromotionRecordBean> CREATOR = new Creator<PromotionRecordBean>() {
        @Override
        public PromotionRecordBean createFromParcel(Parcel in) {
            return new PromotionRecordBean(in);
        }

        @Override
        public PromotionRecordBean[] newArray(int size) {
            return new PromotionRecordBean[size];
        }
    };

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setBalanceType(int balanceType) {
        this.balanceType = balanceType;
    }

    public void setNumberValue(double numberValue) {
        this.numberValue = numberValue;
    }

    public void setNewBalance(double newBalance) {
        this.newBalance = newBalance;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getBalanceType() {
        return balanceType;
    }

    public double getNumberValue() {
        return numberValue;
    }

    public double getNewBalance() {
        return newBalance;
    }

    public String getDescription() {
        return description;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(orderId);
        parcel.writeInt(balanceType);
        parcel.writeDouble(numberValue);
        parcel.writeDouble(newBalance);
        parcel.writeString(description);
        parcel.writeString(updateTime);
    }
}
