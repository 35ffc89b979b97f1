/*
 * Holds quick-bet data: a list of integer amounts, a QuickOne object and three nested fields, each
 * a list of maps from string keys to lists of maps. Everything is plain getter and setter state.
 * The class is declared Parcelable, and its CREATOR builds instances through the Parcel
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
public class BetQuick62Bean implements Parcelable {

    private List<Integer> quickAmount;

    /**
     * quickFour is the only nested field here whose innermost values are integer lists. An element
     * could map a key to a list such as [{"a": [1, 2]}], while quickTwo and quickThree keep plain
     * strings at that depth.
     */
    private List<Map<String, List<Map<String, List<Integer>>>>> quickFour;
    private QuickOne quickOne;
    private List<Map<String, List<Map<String, String>>>> quickThree;
    private List<Map<String, List<Map<String, String>>>> quickTwo;


    public BetQuick62Bean(Parcel in) {
    }

    /**
     * createFromParcel passes each Parcel to the Parcel constructor. newArray returns an array of
     * the requested length in which every slot starts as null.
     */
    public static final Creator<BetQuick62Bean> CREATOR = new Creator<BetQuick62Bean>() {
        @Override
        public BetQuick62Bean createFromParcel(Parcel in) {
            return new BetQuick62Bean(in);
        }

        @Override
        public BetQuick62Bean[] newArray(int size) {
            return new BetQuick62Bean[size];
        }
    };

    public List<Integer> getQuickAmount() {
        return quickAmount;
    }

    public List<Map<String, List<Map<String, List<Integer>>>>> getQuickFour() {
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

    public void setQuickFour(List<Map<String, List<Map<String, List<Integer>>>>> quickFour) {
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

    /**
     * Returns 0, which tells Android that no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
