package com.milavia.baselibrary.widgets.wheelview.city.bean;

/**
 * A district of the city picker's area data (read with Gson).
 */
public class DistrictBean {

    private String name;

    public String getName() {
        return name;
    }
}
