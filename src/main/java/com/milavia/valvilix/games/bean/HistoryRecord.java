/*
 * Holds one page of history entries parsed from JSON by Gson: paging counters (current page, page
 * count, page size, total) and query flags sit beside a list of RecordsBean items. objectFromData
 * is the entry point. The getters and setters only read and replace fields, with no validation and
 * no copying of the lists.
 */
package com.milavia.valvilix.games.bean;

import com.google.gson.Gson;

import java.util.List;

public class HistoryRecord {
    private String countId;
    private int current;
    private boolean hitCount;
    private String maxLimit;
    private boolean optimizeCountSql;
    private List<String> orders;
    private int pages;
    /**
     * Gson builds each element as a RecordsBean from the matching JSON array; the list stays null
     * when the key is absent.
     */
    private List<RecordsBean> records;
    private boolean searchCount;
    private int size;
    private int total;

    /**
     * Gson fills fields by matching JSON keys to field names, so a missing key leaves 0, false or
     * null, and malformed JSON makes Gson throw instead of returning a partly filled object.
     */
    public static HistoryRecord objectFromData(String str) {
        return new Gson().fromJson(str, HistoryRecord.class);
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

    public List<String> getOrders() {
        return orders;
    }

    public int getPages() {
        return pages;
    }

    public List<RecordsBean> getRecords() {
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

    public void setOrders(List<String> orders) {
        this.orders = orders;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setRecords(List<RecordsBean> records) {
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
