/*
 * Holds one top-up payment option and carries it between Android components through a Parcel.
 * writeToParcel writes the six scalar fields and then the two typed lists, and the Parcel
 * constructor, reached through CREATOR, reads them back in exactly that order, so any field added
 * or reordered must change both methods together. Getters and setters give plain access to the
 * fields, and the setters keep the list reference they are given rather than a copy.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TopUpBean implements Parcelable {
    private int id;
    private String title;
    private int payStatusTag;
    private int depositPayTypeId;
    private String iconUrl;
    /**
     * Starts at 75 only for beans made with the no-argument constructor; a bean rebuilt from a
     * Parcel takes whatever value was written instead.
     */
    private int spanCount = 75;
    private List<BankPayConfigs> bankPayConfigs;
    private List<PayBusinesses> payBusinesses;

    public TopUpBean() {}

    /**
     * Reads fields by position, not by name: iconUrl comes before depositPayTypeId here just as in
     * writeToParcel, and swapping the order on one side alone would shift every later value and
     * misread both lists.
     */
    public TopUpBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        payStatusTag = in.readInt();
        iconUrl = in.readString();
        depositPayTypeId = in.readInt();
        spanCount = in.readInt();
        // BankPayConfigs and PayBusinesses must be Parcelable with a CREATOR. A null list written
        // by writeTypedList comes back as null.
        bankPayConfigs = in.createTypedArrayList(BankPayConfigs.CREATOR);
        payBusinesses = in.createTypedArrayList(PayBusinesses.CREATOR);
    }

    public static final Creator<TopUpBean> CREATOR = new Creator<TopUpBean>() {
        @Override
        public TopUpBean createFromParcel(Parcel in) {
            return new TopUpBean(in);
        }

        @Override
        public TopUpBean[] newArray(int size) {
            return new TopUpBean[size];
        }
    };

    public List<BankPayConfigs> getBankPayConfigs() {
        return bankPayConfigs;
    }

    public int getDepositPayTypeId() {
        return depositPayTypeId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public List<PayBusinesses> getPayBusinesses() {
        return payBusinesses;
    }

    public int getPayStatusTag() {
        return payStatusTag;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public String getTitle() {
        return title;
    }

    public void setBankPayConfigs(List<BankPayConfigs> bankPayConfigs) {
        this.bankPayConfigs = bankPayConfigs;
    }

    public void setDepositPayTypeId(int depositPayTypeId) {
        this.depositPayTypeId = depositPayTypeId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPayBusinesses(List<PayBusinesses> payBusinesses) {
        this.payBusinesses = payBusinesses;
    }

    public void setPayStatusTag(int payStatusTag) {
        this.payStatusTag = payStatusTag;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is not read; every field is written unconditionally.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(title);
        parcel.writeInt(payStatusTag);
        parcel.writeString(iconUrl);
        parcel.writeInt(depositPayTypeId);
        parcel.writeInt(spanCount);
        parcel.writeTypedList(bankPayConfigs);
        parcel.writeTypedList(payBusinesses);
    }
}
