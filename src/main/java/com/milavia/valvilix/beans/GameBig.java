/*
 * Uses Gson to parse a JSON response envelope holding ErrorCode, ErrorMsg and a list of game
 * categories. Each DataGame category carries a name, a layout style, a logo and its GameSmall
 * entries. objectFromData returns null for a null or empty string and throws JsonSyntaxException
 * on malformed JSON. GameBig, DataGame and GameSmall are all Serializable, so the parsed tree can
 * be stored in a Bundle.
 */
package com.milavia.valvilix.beans;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 全部游戏类型bean
 */
public class GameBig implements Serializable {

    /**
     * Array  大分类游戏 （数组）
     */

    private int ErrorCode;
    /**
     * Gson matches JSON keys to field names exactly as written, so the capitalised ErrorCode and
     * ErrorMsg keys must keep this casing.
     */
    private String ErrorMsg;
    private List<DataGame> data;

    public static GameBig objectFromData(String str) {

        return new Gson().fromJson(str, GameBig.class);
    }

    public List<DataGame> getData() {
        return data;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setData(List<DataGame> data) {
        this.data = data;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }


    /**
     * categoryName : 3
     * gameList : [{"category":"真人","id":1,"index":0,"logo":"/umages/5.jpg","name":"MXM","status":1,"type":99}]
     * layoutStyle : 3
     * logo :
     */

    public static class DataGame implements Serializable {
        private String categoryName;
        private int layoutStyle;
        /**
         * Declared as Object, so Gson fills it with a String, Double, Boolean, list or map
         * depending on the JSON value. Callers must check the type before casting.
         */
        private Object logo;
        private List<GameSmall> gameList;

        public static DataGame objectFromData(String str) {

            return new Gson().fromJson(str, DataGame.class);
        }

        public String getCategoryName() {
            return categoryName;
        }

        public List<GameSmall> getGameList() {
            return gameList;
        }

        public int getLayoutStyle() {
            return layoutStyle;
        }

        public Object getLogo() {
            return logo;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setGameList(List<GameSmall> gameList) {
            this.gameList = gameList;
        }

        public void setLayoutStyle(int layoutStyle) {
            this.layoutStyle = layoutStyle;
        }

        public void setLogo(Object logo) {
            this.logo = logo;
        }


    }
}
