/*
 * Holds one notice (id, type, title, plain content, rich content and update time) and passes it
 * through a Parcel. writeToParcel writes two ints and then four strings, and the Parcel
 * constructor reads them back in that same order. CREATOR calls that constructor when the platform
 * unparcels a notice.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgNoticeBean implements Parcelable {

    private int id;
    private int noticeType;

    private String title;
    private String content;
    /**
     * Kept apart from content, so both forms survive a round trip through the Parcel.
     */
    private String richContent;
    private String updateTime;

    /**
     * An empty constructor for building a notice and filling it by setters. All strings start as
     * null and both ints as 0.
     */
    public MsgNoticeBean() {
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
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

    public void setId(int id) {
        this.id = id;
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
    }

    /**
     * The order must match writeToParcel: id and noticeType, then title, content, richContent and
     * updateTime.
     */
    public MsgNoticeBean(Parcel in) {
        id = in.readInt();
        noticeType = in.readInt();
        title = in.readString();
        content = in.readString();
        richContent = in.readString();
        updateTime = in.readString();
    }

    public static final Creator<MsgNoticeBean> CREATOR = new Creator<MsgNoticeBean>() {
        @Override
        public MsgNoticeBean createFromParcel(Parcel source) {
            return new MsgNoticeBean(source);
        }

        @Override
        public MsgNoticeBean[] newArray(int size) {
            return new MsgNoticeBean[size];
        }
    };
}
