/*
 * Serializable description of one day entry: a bet date string, an int offset and a dateI18Info
 * text, with plain getters and setters and no logic.
 */
package com.milavia.valvilix.beans;

import java.io.Serializable;

public class DaysBean implements Serializable {

    private String betDate;
    /**
     * An int with no range enforced here; the setter stores any value, negative included.
     */
    private int dateOffset;
    private String dateI18Info;

    public String getBetDate() {
        return betDate;
    }

    public String getDateI18Info() {
        return dateI18Info;
    }

    public int getDateOffset() {
        return dateOffset;
    }

    public void setBetDate(String betDate) {
        this.betDate = betDate;
    }

    public void setDateI18Info(String dateI18Info) {
        this.dateI18Info = dateI18Info;
    }

    public void setDateOffset(int dateOffset) {
        this.dateOffset = dateOffset;
    }
}
