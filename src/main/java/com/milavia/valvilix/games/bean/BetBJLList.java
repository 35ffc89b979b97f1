/*
 * Gson-parsed pairing of an integer betType with a list of integer chips; absent keys leave
 * betType at 0 and chips null, so chips needs a null check before iteration.
 */
package com.milavia.valvilix.games.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class BetBJLList implements Serializable {

    private int betType;
    private List<Integer> chips;

    public static BetBJLList objectFromData(String str) {

        return new Gson().fromJson(str, BetBJLList.class);
    }

    public int getBetType() {
        return betType;
    }

    public List<Integer> getChips() {
        return chips;
    }

    public void setBetType(int betType) {
        this.betType = betType;
    }

    public void setChips(List<Integer> chips) {
        this.chips = chips;
    }
}
