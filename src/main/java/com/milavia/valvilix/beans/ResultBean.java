/*
 * Wraps a version string and a generic list of results. Only version crosses a Parcel: the Parcel
 * constructor reads it and writeToParcel writes it, so result is null on any instance rebuilt from
 * a Parcel. CREATOR is declared with the raw type because a static field cannot use the class's
 * type parameter.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResultBean<T>  implements Parcelable {
    private String version;
    /**
     * Filled through setResult or by reflection, and never written to or read from a Parcel.
     */
    private List<T> result;

    /**
     * Reads only version, matching the single write in writeToParcel, and leaves result null.
     */
    public ResultBean(Parcel in) {
        version = in.readString();
    }

    /**
     * The raw type means instances come back without T being known; callers cast when they read
     * result.
     */
    public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
        @Override
        public ResultBean createFromParcel(Parcel in) {
            return new ResultBean(in);
        }

        @Override
        public ResultBean[] newArray(int size) {
            return new ResultBean[size];
        }
    };

    public void setVersion(String version) {
        this.version = version;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }

    public String getVersion() {
        return version;
    }

    public List<T> getResult() {
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
    }
}
