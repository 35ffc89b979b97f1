/*
 * Holds one finished game round for a history list and passes it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor both use the order roundId, endTime,
 * roomName, betAmount, profit, which matches the field declarations. Any added field must go into
 * both methods at the same position.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class GameRecordBean implements Parcelable {

    /**
     * roundId : 201906061757040123
     * endTime : 2019-07-02 21:06:45
     * roomName : EA百人
     * betAmount : 100
     * profit : 100.00
     */

    private String roundId;
    /**
     * Stored as text and never parsed here, so it is parcelled in whatever format it arrives in.
     */
    private String endTime;
    private String roomName;
    private int betAmount;
    /**
     * Kept as a String so decimal text such as 100.00 survives unchanged instead of passing
     * through float or double rounding.
     */
    private String profit;

    /**
     * This is the only constructor, so instances come from CREATOR.createFromParcel and are then
     * changed through the setters.
     */
    public GameRecordBean(Parcel in) {
        this.roundId = in.readString();
        this.endTime = in.readString();
        this.roomName = in.readString();
        this.betAmount = in.readInt();
        this.profit = in.readString();
    }

    public int getBetAmount() {
        return betAmount;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getProfit() {
        return profit;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoundId() {
        return roundId;
    }

    public void setBetAmount(int betAmount) {
        this.betAmount = betAmount;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roundId);
        dest.writeString(this.endTime);
        dest.writeString(this.roomName);
        dest.writeInt(this.betAmount);
        dest.writeString(this.profit);
    }


    public final static Creator<GameRecordBean> CREATOR = new Creator<GameRecordBean>() {
        @Override
        public GameRecordBean createFromParcel(Parcel source) {
            return new GameRecordBean(source);
        }

        @Override
        public GameRecordBean[] newArray(int size) {
            return new GameRecordBean[size];
        }
    };
}
