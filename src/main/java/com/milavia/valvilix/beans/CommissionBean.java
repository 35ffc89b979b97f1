/*
 * Snapshot of commission figures for the whole team and for immediate members: sizes and daily
 * additions, commission and performance totals, today's and yesterday's commission, claimed
 * amount, a history bonus, and invitation codes and links. It is built only from a Parcel through
 * CREATOR and may be changed through setters afterwards. writeToParcel and the Parcel constructor
 * walk the sixteen fields in one fixed order that mixes ints, doubles and strings. Each read must
 * therefore use the same type as the write at that position.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CommissionBean implements Parcelable {
    private int teamSize;
    private int teamSizeAddToday;
    /**
     * teamCosion is a double while the other team values are ints, so the team group's parcel
     * pattern is int, int, double, int.
     */
    private double teamCosion;
    private int teamPerformance;
    private int immediateSize;
    private int immediateSizeAddToday;
    /**
     * The immediate group repeats the team group's type pattern, int, int, double, int, and is
     * written right after it.
     */
    private double immediateCosion;
    private int immediatePerformance;
    /**
     * cosionToday is a double but yesterdayCosion is an int, so today's value keeps fractions and
     * yesterday's does not, and their parcel calls differ accordingly.
     */
    private double cosionToday;
    private double claimedAmount;
    private int yesterdayCosion;
    private int historyBouns;
    private String invitationCode;
    private String parentInvitationCode;
    private String invitationUrl;
    private String invitationUrlH5;

    /**
     * Reads in the write order: four team values, four immediate values, cosionToday and
     * claimedAmount as doubles, yesterdayCosion and historyBouns as ints, then the four invitation
     * strings. Example: reading teamCosion with readInt would take only 4 of the 8 bytes written
     * by writeDouble. teamPerformance and every later field would then come back wrong.
     */
    public CommissionBean(Parcel stream) {
        teamSize = stream.readInt();
        teamSizeAddToday = stream.readInt();
        teamCosion = stream.readDouble();
        teamPerformance = stream.readInt();
        immediateSize = stream.readInt();
        immediateSizeAddToday = stream.readInt();
        immediateCosion = stream.readDouble();
        immediatePerformance = stream.readInt();
        cosionToday = stream.readDouble();
        claimedAmount = stream.readDouble();
        yesterdayCosion = stream.readInt();
        historyBouns = stream.readInt();
        invitationCode = stream.readString();
        parentInvitationCode = stream.readString();
        invitationUrl = stream.readString();
        invitationUrlH5 = stream.readString();
    }

    public double getClaimedAmount() {
        return claimedAmount;
    }

    public double getCosionToday() {
        return cosionToday;
    }

    public int getHistoryBouns() {
        return historyBouns;
    }

    public double getImmediateCosion() {
        return immediateCosion;
    }

    public int getImmediatePerformance() {
        return immediatePerformance;
    }

    public int getImmediateSize() {
        return immediateSize;
    }

    public int getImmediateSizeAddToday() {
        return immediateSizeAddToday;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getInvitationUrl() {
        return invitationUrl;
    }

    public String getInvitationUrlH5() {
        return invitationUrlH5;
    }

    public String getParentInvitationCode() {
        return parentInvitationCode;
    }

    public double getTeamCosion() {
        return teamCosion;
    }

    public int getTeamPerformance() {
        return teamPerformance;
    }

    public int getTeamSize() {
        return teamSize;
    }

    public int getTeamSizeAddToday() {
        return teamSizeAddToday;
    }

    public int getYesterdayCosion() {
        return yesterdayCosion;
    }

    public void setClaimedAmount(double claimedAmount) {
        this.claimedAmount = claimedAmount;
    }

    public void setCosionToday(double cosionToday) {
        this.cosionToday = cosionToday;
    }

    public void setHistoryBouns(int historyBouns) {
        this.historyBouns = historyBouns;
    }

    public void setImmediateCosion(double immediateCosion) {
        this.immediateCosion = immediateCosion;
    }

    public void setImmediatePerformance(int immediatePerformance) {
        this.immediatePerformance = immediatePerformance;
    }

    public void setImmediateSize(int immediateSize) {
        this.immediateSize = immediateSize;
    }

    public void setImmediateSizeAddToday(int immediateSizeAddToday) {
        this.immediateSizeAddToday = immediateSizeAddToday;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setInvitationUrl(String invitationUrl) {
        this.invitationUrl = invitationUrl;
    }

    public void setInvitationUrlH5(String invitationUrlH5) {
        this.invitationUrlH5 = invitationUrlH5;
    }

    public void setParentInvitationCode(String parentInvitationCode) {
        this.parentInvitationCode = parentInvitationCode;
    }

    public void setTeamCosion(double teamCosion) {
        this.teamCosion = teamCosion;
    }

    public void setTeamPerformance(int teamPerformance) {
        this.teamPerformance = teamPerformance;
    }

    public void setTeamSize(int teamSize) {
        this.teamSize = teamSize;
    }

    public void setTeamSizeAddToday(int teamSizeAddToday) {
        this.teamSizeAddToday = teamSizeAddToday;
    }

    public void setYesterdayCosion(int yesterdayCosion) {
        this.yesterdayCosion = yesterdayCosion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must be written here and read in the Parcel constructor at the same position,
     * with matching write and read types.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(teamSize);
        parcel.writeInt(teamSizeAddToday);
        parcel.writeDouble(teamCosion);
        parcel.writeInt(teamPerformance);
        parcel.writeInt(immediateSize);
        parcel.writeInt(immediateSizeAddToday);
        parcel.writeDouble(immediateCosion);
        parcel.writeInt(immediatePerformance);
        parcel.writeDouble(cosionToday);
        parcel.writeDouble(claimedAmount);
        parcel.writeInt(yesterdayCosion);
        parcel.writeInt(historyBouns);
        parcel.writeString(invitationCode);
        parcel.writeString(parentInvitationCode);
        parcel.writeString(invitationUrl);
        parcel.writeString(invitationUrlH5);
    }

    /**
     * Rebuilds the bean by forwarding to the Parcel constructor; newArray returns an array of
     * nulls.
     */
    public static final Creator<CommissionBean> CREATOR = new Creator<CommissionBean>() {
        @Override
        public CommissionBean createFromParcel(Parcel in) {
            return new CommissionBean(in);
        }

        @Override
        public CommissionBean[] newArray(int size) {
            return new CommissionBean[size];
        }
    };
}
