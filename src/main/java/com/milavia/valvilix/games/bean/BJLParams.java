/*
 * Two-string holder nested inside BJLHistory.DataOne; it has no parsing factory of its own and is
 * filled when Gson parses the enclosing history.
 */
package com.milavia.valvilix.games.bean;

import java.io.Serializable;

public class BJLParams implements Serializable {

    private String player;
    private String banker;

    public String getPlayer() {
        return player;
    }

    public String getBanker() {
        return banker;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public void setBanker(String banker) {
        this.banker = banker;
    }
}
