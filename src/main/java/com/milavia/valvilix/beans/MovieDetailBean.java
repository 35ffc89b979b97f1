/*
 * Describes one movie entry: an id, a name, a cover link, a level and a score as strings, a
 * duration, and a count as a double. It is Parcelable so that lists of it can travel inside
 * MovieBean. The Parcel constructor reads the fields back in the order writeToParcel writes them.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class MovieDetailBean implements Parcelable {

    private int id;
    private String name;
    private String coverurl;
    private String viplevel;
    private String score;
    private int videoduration;
    private double count;

    /**
     * The read order is int, four strings, int, double. writeToParcel uses the same sequence, and
     * the two must change together.
     */
    public MovieDetailBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        coverurl = in.readString();
        viplevel = in.readString();
        score = in.readString();
        videoduration = in.readInt();
        // count is a double, so it must stay paired with writeDouble. Reading it with a different
        // width would return wrong values.
        count = in.readDouble();
    }

    /**
     * MovieBean's createTypedArrayList uses this to rebuild each list element.
     */
    public static final Creator<MovieDetailBean> CREATOR = new Creator<MovieDetailBean>() {
        @Override
        public MovieDetailBean createFromParcel(Parcel in) {
            return new MovieDetailBean(in);
        }

        @Override
        public MovieDetailBean[] newArray(int size) {
            return new MovieDetailBean[size];
        }
    };

    public double getCount() {
        return count;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public int getVideoduration() {
        return videoduration;
    }

    public String getViplevel() {
        return viplevel;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setVideoduration(int videoduration) {
        this.videoduration = videoduration;
    }

    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(coverurl);
        parcel.writeString(viplevel);
        parcel.writeString(score);
        parcel.writeInt(videoduration);
        // This is the last value written, matching the last read in the Parcel constructor.
        parcel.writeDouble(count);
    }
}
