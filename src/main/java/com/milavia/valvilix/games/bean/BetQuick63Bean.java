/*
 * Holds quick-bet data in the same layout as BetQuick62Bean, except that quickFour has the same
 * shape as quickTwo and quickThree. That shape is a list of maps from string keys to lists of
 * string-to-string maps. The Parcelable CREATOR routes every unparcel through the Parcel
 * constructor.
 */
package com.milavia.valvilix.games.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

/**
 * desc : 快捷投注实体类
 */
public class BetQuick63Bean implements Parcelable {

    private List<Integer> quickAmount;
    /**
     * quickFour's innermost maps hold strings, so a JSON entry like {"k": [{"x": "1"}]} fits. An
     * integer list at that depth would not match this type.
     */
    private List<Map<String, List<Map<String, String>>>> quickFour;
    private QuickOne quickOne;
    private List<Map<String, List<Map<String, String>>>> quickThree;
    private List<Map<String, List<Map<String, String>>>> quickTwo;


    public BetQuick63Bean(Parcel in) {
    }

    /**
     * newArray only allocates a null-filled array of the requested size. Instances are created one
     * at a time through createFromParcel.
     */
    public static final Creator<BetQuick63Bean> CREATOR = new Creator<BetQuick63Bean>() {
        @Override
        public BetQuick63Bean createFromParcel(Parcel in) {
            return new BetQuick63Bean(in);
        }

        @Override
        public BetQuick63Bean[] newArray(int size) {
            return new BetQuick63Bean[size];
        }
    };

    public List<Integer> getQuickAmount() {
        return quickAmount;
    }

    public List<Map<String, List<Map<String, String>>>> getQuickFour() {
        return quickFour;
    }

    public QuickOne getQuickOne() {
        return quickOne;
    }


    public List<Map<String, List<Map<String, String>>>> getQuickThree() {
        return quickThree;
    }


    public List<Map<String, List<Map<String, String>>>> getQuickTwo() {
        return quickTwo;
    }


    public void setQuickAmount(List<Integer> quickAmount) {
        this.quickAmount = quickAmount;
    }

    public void setQuickFour(List<Map<String, List<Map<String, String>>>> quickFour) {
        this.quickFour = quickFour;
    }

    public void setQuickOne(QuickOne quickOne) {
        this.quickOne = quickOne;
    }


    public void setQuickThree(List<Map<String, List<Map<String, String>>>> quickThree) {
        this.quickThree = quickThree;
    }


    public void setQuickTwo(List<Map<String, List<Map<String, String>>>> quickTwo) {
        this.quickTwo = quickTwo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
