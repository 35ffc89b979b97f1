/*
 * Holds one named entry with two ids and a total, and can be built straight from a JSON string
 * through Gson; it is Serializable for passing between components.
 */
package com.milavia.valvilix.beans;

import com.google.gson.Gson;

import java.io.Serializable;

public class BallsBean implements Serializable {

    private String marketGroupId;
    private String name;
    private String id;
    private int total;

    /**
     * Creates a new Gson per call and maps JSON keys to fields by name; malformed JSON throws
     * JsonSyntaxException.
     */
    public static BallsBean objectFromData(String str) {

        return new Gson().fromJson(str, BallsBean.class);
    }

    public String getId() {
        return id;
    }

    public String getMarketGroupId() {
        return marketGroupId;
    }

    public String getName() {
        return name;
    }

    public int getTotal() {
        return total;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMarketGroupId(String marketGroupId) {
        this.marketGroupId = marketGroupId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
