/*
 * Pairs a live level with its experience value and passes the pair between Android components as a
 * Parcelable.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveLevelSetting implements Parcelable {

    private int exp;
    private int level;

    /**
     * Reads level first and exp second, the reverse of the field declarations. writeToParcel uses
     * the same order, and the two must change together or the values come back swapped.
     */
    public LiveLevelSetting(Parcel in) {
        this.level = in.readInt();
        this.exp = in.readInt();
    }

    public int getExp() {
        return exp;
    }

    public int getLevel() {
        return level;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.level);
        dest.writeInt(this.exp);
    }


    public final static Creator<LiveLevelSetting> CREATOR = new Creator<LiveLevelSetting>() {
        @Override
        public LiveLevelSetting createFromParcel(Parcel source) {
            return new LiveLevelSetting(source);
        }

        @Override
        public LiveLevelSetting[] newArray(int size) {
            return new LiveLevelSetting[size];
        }
    };
}
