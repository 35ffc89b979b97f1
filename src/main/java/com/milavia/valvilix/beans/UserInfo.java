/*
 * Holds a user's profile details, covering names, contact fields, three verification flags, and
 * gender and transfer type codes, and moves them through a Parcel. Instances are built only from a
 * Parcel through CREATOR, since the class declares no other constructor. writeToParcel writes
 * strings, flag bytes and ints in a fixed order that the constructor reads back, and the setters
 * let the fields be changed afterwards.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo  implements Parcelable {
    private String userName;
    private String realName;
    private String phoneNumber;
    private boolean phoneNumberConfirmed;
    private boolean isBindRealName;
    private boolean isBindPhoneNumber;
    private String email;
    private String qq;
    private String weChat;
    private int gender;//性别
    private int transferType;//转账类型

    /**
     * Reads in the same order writeToParcel writes: three strings, three flag bytes, three strings
     * and then two ints; any change to one side must be matched on the other.
     */
    public UserInfo(Parcel in) {
        userName = in.readString();
        realName = in.readString();
        phoneNumber = in.readString();
        // Each boolean travels as a single byte: writeToParcel stores 1 for true and 0 for false,
        // and any non-zero byte reads back as true.
        phoneNumberConfirmed = in.readByte() != 0;
        isBindRealName = in.readByte() != 0;
        isBindPhoneNumber = in.readByte() != 0;
        email = in.readString();
        qq = in.readString();
        weChat = in.readString();
        gender = in.readInt();
        transferType = in.readInt();
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getQq() {
        return qq;
    }

    public String getRealName() {
        return realName;
    }

    public int getTransferType() {
        return transferType;
    }

    public String getUserName() {
        return userName;
    }

    public String getWeChat() {
        return weChat;
    }

    public boolean isBindPhoneNumber() {
        return isBindPhoneNumber;
    }

    public boolean isBindRealName() {
        return isBindRealName;
    }

    public boolean isPhoneNumberConfirmed() {
        return phoneNumberConfirmed;
    }

    /**
     * The setters for the two binding flags drop the "is" from the field names, matching the
     * getters isBindPhoneNumber and isBindRealName.
     */
    public void setBindPhoneNumber(boolean bindPhoneNumber) {
        isBindPhoneNumber = bindPhoneNumber;
    }

    public void setBindRealName(boolean bindRealName) {
        isBindRealName = bindRealName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPhoneNumberConfirmed(boolean phoneNumberConfirmed) {
        this.phoneNumberConfirmed = phoneNumberConfirmed;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setTransferType(int transferType) {
        this.transferType = transferType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(userName);
        parcel.writeString(realName);
        parcel.writeString(phoneNumber);
        // Writes the flags in the order phoneNumberConfirmed, isBindRealName, isBindPhoneNumber,
        // which the constructor depends on.
        parcel.writeByte((byte) (phoneNumberConfirmed ? 1 : 0));
        parcel.writeByte((byte) (isBindRealName ? 1 : 0));
        parcel.writeByte((byte) (isBindPhoneNumber ? 1 : 0));
        parcel.writeString(email);
        parcel.writeString(qq);
        parcel.writeString(weChat);
        // Gender and transfer type go out as raw ints; no range is checked on either side.
        parcel.writeInt(gender);
        parcel.writeInt(transferType);
    }
}
