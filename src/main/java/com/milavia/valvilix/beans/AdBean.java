/*
 * Carries one ad entry and moves it between components as a Parcelable: the constructor reads
 * fields in the exact order writeToParcel writes them, and CREATOR rebuilds instances from a
 * parcel. Apart from that, it is a plain holder of getters and setters.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class AdBean implements Parcelable {

    private int id;
    private String imageUrl;
    private int isUsing;
    private int layoutImageType;
    private String remark;
    private String hyperlink;
    private String title;
    private int actionType;
    private String richContent;

    /**
     * Reads in write order: id, imageUrl, isUsing, layoutImageType, remark, hyperlink, actionType,
     * richContent; a change on one side needs the same position on the other, or later fields read
     * shifted data.
     */
    public AdBean(Parcel in) {
        id = in.readInt();
        imageUrl = in.readString();
        isUsing = in.readInt();
        layoutImageType = in.readInt();
        remark = in.readString();
        hyperlink = in.readString();
        actionType=in.readInt();
        richContent=in.readString();
    }

    /**
     * Used by Parcel and Intent extras to rebuild instances; newArray only allocates an empty
     * array of the given size.
     */
    public static final Creator<AdBean> CREATOR = new Creator<AdBean>() {
        @Override
        public AdBean createFromParcel(Parcel in) {
            return new AdBean(in);
        }

        @Override
        public AdBean[] newArray(int size) {
            return new AdBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns true only when isUsing is 0; a stored 1 yields false.
     */
    public boolean getIsUsing() {
        return isUsing == 0;
    }

    public int getLayoutImageType() {
        return layoutImageType;
    }

    public String getRemark() {
        return remark;
    }

    public String getHyperlink() {
        return hyperlink;
    }

    public void setHyperlink(String hyperlink) {
        this.hyperlink = hyperlink;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsUsing(int isUsing) {
        this.isUsing = isUsing;
    }

    public void setLayoutImageType(int layoutImageType) {
        this.layoutImageType = layoutImageType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRichContent() {
        return richContent;
    }

    public void setRichContent(String richContent) {
        this.richContent = richContent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(imageUrl);
        dest.writeInt(isUsing);
        dest.writeInt(layoutImageType);
        dest.writeString(remark);
        dest.writeString(hyperlink);
        dest.writeInt(actionType);
        dest.writeString(richContent);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel content carries no file descriptors.
        return 0;
    }
}
