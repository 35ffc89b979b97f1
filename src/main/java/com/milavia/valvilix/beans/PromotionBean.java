/*
 * Holds a promotion summary, with promoter count, live duration, movie count, link and text, plus
 * a list of reward settings. Only the five scalar fields go through the Parcel, in the same order
 * in the constructor and in writeToParcel, so an instance rebuilt from a Parcel has settings null.
 * The nested Settings class describes one reward step and is filled only through its setters or by
 * reflection.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PromotionBean implements Parcelable {

    private int totalPromoters;
    private int liveDuration;
    private int movieCount;
    private String promotionLink;
    private String textpass;
    /**
     * Not part of the Parcel data; it survives only while the same object is passed around, not
     * across a parcel round trip.
     */
    private List<Settings> settings;

    /**
     * Reads totalPromoters, liveDuration, movieCount, promotionLink and textpass in the order
     * writeToParcel wrote them, and leaves settings null.
     */
    public PromotionBean(Parcel in) {
        totalPromoters = in.readInt();
        liveDuration = in.readInt();
        movieCount = in.readInt();
        promotionLink = in.readString();
        textpass = in.readString();
    }

    /**
     * Gives the platform a way to rebuild single instances and typed arrays from a Parcel.
     */
    public static final Creator<PromotionBean> CREATOR = new Creator<PromotionBean>() {
        @Override
        public PromotionBean createFromParcel(Parcel in) {
            return new PromotionBean(in);
        }

        @Override
        public PromotionBean[] newArray(int size) {
            return new PromotionBean[size];
        }
    };

    public void setTotalPromoters(int totalPromoters) {
        this.totalPromoters = totalPromoters;
    }

    public void setLiveDuration(int liveDuration) {
        this.liveDuration = liveDuration;
    }

    public void setMovieCount(int movieCount) {
        this.movieCount = movieCount;
    }

    public void setPromotionLink(String promotionLink) {
        this.promotionLink = promotionLink;
    }

    public void setTextpass(String textpass) {
        this.textpass = textpass;
    }

    public void setSettings(List<Settings> settings) {
        this.settings = settings;
    }

    public int getTotalPromoters() {
        return totalPromoters;
    }

    public int getLiveDuration() {
        return liveDuration;
    }

    public int getMovieCount() {
        return movieCount;
    }

    public String getPromotionLink() {
        return promotionLink;
    }

    public String getTextpass() {
        return textpass;
    }

    public List<Settings> getSettings() {
        return settings;
    }

    /**
     * Describes one reward step, with its own id, description, invite count, movie count, live
     * duration and receive status. These are separate from the outer counters of the same name. It
     * does not implement Parcelable, which is one reason the outer class leaves the list out of
     * the Parcel.
     */
    public static class Settings {
        private String id;
        private String description;
        private int invitePeople;
        private int movieCount;
        /**
         * Kept as a numeric code; this class gives its values no meaning.
         */
        private int receiveStatus;
        private int liveDuration;

        public int getLiveDuration() {
            return liveDuration;
        }

        public void setLiveDuration(int liveDuration) {
            this.liveDuration = liveDuration;
        }

        public int getMovieCount() {
            return movieCount;
        }

        public void setMovieCount(int movieCount) {
            this.movieCount = movieCount;
        }

        public int getReceiveStatus() {
            return receiveStatus;
        }

        public void setReceiveStatus(int receiveStatus) {
            this.receiveStatus = receiveStatus;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getInvitePeople() {
            return invitePeople;
        }

        public void setInvitePeople(int invitePeople) {
            this.invitePeople = invitePeople;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalPromoters);
        dest.writeInt(liveDuration);
        dest.writeInt(movieCount);
        dest.writeString(promotionLink);
        dest.writeString(textpass);
    }
}
