/*
 * Holds a game's betting areas parsed from JSON by Gson. objectFromData yields three areas as
 * lists of string-to-string maps plus a list of integer quick amounts, which callers read through
 * getters. An area missing from the JSON stays null.
 */
package com.milavia.valvilix.games.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class FSCBean implements Serializable {

    private List<Map<String, String>> oneArea;
    private List<Integer> quickAmount;
    private List<Map<String,String>> threeArea;
    private List<Map<String,String>> twoArea;


    /**
     * Builds a fresh Gson per call. Null input returns null, and JSON whose shapes don't match
     * these list and map types throws JsonSyntaxException.
     */
    public static FSCBean objectFromData(String str) {

        return new Gson().fromJson(str, FSCBean.class);
    }

    public List<Map<String, String>> getOneArea() {
        return oneArea;
    }

    public List<Integer> getQuickAmount() {
        return quickAmount;
    }

    public List<Map<String, String>> getThreeArea() {
        return threeArea;
    }

    public List<Map<String, String>> getTwoArea() {
        return twoArea;
    }

    public void setOneArea(List<Map<String, String>> oneArea) {
        this.oneArea = oneArea;
    }

    public void setQuickAmount(List<Integer> quickAmount) {
        this.quickAmount = quickAmount;
    }

    public void setThreeArea(List<Map<String, String>> threeArea) {
        this.threeArea = threeArea;
    }

    public void setTwoArea(List<Map<String, String>> twoArea) {
        this.twoArea = twoArea;
    }
}
