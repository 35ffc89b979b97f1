/*
 * Holds one mailbox message: id, title, description, creation time as text, a letter type and a
 * read flag as ints, plus two untyped values, status and extra. Only the first six fields pass
 * through a Parcel. status and extra are never written or read, so a copy rebuilt from a Parcel
 * has both null even if the original had them set.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgMailBean implements Parcelable {

    private int id;
    private String title;
    private String description;
    private String createTime;
    /**
     * letterType and isRead are plain ints. The code here only stores them and gives their values
     * no meaning.
     */
    private int letterType;
    private int isRead;
    /**
     * Typed as Object, so callers must check and cast what getStatus returns.
     */
    private Object status;
    private Object extra;

    /**
     * Reads int, three strings, int, int, matching writeToParcel step for step.
     */
    public MsgMailBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        description = in.readString();
        createTime = in.readString();
        letterType = in.readInt();
        isRead = in.readInt();
    }

    public static final Creator<MsgMailBean> CREATOR = new Creator<MsgMailBean>() {
        @Override
        public MsgMailBean createFromParcel(Parcel in) {
            return new MsgMailBean(in);
        }

        @Override
        public MsgMailBean[] newArray(int size) {
            return new MsgMailBean[size];
        }
    };

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public Object getExtra() {
        return extra;
    }

    public int getId() {
        return id;
    }

    public int getIsRead() {
        return isRead;
    }

    public int getLetterType() {
        return letterType;
    }

    public Object getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setLetterType(int letterType) {
        this.letterType = letterType;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the six typed fields, in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(createTime);
        parcel.writeInt(letterType);
        parcel.writeInt(isRead);
    }
}
