/*
 * Holds one selection on a bet slip: sport category, live flag, market and outcome names, score,
 * both team names and handicaps, odds, outcome id, odds type and two position numbers. It is
 * Parcelable, so the whole entry can be handed between screens. writeToParcel and the Parcel
 * constructor walk the fifteen fields in one fixed order, and CREATOR rebuilds entries from that
 * stream. Plain setters fill the entry in before it is parceled.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class SlipSport implements Parcelable {

    private String sportCategoryId;
    private String sportCategoryName;
    private boolean isLive;
    private String marketName;
    private String score;
    private String homeTeamName;
    private String awayTeamName;
    /**
     * Handicaps are kept as strings, so any sign or fraction in them is carried as written rather
     * than as a number.
     */
    private String homeTeamHandicap;
    private String awayTeamHandicap;
    private String outcomeName;
    private double odds;
    private String outcomeId;
    private int oddsType;
    /**
     * positionOne and positionTwo are parceled as plain ints after oddsType and stay at 0 when
     * never set.
     */
    private int positionOne;
    private int positionTwo;

    public String getAwayTeamHandicap() {
        return awayTeamHandicap;
    }


    public String getAwayTeamName() {
        return awayTeamName;
    }



    public String getHomeTeamHandicap() {
        return homeTeamHandicap;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getMarketName() {
        return marketName;
    }


    public double getOdds() {
        return odds;
    }

    public int getOddsType() {
        return oddsType;
    }

    public String getOutcomeId() {
        return outcomeId;
    }

    public String getOutcomeName() {
        return outcomeName;
    }

    public int getPositionOne() {
        return positionOne;
    }

    public int getPositionTwo() {
        return positionTwo;
    }

    public String getScore() {
        return score;
    }

    public String getSportCategoryId() {
        return sportCategoryId;
    }

    public String getSportCategoryName() {
        return sportCategoryName;
    }

    /**
     * The accessors are named isLive and setLive rather than isIsLive as in the Gson-built beans;
     * the field itself is still isLive.
     */
    public boolean isLive() {
        return isLive;
    }

    public void setAwayTeamHandicap(String awayTeamHandicap) {
        this.awayTeamHandicap = awayTeamHandicap;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public void setHomeTeamHandicap(String homeTeamHandicap) {
        this.homeTeamHandicap = homeTeamHandicap;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public void setOdds(double odds) {
        this.odds = odds;
    }

    public void setOddsType(int oddsType) {
        this.oddsType = oddsType;
    }

    public void setOutcomeId(String outcomeId) {
        this.outcomeId = outcomeId;
    }

    public void setOutcomeName(String outcomeName) {
        this.outcomeName = outcomeName;
    }

    public void setPositionOne(int positionOne) {
        this.positionOne = positionOne;
    }

    public void setPositionTwo(int positionTwo) {
        this.positionTwo = positionTwo;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSportCategoryId(String sportCategoryId) {
        this.sportCategoryId = sportCategoryId;
    }

    public void setSportCategoryName(String sportCategoryName) {
        this.sportCategoryName = sportCategoryName;
    }

    public SlipSport() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adding a field means inserting its write here and its read in the Parcel constructor at the
     * same position. Any mismatch shifts every later value; odds, for example, would then be read
     * from string bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sportCategoryId);
        dest.writeString(sportCategoryName);
        // The flag travels as one byte: true writes 1 and false writes 0.
        dest.writeByte(isLive ? (byte) 1 : (byte) 0);
        dest.writeString(marketName);
        dest.writeString(score);
        dest.writeString(homeTeamName);
        dest.writeString(awayTeamName);
        dest.writeString(homeTeamHandicap);
        dest.writeString(awayTeamHandicap);
        dest.writeString(outcomeName);
        dest.writeDouble(odds);
        dest.writeString(outcomeId);
        dest.writeInt(oddsType);
        dest.writeInt(positionOne);
        dest.writeInt(positionTwo);
    }

    public SlipSport(Parcel in) {
        sportCategoryId = in.readString();
        sportCategoryName = in.readString();
        // Any nonzero byte reads back as true; with the writer above, 1 gives true and 0 gives
        // false.
        isLive = in.readByte() != 0;
        marketName = in.readString();
        score = in.readString();
        homeTeamName = in.readString();
        awayTeamName = in.readString();
        homeTeamHandicap = in.readString();
        awayTeamHandicap = in.readString();
        outcomeName = in.readString();
        // Read as a double to match writeDouble; reading it as an int or float here would misalign
        // outcomeId and the three ints after it.
        odds = in.readDouble();
        outcomeId = in.readString();
        oddsType = in.readInt();
        positionOne = in.readInt();
        positionTwo = in.readInt();
    }

    public static final Creator<SlipSport> CREATOR = new Creator<SlipSport>() {
        @Override
        public SlipSport createFromParcel(Parcel in) {
            return new SlipSport(in);
        }

        @Override
        public SlipSport[] newArray(int size) {
            return new SlipSport[size];
        }
    };
}
