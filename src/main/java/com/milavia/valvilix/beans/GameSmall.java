/*
 * Describes a single game as parsed by Gson from JSON. It is built either on its own through
 * objectFromData or as an element of GameBig.DataGame.gameList and HotGame.data. It is
 * Serializable, so it can travel in a Bundle or Intent.
 */
package com.milavia.valvilix.beans;

import com.google.gson.Gson;

import java.io.Serializable;

public class GameSmall implements Serializable {

    /**
     * Object logo : /umages/5.jpg
     * category : 真人
     * id : 1
     * index : 0
     * name : MXM
     * status : 1
     * type : 99
     */

    private String category;
    private int id;
    private int index;
    /**
     * Declared as Object, so Gson stores a String, Double, map or list depending on the JSON. The
     * sample value is a path string.
     */
    private Object logo;
    private String name;
    private int status;
    private int type;
    /**
     * titleType and gameLogin are absent from the sample keys. When the JSON omits them, they stay
     * 0 and null.
     */
    private int titleType;
    private String gameLogin;

    /**
     * A new Gson is built on each call. Null or empty input returns null.
     */
    public static GameSmall objectFromData(String str) {

        return new Gson().fromJson(str, GameSmall.class);
    }

    public String getCategory() {
        return category;
    }

    public String getGameLogin() {
        return gameLogin;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public Object getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public int getTitleType() {
        return titleType;
    }

    public int getType() {
        return type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setGameLogin(String gameLogin) {
        this.gameLogin = gameLogin;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLogo(Object logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
