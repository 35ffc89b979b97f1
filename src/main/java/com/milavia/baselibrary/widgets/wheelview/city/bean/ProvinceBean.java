package com.milavia.baselibrary.widgets.wheelview.city.bean;

import java.util.List;

/**
 * A province of the city picker's area data (read with Gson).
 */
public class ProvinceBean {

    private String name;
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }
}
