/*
 * Gson-parsed bet group: an integer betType plus a list of nested Chips, each holding the ints
 * betPoint and chipsType. The outer and nested classes both offer objectFromData, so a single chip
 * can be parsed from its own JSON object.
 */
package com.milavia.valvilix.games.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class BetLotteryList implements Serializable {

    private int betType;
    private List<Chips> chips;

    public static BetLotteryList objectFromData(String str) {

        return new Gson().fromJson(str, BetLotteryList.class);
    }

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

    public static class Chips implements Serializable {

        /**
         * Ints default to 0 when the JSON omits them, so a zero here cannot be told apart from an
         * absent value.
         */
        private int betPoint;
        private int chipsType;

        public static Chips objectFromData(String str) {

            return new Gson().fromJson(str, Chips.class);
        }

        public int getBetPoint() {
            return betPoint;
        }

        public int getChipsType() {
            return chipsType;
        }

        public void setBetPoint(int betPoint) {
            this.betPoint = betPoint;
        }

        public void setChipsType(int chipsType) {
            this.chipsType = chipsType;
        }
    }
}
