/*
 * Holds VIP level state (current level and experience, the next two experience thresholds and a
 * max-level flag) and passes it between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor both follow the declaration order and end with the flag.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Vip等级
 */
public class LiveVipLevelBean implements Parcelable {

    /**
     * level : 1
     * exp : 1
     * nextLevelExp : 10
     * nextTargetExp : 10
     * isMax : false
     */

    private int level;
    private int exp;
    private int nextLevelExp;
    private int nextTargetExp;
    private boolean isMax;

    /**
     * This is the only constructor, so new instances come through CREATOR or a Parcel supplied by
     * the caller.
     */
    public LiveVipLevelBean(Parcel in) {
        this.level = in.readInt();
        this.exp = in.readInt();
        this.nextLevelExp = in.readInt();
        this.nextTargetExp = in.readInt();
        // The flag is written as a single byte, 1 for true and 0 for false. It is read with != 0,
        // so any non-zero byte reads back as true.
        this.isMax = in.readByte() != 0;
    }

    public int getExp() {
        return exp;
    }

    public int getLevel() {
        return level;
    }

    public int getNextLevelExp() {
        return nextLevelExp;
    }

    public int getNextTargetExp() {
        return nextTargetExp;
    }

    /**
     * The getter is isMax and the setter is setMax, so bean introspection sees a property named
     * max, not isMax.
     */
    public boolean isMax() {
        return isMax;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMax(boolean max) {
        isMax = max;
    }

    public void setNextLevelExp(int nextLevelExp) {
        this.nextLevelExp = nextLevelExp;
    }

    public void setNextTargetExp(int nextTargetExp) {
        this.nextTargetExp = nextTargetExp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.level);
        dest.writeInt(this.exp);
        dest.writeInt(this.nextLevelExp);
        dest.writeInt(this.nextTargetExp);
        dest.writeByte((byte) (this.isMax ? 1 : 0));
    }


    public final static Creator<LiveVipLevelBean> CREATOR = new Creator<LiveVipLevelBean>() {
        @Override
        public LiveVipLevelBean createFromParcel(Parcel source) {
            return new LiveVipLevelBean(source);
        }

        @Override
        public LiveVipLevelBean[] newArray(int size) {
            return new LiveVipLevelBean[size];
        }
    };
}
