/*
 * Holds a JSON payload parsed by Gson: the static objectFromData factory maps a string onto the
 * private fields by reflection, so keys absent from the JSON leave fields null and no setter is
 * called. The quickOne member is a nested object parsed the same way, and quickAmount is the
 * integer list that BetDataInfo.getBJLAmountList turns into chip entries.
 */
package com.milavia.valvilix.games.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class BJLBean implements Serializable {

    private QuickOneDTO quickOne;
    private List<Integer> quickAmount;
    /**
     * Declared as List<?>, so Gson fills these with its default element types, such as Double for
     * numbers and maps for JSON objects, not any specific class.
     */
    private List<?> quickTwo;
    private List<?> quickThree;
    private List<?> quickFour;

    /**
     * Gson returns null for a null or empty string and throws JsonSyntaxException on malformed
     * JSON; a new Gson is built on each call.
     */
    public static BJLBean objectFromData(String str) {

        return new Gson().fromJson(str, BJLBean.class);
    }

    public QuickOneDTO getQuickOne() {
        return quickOne;
    }

    public List<Integer> getQuickAmount() {
        return quickAmount;
    }

    public List<?> getQuickTwo() {
        return quickTwo;
    }

    public List<?> getQuickThree() {
        return quickThree;
    }

    public List<?> getQuickFour() {
        return quickFour;
    }

    public void setQuickOne(QuickOneDTO quickOne) {
        this.quickOne = quickOne;
    }

    public void setQuickAmount(List<Integer> quickAmount) {
        this.quickAmount = quickAmount;
    }

    public void setQuickTwo(List<?> quickTwo) {
        this.quickTwo = quickTwo;
    }

    public void setQuickThree(List<?> quickThree) {
        this.quickThree = quickThree;
    }

    public void setQuickFour(List<?> quickFour) {
        this.quickFour = quickFour;
    }

    public static class QuickOneDTO {
        private List<?> bssdAreaList;
        private List<?> digitalArea;
        private List<?> type;

        public static QuickOneDTO objectFromData(String str) {

            return new Gson().fromJson(str, QuickOneDTO.class);
        }

        public List<?> getBssdAreaList() {
            return bssdAreaList;
        }

        public List<?> getDigitalArea() {
            return digitalArea;
        }

        public List<?> getType() {
            return type;
        }

        public void setBssdAreaList(List<?> bssdAreaList) {
            this.bssdAreaList = bssdAreaList;
        }

        public void setDigitalArea(List<?> digitalArea) {
            this.digitalArea = digitalArea;
        }

        public void setType(List<?> type) {
            this.type = type;
        }
    }
}
