/*
 * Holds the filters for a match-list query: date offset, highlight flag, market group, match and
 * tournament ids, odds type, period, sort order and sport category. objectFromData fills it from
 * JSON by field name; the setters let code build one field by field. Nothing here checks the
 * values or how they relate to one another.
 */
package com.milavia.valvilix.beans;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class ResMatchList implements Serializable {
    /**
     * Gson maps JSON keys to the field names, so the sort order comes from the key "sort", not
     * "sortType".
     */
    public static ResMatchList objectFromData(String str) {
        return new Gson().fromJson(str, ResMatchList.class);
    }

    public int getDateOffset() {
        return this.dateOffset;
    }

    public String getMarketGroupId() {
        return this.marketGroupId;
    }

    public List<String> getMatchIds() {
        return this.matchIds;
    }

    public int getOddsType() {
        return this.oddsType;
    }

    public String getPeriodId() {
        return this.periodId;
    }

    /**
     * Reads the field named sort; the accessor name does not change the JSON key it is read from.
     */
    public int getSortType() {
        return this.sort;
    }

    public String getSportCategoryId() {
        return this.sportCategoryId;
    }

    /**
     * Returns the list typed with a wildcard even though the field and the setter use strings, so
     * callers see elements as Object.
     */
    public List<?> getTournamentIds() {
        return this.tournamentIds;
    }

    public boolean isHighlight() {
        return this.highlight;
    }

    public void setDateOffset(int dateOffset) {
        this.dateOffset = dateOffset;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public void setMarketGroupId(String marketGroupId) {
        this.marketGroupId = marketGroupId;
    }

    public void setMatchIds(List<String> matchIds) {
        this.matchIds = matchIds;
    }

    public void setOddsType(int oddsType) {
        this.oddsType = oddsType;
    }

    public void setPeriodId(String periodId) {
        this.periodId = periodId;
    }

    public void setSortType(int sort) {
        this.sort = sort;
    }

    public void setSportCategoryId(String sportCategoryId) {
        this.sportCategoryId = sportCategoryId;
    }

    public void setTournamentIds(List<String> tournamentIds) {
        this.tournamentIds = tournamentIds;
    }

    /**
     * An int offset, stored as given; this class does not turn it into a date.
     */
    private int dateOffset;
    private boolean highlight;
    private String marketGroupId;
    private List<String> matchIds;
    private int oddsType;
    private String periodId;
    private int sort;
    private String sportCategoryId;
    /**
     * Null until it is set or read from JSON.
     */
    private List<String> tournamentIds;
}
