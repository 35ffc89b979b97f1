/*
 * Describes one maintenance notice, with its message, end time, type codes, title and an amount,
 * and passes it between Android components as a Parcel. The Parcel constructor reads the eight
 * fields in the same order writeToParcel writes them, and CREATOR connects the two for the
 * platform. No constructor without arguments is declared, so code builds instances only from a
 * Parcel or by other means that do not go through a constructor.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PlateMaintains implements Parcelable{

    private String maintainMessage;
    private int maintainType;
    private int transferMaintain;
    /**
     * The end time stays as the string that was received, without being parsed.
     */
    private String maintainEndTime;
    /**
     * The numeric plate type sits beside maintainPlateTypeStr, and nothing here keeps the two in
     * step.
     */
    private int maintainPlateType;
    private String maintainPlateTypeStr;
    private String showTitle;
    private double amount;

    /**
     * The order must match writeToParcel exactly: message, maintainType, transferMaintain, end
     * time, plate type, plate type text, title and then amount.
     */
    public PlateMaintains(Parcel in) {
        maintainMessage = in.readString();
        maintainType = in.readInt();
        transferMaintain = in.readInt();
        maintainEndTime = in.readString();
        maintainPlateType = in.readInt();
        maintainPlateTypeStr = in.readString();
        showTitle = in.readString();
        // The amount is read as a double to match writeDouble; reading it as an int would misread
        // the bytes that follow it.
        amount = in.readDouble();
    }

    /**
     * The platform calls createFromParcel to rebuild one notice and newArray to create a typed
     * array of a given size.
     */
    public static final Creator<PlateMaintains> CREATOR = new Creator<PlateMaintains>() {
        @Override
        public PlateMaintains createFromParcel(Parcel in) {
            return new PlateMaintains(in);
        }

        @Override
        public PlateMaintains[] newArray(int size) {
            return new PlateMaintains[size];
        }
    };

    public void setMaintainMessage(String maintainMessage) {
        this.maintainMessage = maintainMessage;
    }

    public void setMaintainType(int maintainType) {
        this.maintainType = maintainType;
    }

    public void setTransferMaintain(int transferMaintain) {
        this.transferMaintain = transferMaintain;
    }

    public void setMaintainEndTime(String maintainEndTime) {
        this.maintainEndTime = maintainEndTime;
    }

    public void setMaintainPlateType(int maintainPlateType) {
        this.maintainPlateType = maintainPlateType;
    }

    public void setMaintainPlateTypeStr(String maintainPlateTypeStr) {
        this.maintainPlateTypeStr = maintainPlateTypeStr;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getMaintainMessage() {
        return maintainMessage;
    }

    public int getMaintainType() {
        return maintainType;
    }

    public int getTransferMaintain() {
        return transferMaintain;
    }

    public String getMaintainEndTime() {
        return maintainEndTime;
    }

    public int getMaintainPlateType() {
        return maintainPlateType;
    }

    public String getMaintainPlateTypeStr() {
        return maintainPlateTypeStr;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public double getAmount() {
        return amount;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(maintainMessage);
        parcel.writeInt(maintainType);
        parcel.writeInt(transferMaintain);
        parcel.writeString(maintainEndTime);
        parcel.writeInt(maintainPlateType);
        parcel.writeString(maintainPlateTypeStr);
        parcel.writeString(showTitle);
        parcel.writeDouble(amount);
    }
}
