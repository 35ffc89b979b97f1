/*
 * Holds weekly and monthly bonus amounts as doubles, which can store the sample value 600000.0000
 * exactly.
 */
package com.milavia.valvilix.beans;

public class LevelBonus {
    /**
     * bonusWeek : 600000.0000
     * bonusMonth : 600000.0000
     */

    private double bonusWeek;
    private double bonusMonth;

    public double getBonusMonth() {
        return bonusMonth;
    }

    public double getBonusWeek() {
        return bonusWeek;
    }

    /**
     * Takes an int, which Java widens to double on assignment, so this setter and setBonusWeek can
     * only store whole numbers.
     */
    public void setBonusMonth(int bonusMonth) {
        this.bonusMonth = bonusMonth;
    }

    public void setBonusWeek(int bonusWeek) {
        this.bonusWeek = bonusWeek;
    }
}
