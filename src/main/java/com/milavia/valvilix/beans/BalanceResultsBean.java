/*
 * Carries a balance query result (hall id, result code, balance and error text) and moves it
 * between components as a Parcelable.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class BalanceResultsBean implements Parcelable {

    private String plateId; /** 游戏厅标识 */
    private int code; /** 请求结果编码 */
    private double amount; /** 用户身上余额 */
    private String message; /** 错误信息*/

    /**
     * Reads plateId, code, amount, message in the same order writeToParcel writes them; reordering
     * either side misreads the rest.
     */
    public BalanceResultsBean(Parcel in) {
        plateId = in.readString();
        code = in.readInt();
        amount = in.readDouble();
        message = in.readString();
    }

    public static final Creator<BalanceResultsBean> CREATOR = new Creator<BalanceResultsBean>() {
        @Override
        public BalanceResultsBean createFromParcel(Parcel in) {
            return new BalanceResultsBean(in);
        }

        @Override
        public BalanceResultsBean[] newArray(int size) {
            return new BalanceResultsBean[size];
        }
    };

    /**
     * A double, so a fractional balance keeps its decimals as set.
     */
    public double getAmount() {
        return amount;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getPlateId() {
        return plateId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPlateId(String plateId) {
        this.plateId = plateId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(plateId);
        dest.writeInt(code);
        dest.writeDouble(amount);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
