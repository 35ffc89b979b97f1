package com.milavia.baselibrary.widgets.wheelview.city.bean;

/**
 * A city of the city picker's area data (read with Gson).
 */
public class CityBean {

    private String name;

    public String getName() {
        return name;
    }
}
