/*
 * Holds one page of bet-order results that Gson parses from JSON. objectFromData fills each field
 * whose name matches a JSON key. Callers then read the paging numbers (current, size, pages,
 * total), the count flags and the records list through getters. Any key missing from the JSON
 * leaves its field at the Java default: 0, false or null.
 */
package com.milavia.valvilix.games.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class BetOrder implements Serializable {


    private String countId;
    private int current;
    private boolean hitCount;
    private String maxLimit;
    private boolean optimizeCountSql;
    /**
     * orders is declared with a wildcard element type, so Gson has no target class for it and
     * fills it with generic values, such as maps for JSON objects.
     */
    private List<?> orders;
    private int pages;
    private List<Records> records;  //投注订单集合数据
    private boolean searchCount;
    private int size;
    private int total;


    /**
     * A new Gson is built on every call. A null string gives null. JSON whose values don't fit the
     * field types, such as text where current expects an int, makes Gson throw
     * JsonSyntaxException.
     */
    public static BetOrder objectFromData(String str) {

        return new Gson().fromJson(str, BetOrder.class);
    }


    public String getCountId() {
        return countId;
    }

    public int getCurrent() {
        return current;
    }


    public String getMaxLimit() {
        return maxLimit;
    }

    public List<?> getOrders() {
        return orders;
    }

    public int getPages() {
        return pages;
    }


    public List<Records> getRecords() {
        return records;
    }


    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHitCount() {
        return hitCount;
    }

    public boolean isOptimizeCountSql() {
        return optimizeCountSql;
    }

    public boolean isSearchCount() {
        return searchCount;
    }


    public void setCountId(String countId) {
        this.countId = countId;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setHitCount(boolean hitCount) {
        this.hitCount = hitCount;
    }

    public void setMaxLimit(String maxLimit) {
        this.maxLimit = maxLimit;
    }

    public void setOptimizeCountSql(boolean optimizeCountSql) {
        this.optimizeCountSql = optimizeCountSql;
    }

    public void setOrders(List<?> orders) {
        this.orders = orders;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setRecords(List<Records> records) {
        this.records = records;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
