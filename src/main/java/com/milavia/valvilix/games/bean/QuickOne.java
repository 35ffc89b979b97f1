/*
 * Carries two lists of string maps and a list of integers, each set and read through plain
 * accessors, and declares itself Parcelable.
 */
package com.milavia.valvilix.games.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

public class QuickOne implements Parcelable {
    private List<Map<String, String>> bssdAreaList;
    private List<Map<String, String>> digitalArea;
    private List<Integer> type;

    public QuickOne(Parcel in) {
    }

    /**
     * Android looks up this static CREATOR field when rebuilding instances from a Parcel;
     * createFromParcel delegates to the Parcel constructor, and newArray allocates an array of the
     * requested length filled with nulls.
     */
    public static final Creator<QuickOne> CREATOR = new Creator<QuickOne>() {
        @Override
        public QuickOne createFromParcel(Parcel in) {
            return new QuickOne(in);
        }

        @Override
        public QuickOne[] newArray(int size) {
            return new QuickOne[size];
        }
    };

    public List<Map<String, String>> getBssdAreaList() {
        return bssdAreaList;
    }

    public List<Map<String, String>> getDigitalArea() {
        return digitalArea;
    }

    public List<Integer> getType() {
        return type;
    }

    public void setBssdAreaList(List<Map<String, String>> bssdAreaList) {
        this.bssdAreaList = bssdAreaList;
    }

    public void setDigitalArea(List<Map<String, String>> digitalArea) {
        this.digitalArea = digitalArea;
    }

    public void setType(List<Integer> type) {
        this.type = type;
    }

    /**
     * Returning 0 reports that the flattened object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
