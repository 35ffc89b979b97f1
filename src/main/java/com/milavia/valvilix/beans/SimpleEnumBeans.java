/*
 * Pairs a game name with a game id and makes the pair Parcelable, so lists of them can be passed
 * through Intents or Bundles. writeToParcel writes the name and then the id. The Parcel
 * constructor, reached through CREATOR, reads them back in that order.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleEnumBeans implements Parcelable {

    private String gameName;

    private int gameId;

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public SimpleEnumBeans() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gameName);
        dest.writeInt(gameId);
    }

    /**
     * Must mirror writeToParcel: reading the int before the string would misalign the parcel.
     */
    public SimpleEnumBeans(Parcel in) {
        gameName = in.readString();
        gameId = in.readInt();
    }

    public static final Creator<SimpleEnumBeans> CREATOR = new Creator<SimpleEnumBeans>() {
        @Override
        public SimpleEnumBeans createFromParcel(Parcel in) {
            return new SimpleEnumBeans(in);
        }

        @Override
        public SimpleEnumBeans[] newArray(int size) {
            return new SimpleEnumBeans[size];
        }
    };
}
