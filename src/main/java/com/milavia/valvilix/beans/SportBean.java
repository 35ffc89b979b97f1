/*
 * Describes one sport or grouping entry from JSON: name, id, total count, sort time, featured
 * text, a minimum-bet number, a list of match ids and a nested MatchMobileResult. objectFromData
 * parses the whole tree at once, and Gson fills the nested object and the id list from their JSON
 * counterparts. openCheck is a plain flag with its own getter and setter.
 */
package com.milavia.valvilix.beans;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class SportBean implements Serializable {

    private int total;
    private String sortTime;
    private String name;
    private String id;
    private MatchMobileResult matchMobileResult;
    private String featured;
    private int minBetMix;
    /**
     * Gson builds this as an ArrayList of strings. When the key is absent it stays null, so
     * callers should null-check before iterating.
     */
    private List<String> matchIds;
    /**
     * Filled from JSON only when an openCheck key is present; otherwise it stays false until
     * setOpenCheck is called.
     */
    private boolean openCheck;

    public boolean isOpenCheck() {
        return openCheck;
    }

    public void setOpenCheck(boolean openCheck) {
        this.openCheck = openCheck;
    }

    public static SportBean objectFromData(String str) {

        return new Gson().fromJson(str, SportBean.class);
    }


    public String getFeatured() {
        return featured;
    }

    public String getId() {
        return id;
    }

    public List<String> getMatchIds() {
        return matchIds;
    }

    public MatchMobileResult getMatchMobileResult() {
        return matchMobileResult;
    }

    public int getMinBetMix() {
        return minBetMix;
    }

    public String getName() {
        return name;
    }

    public String getSortTime() {
        return sortTime;
    }

    public int getTotal() {
        return total;
    }

    public void setFeatured(String featured) {
        this.featured = featured;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMatchIds(List<String> matchIds) {
        this.matchIds = matchIds;
    }

    public void setMatchMobileResult(MatchMobileResult matchMobileResult) {
        this.matchMobileResult = matchMobileResult;
    }

    public void setMinBetMix(int minBetMix) {
        this.minBetMix = minBetMix;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortTime(String sortTime) {
        this.sortTime = sortTime;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
