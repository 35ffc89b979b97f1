/*
 * Holds one game entry (id, name, sort key, tag, icon URL, layout style and a list of per-game
 * configs) and passes it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order: id, name, sort, tag, iconUrl,
 * layoutStyle, then the config list. This order differs from the field declarations. Reordering
 * the fields is harmless, but changing the order in only one of the two methods corrupts every
 * value read after that point.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GameBean implements Parcelable {

    private int id;

    private String name;

    private int sort;

    private String tag;

    private int layoutStyle;

    private String iconUrl;

    /**
     * Each element must be Parcelable, since the list is written with writeTypedList and rebuilt
     * through MobileUniversalGameConfigs.CREATOR. A null list is written as a -1 length and read
     * back as null.
     */
    private List<MobileUniversalGameConfigs> mobileUniversalGameConfigs;

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public int getLayoutStyle() {
        return layoutStyle;
    }

    public List<MobileUniversalGameConfigs> getMobileUniversalGameConfigs() {
        return mobileUniversalGameConfigs;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public String getTag() {
        return tag;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLayoutStyle(int layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    public void setMobileUniversalGameConfigs(List<MobileUniversalGameConfigs> mobileUniversalGameConfigs) {
        this.mobileUniversalGameConfigs = mobileUniversalGameConfigs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.sort);
        dest.writeString(this.tag);
        dest.writeString(this.iconUrl);
        dest.writeInt(this.layoutStyle);
        dest.writeTypedList(this.mobileUniversalGameConfigs);
    }

    /**
     * No-arg constructor for code that fills the fields through the setters rather than from a
     * Parcel.
     */
    public GameBean() {
    }

    public GameBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.sort = in.readInt();
        this.tag = in.readString();
        this.iconUrl = in.readString();
        this.layoutStyle = in.readInt();
        this.mobileUniversalGameConfigs = in.createTypedArrayList(MobileUniversalGameConfigs.CREATOR);
    }

    public static final Creator<GameBean> CREATOR = new Creator<GameBean>() {
        @Override
        public GameBean createFromParcel(Parcel source) {
            return new GameBean(source);
        }

        @Override
        public GameBean[] newArray(int size) {
            return new GameBean[size];
        }
    };
}
