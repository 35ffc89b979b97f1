package com.milavia.baselibrary.widgets.wheelview.city.bean;

/**
 * A province of the city picker's area data (read with Gson).
 */
public class ProvinceBean {

    private String name;

    public String getName() {
        return name;
    }
}
