/*
 * Groups a table's bet options into six area lists of FanTan entries plus a list of integer quick
 * amounts, all filled by one Gson call in objectFromData. Gson builds every element of an area
 * list as a FanTan, so each option carries its own betType, betTypeName, odds and selection flag.
 * Because the lists are shared by reference through the getters, toggling setSelected on an
 * element changes that entry inside this bean.
 */
package com.milavia.valvilix.games.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class FanTanBean implements Serializable {

    private List<FanTan> fiveArea;
    private List<FanTan> fourArea;
    private List<FanTan> oneArea;
    private List<Integer> quickAmount;
    private List<FanTan> sixArea;
    private List<FanTan> threeArea;
    private List<FanTan> twoArea;

    /**
     * Any area absent from the JSON is left null, not empty, so code that loops over an area
     * should check for null first. A null string gives a null bean.
     */
    public static FanTanBean objectFromData(String str) {

        return new Gson().fromJson(str, FanTanBean.class);
    }


    public List<FanTan> getFiveArea() {
        return fiveArea;
    }

    public List<FanTan> getFourArea() {
        return fourArea;
    }

    public List<FanTan> getOneArea() {
        return oneArea;
    }

    public List<Integer> getQuickAmount() {
        return quickAmount;
    }

    public List<FanTan> getSixArea() {
        return sixArea;
    }

    public List<FanTan> getThreeArea() {
        return threeArea;
    }

    public List<FanTan> getTwoArea() {
        return twoArea;
    }

    public void setFiveArea(List<FanTan> fiveArea) {
        this.fiveArea = fiveArea;
    }

    public void setFourArea(List<FanTan> fourArea) {
        this.fourArea = fourArea;
    }

    public void setOneArea(List<FanTan> oneArea) {
        this.oneArea = oneArea;
    }

    public void setQuickAmount(List<Integer> quickAmount) {
        this.quickAmount = quickAmount;
    }

    public void setSixArea(List<FanTan> sixArea) {
        this.sixArea = sixArea;
    }

    public void setThreeArea(List<FanTan> threeArea) {
        this.threeArea = threeArea;
    }

    public void setTwoArea(List<FanTan> twoArea) {
        this.twoArea = twoArea;
    }
}
