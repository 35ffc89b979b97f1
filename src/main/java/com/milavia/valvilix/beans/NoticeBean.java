/*
 * Holds one notice with the same six fields as MsgNoticeBean, plus a link string and a jumpWay
 * number, and passes it through a Parcel. The Parcel constructor and writeToParcel share one fixed
 * order: id and noticeType as ints, four text fields, hrefAddress, then jumpWay as an int.
 * Changing one side without the other misreads every later field.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeBean implements Parcelable {

    private int id;
    private int noticeType;
    private String title;
    private String content;
    private String richContent;
    private String updateTime;
    /**
     * Stored as given; no code here checks its form.
     */
    private String hrefAddress;
    /**
     * An int whose values the code here does not interpret.
     */
    private int jumpWay;

    /**
     * Reads eight values. The last two, hrefAddress and jumpWay, come after updateTime, exactly as
     * writeToParcel writes them.
     */
    public NoticeBean(Parcel in) {
        id = in.readInt();
        noticeType = in.readInt();
        title = in.readString();
        content = in.readString();
        richContent = in.readString();
        updateTime = in.readString();
        hrefAddress = in.readString();
        jumpWay = in.readInt();
    }

    public static final Creator<NoticeBean> CREATOR = new Creator<NoticeBean>() {
        @Override
        public NoticeBean createFromParcel(Parcel in) {
            return new NoticeBean(in);
        }

        @Override
        public NoticeBean[] newArray(int size) {
            return new NoticeBean[size];
        }
    };

    public String getContent() {
        return content;
    }

    public String getHrefAddress() {
        return hrefAddress;
    }

    public int getId() {
        return id;
    }

    public int getJumpWay() {
        return jumpWay;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public String getRichContent() {
        return richContent;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHrefAddress(String hrefAddress) {
        this.hrefAddress = hrefAddress;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJumpWay(int jumpWay) {
        this.jumpWay = jumpWay;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setRichContent(String richContent) {
        this.richContent = richContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(noticeType);
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeString(richContent);
        parcel.writeString(updateTime);
        // Any field added at the end here must also be read at the end of the Parcel constructor.
        parcel.writeString(hrefAddress);
        parcel.writeInt(jumpWay);
    }
}
