/*
 * Groups a labelled set of movies under an id and carries the whole group, nested MovieDetailBean
 * entries included, through a Parcel. Writing and reading follow the same order: int id, string
 * labelName, then the typed list.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MovieBean implements Parcelable {

    private int id;
    private String labelName;
    private List<MovieDetailBean> movieList;


    public MovieBean(Parcel in) {
        id = in.readInt();
        labelName = in.readString();
        // createTypedArrayList rebuilds each entry through MovieDetailBean.CREATOR, so it relies
        // on MovieDetailBean reading its fields in the order it writes them. A null list written
        // by writeTypedList comes back as null.
        movieList = in.createTypedArrayList(MovieDetailBean.CREATOR);
    }

    public static final Creator<MovieBean> CREATOR = new Creator<MovieBean>() {
        @Override
        public MovieBean createFromParcel(Parcel in) {
            return new MovieBean(in);
        }

        @Override
        public MovieBean[] newArray(int size) {
            return new MovieBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getLabelName() {
        return labelName;
    }

    public List<MovieDetailBean> getMovieList() {
        return movieList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setMovieList(List<MovieDetailBean> movieList) {
        this.movieList = movieList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(labelName);
        // Each element is flattened with its own writeToParcel.
        parcel.writeTypedList(movieList);
    }
}
