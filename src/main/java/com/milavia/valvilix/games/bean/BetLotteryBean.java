/*
 * Plain holder of an integer betType and a list of Chips; unlike BetLotteryList it has no JSON
 * factory and does not implement Serializable.
 */
package com.milavia.valvilix.games.bean;

import java.util.List;

public class BetLotteryBean {

    private int betType;
    private List<Chips> chips;

    public int getBetType() {
        return betType;
    }

    public List<Chips> getChips() {
        return chips;
    }

    public void setBetType(int betType) {
        this.betType = betType;
    }

    public void setChips(List<Chips> chips) {
        this.chips = chips;
    }
}
