/*
 * Holds one bet order and passes it between Android components as a Parcelable. The only
 * constructor reads from a Parcel, so instances normally come from CREATOR.createFromParcel and
 * are then adjusted through the setters. The getters return the stored fields unchanged.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable record of one bet order. The Parcel order is betType, betSmallType, betPoint,
 * createTime, amount, status, result, which differs from the field declarations. The constructor and
 * writeToParcel must keep this order in step.
 */
public class GameBetOrderInfoVOBean implements Parcelable {

    /**
     * betType : X        大小单双
     * betSmallType :     下注类型
     * betPoint :          选择位置
     * result : [1,9,2]   投注结果
     * status : 0          状态
     * createTime : 1560500850007      下注时间
     * amount : 0                   下注金额
     */

    private String betType;
    private String betSmallType;
    private int betPoint;
    /**
     * Written with writeList, which tags each element with its type, and read back with
     * readArrayList using the Integer class loader, so the elements come back as boxed Integer
     * values. A null list round-trips as null.
     */
    private List<Integer> result;
    private int status;
    /**
     * This is a long because values like the 13-digit sample 1560500850007 exceed the int maximum
     * of 2147483647. It goes through writeLong and readLong.
     */
    private long createTime;
    private int amount;

    /**
     * Parcel stores values without names, so if this sequence and writeToParcel ever differ, later
     * reads pick up the wrong bytes instead of throwing.
     */
    public GameBetOrderInfoVOBean(Parcel in) {
        this.betType = in.readString();
        this.betSmallType = in.readString();
        this.betPoint = in.readInt();
        this.createTime = in.readLong();
        this.amount = in.readInt();
        this.status = in.readInt();
        this.result = in.readArrayList(Integer.class.getClassLoader());
    }

    public int getAmount() {
        return amount;
    }

    public int getBetPoint() {
        return betPoint;
    }

    public String getBetSmallType() {
        return betSmallType;
    }

    public String getBetType() {
        return betType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<Integer> getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBetPoint(int betPoint) {
        this.betPoint = betPoint;
    }

    public void setBetSmallType(String betSmallType) {
        this.betSmallType = betSmallType;
    }

    public void setBetType(String betType) {
        this.betType = betType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setResult(List<Integer> result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.betType);
        dest.writeString(this.betSmallType);
        dest.writeInt(this.betPoint);
        dest.writeLong(this.createTime);
        dest.writeInt(this.amount);
        dest.writeInt(this.status);
        dest.writeList(this.result);
    }


    /**
     * Android looks up the static CREATOR field by name to rebuild instances. newArray only
     * allocates an empty array of the requested size.
     */
    public final static Creator<GameBetOrderInfoVOBean> CREATOR = new Creator<GameBetOrderInfoVOBean>() {
        @Override
        public GameBetOrderInfoVOBean createFromParcel(Parcel source) {
            return new GameBetOrderInfoVOBean(source);
        }

        @Override
        public GameBetOrderInfoVOBean[] newArray(int size) {
            return new GameBetOrderInfoVOBean[size];
        }
    };
}
