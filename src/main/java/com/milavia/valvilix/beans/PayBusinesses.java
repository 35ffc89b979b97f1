/*
 * Describes one payment channel, with its limits, status, quick-amount settings and display type,
 * and moves it between Android components as a Parcel. The Parcel constructor and writeToParcel
 * must handle the thirteen fields in exactly the same order and with the same types, because a
 * Parcel holds values by position and not by name. CREATOR is what the platform calls to rebuild
 * instances and arrays; the no-argument constructor lets code create an empty instance and fill it
 * through the setters.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PayBusinesses implements Parcelable{
    private int id;
    private String url;
    private int payOffTypeId;
    private int maxMoney;
    private int minMoney;
    private String message;
    private int payStatus;
    /**
     * A Parcel has no boolean write here, so this flag crosses as a single byte: 1 for true and 0
     * for false.
     */
    private boolean isAmountpoint;
    private int quickAmountType;
    private int webPayType;
    /**
     * The quick amounts stay as one string, and any splitting into separate values is left to the
     * caller.
     */
    private String quickAmounts;
    private int payTypeId;
    private int viewType;


    /**
     * Reads back in the order writeToParcel wrote: id, url, payOffTypeId, maxMoney, minMoney,
     * message, payStatus, the flag byte, quickAmountType, webPayType, quickAmounts, payTypeId and
     * viewType. Swapping two int reads would silently put values into the wrong fields.
     */
    public PayBusinesses(Parcel in) {
        id = in.readInt();
        url = in.readString();
        payOffTypeId = in.readInt();
        maxMoney = in.readInt();
        minMoney = in.readInt();
        message = in.readString();
        payStatus = in.readInt();
        // Any nonzero byte reads as true, so the 1 written for true comes back true and the 0 for
        // false comes back false.
        isAmountpoint = in.readByte()!=0;
        quickAmountType = in.readInt();
        webPayType = in.readInt();
        quickAmounts = in.readString();
        payTypeId = in.readInt();
        viewType = in.readInt();
    }

    /**
     * Leaves every int at 0, the flag false and the strings null until the setters are called.
     */
    public  PayBusinesses(){

    }

    /**
     * Required by Parcelable; the platform uses createFromParcel for single objects and newArray
     * to size typed arrays.
     */
    public static final Creator<PayBusinesses> CREATOR = new Creator<PayBusinesses>() {
        @Override
        public PayBusinesses createFromParcel(Parcel in) {
            return new PayBusinesses(in);
        }

        @Override
        public PayBusinesses[] newArray(int size) {
            return new PayBusinesses[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setMinMoney(int minMoney) {
        this.minMoney = minMoney;
    }

    public int getMinMoney() {
        return minMoney;
    }

    public void setMaxMoney(int maxMoney) {
        this.maxMoney = maxMoney;
    }

    public int getMaxMoney() {
        return maxMoney;
    }

    public void setPayOffTypeId(int payOffTypeId) {
        this.payOffTypeId = payOffTypeId;
    }

    public int getPayOffTypeId() {
        return payOffTypeId;
    }

    public String getUrl() {
        return url;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMessage() {
        return message;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public boolean isAmountpoint() {
        return isAmountpoint;
    }

    public int getQuickAmountType() {
        return quickAmountType;
    }

    public int getWebPayType() {
        return webPayType;
    }

    public String getQuickAmounts() {
        return quickAmounts;
    }

    public int getPayTypeId() {
        return payTypeId;
    }

    public int getViewType() {
        return viewType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setAmountpoint(boolean amountpoint) {
        isAmountpoint = amountpoint;
    }

    public void setQuickAmountType(int quickAmountType) {
        this.quickAmountType = quickAmountType;
    }

    public void setWebPayType(int webPayType) {
        this.webPayType = webPayType;
    }

    public void setQuickAmounts(String quickAmounts) {
        this.quickAmounts = quickAmounts;
    }

    public void setPayTypeId(int payTypeId) {
        this.payTypeId = payTypeId;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeInt(payOffTypeId);
        dest.writeInt(maxMoney);
        dest.writeInt(minMoney);
        dest.writeString(message);
        dest.writeInt(payStatus);
        dest.writeByte((byte) (isAmountpoint ? 1 : 0));
        dest.writeInt(quickAmountType);
        dest.writeInt(webPayType);
        dest.writeString(quickAmounts);
        dest.writeInt(payTypeId);
        dest.writeInt(viewType);
    }
}
