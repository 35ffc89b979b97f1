/*
 * Holds a top-up option that carries a single PayBusinesses object rather than a list, and passes
 * it through a Parcel. writeToParcel writes the six scalar fields and then the nested object, and
 * the Parcel constructor, reached through CREATOR, reads them in the same order, so the two
 * methods must be changed together.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class TopUpHuaBiBean implements Parcelable {
    private int id;
    private String title;
    private int payStatusTag;
    private int depositPayTypeId;
    private String iconUrl;
    /**
     * Starts at 75 only for beans made with the no-argument constructor; the Parcel constructor
     * overwrites it with the written value.
     */
    private int spanCount = 75;
    private PayBusinesses payBusinesses;

    public TopUpHuaBiBean() {}

    /**
     * Field order mirrors writeToParcel, with iconUrl read before depositPayTypeId; a mismatch
     * would misalign every value after it.
     */
    public TopUpHuaBiBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        payStatusTag = in.readInt();
        iconUrl = in.readString();
        depositPayTypeId = in.readInt();
        spanCount = in.readInt();
        // Uses the class loader of PayBusinesses so the nested object's CREATOR can be found;
        // writeParcelable stores the class name ahead of the data, and a null value written there
        // reads back as null.
        payBusinesses = in.readParcelable(PayBusinesses.class.getClassLoader());
    }

    public static final Creator<TopUpHuaBiBean> CREATOR = new Creator<TopUpHuaBiBean>() {
        @Override
        public TopUpHuaBiBean createFromParcel(Parcel in) {
            return new TopUpHuaBiBean(in);
        }

        @Override
        public TopUpHuaBiBean[] newArray(int size) {
            return new TopUpHuaBiBean[size];
        }
    };

    public int getDepositPayTypeId() {
        return depositPayTypeId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public PayBusinesses getPayBusinesses() {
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

    public void setDepositPayTypeId(int depositPayTypeId) {
        this.depositPayTypeId = depositPayTypeId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPayBusinesses(PayBusinesses payBusinesses) {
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


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(title);
        parcel.writeInt(payStatusTag);
        parcel.writeString(iconUrl);
        parcel.writeInt(depositPayTypeId);
        parcel.writeInt(spanCount);
        // Passes the caller's flags on to the nested object's own writeToParcel.
        parcel.writeParcelable(payBusinesses, i);
    }
}
