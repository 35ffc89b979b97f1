/*
 * Carries one room's text value plus its type, room, game and VIP-level numbers, and can cross
 * Android component boundaries inside a Parcel. writeToParcel and the Parcel constructor must
 * handle the five fields in the same order, string first and then four ints. CREATOR is what the
 * framework calls to rebuild instances.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomBean implements Parcelable {

    private String value;
    private int roomtype;
    private int roomId;
    private int gameId;
    private int viplevel;

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering either side
     * silently swaps the int values, so roomId would, for example, receive the roomtype number.
     */
    public RoomBean(Parcel in) {
        value = in.readString();
        roomtype = in.readInt();
        roomId = in.readInt();
        gameId = in.readInt();
        viplevel = in.readInt();
    }

    public int getGameId() {
        return gameId;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getRoomtype() {
        return roomtype;
    }

    public String getValue() {
        return value;
    }

    public int getViplevel() {
        return viplevel;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomtype(int roomtype) {
        this.roomtype = roomtype;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }

    public static final Creator<RoomBean> CREATOR = new Creator<RoomBean>() {
        @Override
        public RoomBean createFromParcel(Parcel in) {
            return new RoomBean(in);
        }

        @Override
        public RoomBean[] newArray(int size) {
            return new RoomBean[size];
        }
    };

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeInt(roomtype);
        dest.writeInt(roomId);
        dest.writeInt(gameId);
        dest.writeInt(viplevel);
    }

    public RoomBean() {
    }
}
