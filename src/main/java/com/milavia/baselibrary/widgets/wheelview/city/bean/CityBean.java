package com.milavia.baselibrary.widgets.wheelview.city.bean;

import java.util.List;

/**
 * A city of the city picker's area data (read with Gson).
 */
public class CityBean {

    private String name;
    private List<DistrictBean> districtList;

    public String getName() {
        return name;
    }

    public List<DistrictBean> getDistrictList() {
        return districtList;
    }
}
