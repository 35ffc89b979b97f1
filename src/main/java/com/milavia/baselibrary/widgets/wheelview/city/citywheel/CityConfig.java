/*
 * Holds the city picker's options as public final fields that callers read directly. The fields
 * are copied from a Builder. Builder defaults are 5 visible rows, all three wheels shown, the
 * PRO_CITY_DIS type and autoWidth false; the title and default areas are null until set.
 */
package com.milavia.baselibrary.widgets.wheelview.city.citywheel;

/**
 * What the city picker shows: its title, how many rows each wheel shows, which wheels
 * (province, city, district) it has and the area it opens on. Made with {@link Builder}.
 */
public class CityConfig {

    /** Which wheels the picker has: province, city and district. */
    public enum WheelType {
        /**
         * The only wheel type declared.
         */
        PRO_CITY_DIS
    }

    public final String title;
    public final int visibleItemCount;
    public final String defaultProvince;
    public final String defaultCity;
    public final String defaultDistrict;
    public final boolean showProvince;
    public final boolean showCity;
    public final boolean showDistrict;
    public final WheelType wheelType;
    public final boolean autoWidth;

    /**
     * Private, so build is the only way to make one.
     */
    private CityConfig(Builder b) {
        title = b.title;
        visibleItemCount = b.visibleItemCount;
        defaultProvince = b.defaultProvince;
        defaultCity = b.defaultCity;
        defaultDistrict = b.defaultDistrict;
        showProvince = b.showProvince;
        showCity = b.showCity;
        showDistrict = b.showDistrict;
        wheelType = b.wheelType;
        autoWidth = b.autoWidth;
    }

    public static class Builder {
        private String title;
        private int visibleItemCount = 5;
        private String defaultProvince;
        private String defaultCity;
        private String defaultDistrict;
        private boolean showProvince = true;
        private boolean showCity = true;
        private boolean showDistrict = true;
        private WheelType wheelType = WheelType.PRO_CITY_DIS;
        private boolean autoWidth;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The count is stored as given, without a range check.
         */
        public Builder setVisibleItemCount(int count) {
            this.visibleItemCount = count;
            return this;
        }

        public Builder setDefaultProvince(String province) {
            this.defaultProvince = province;
            return this;
        }

        public Builder setDefaultCity(String city) {
            this.defaultCity = city;
            return this;
        }

        public Builder setDefaultDistrict(String district) {
            this.defaultDistrict = district;
            return this;
        }

        public Builder setShowProvince(boolean show) {
            this.showProvince = show;
            return this;
        }

        public Builder setShowCity(boolean show) {
            this.showCity = show;
            return this;
        }

        public Builder setShowDistrict(boolean show) {
            this.showDistrict = show;
            return this;
        }

        public Builder setWheelType(WheelType wheelType) {
            this.wheelType = wheelType;
            return this;
        }

        public Builder setAutoWidth(boolean autoWidth) {
            this.autoWidth = autoWidth;
            return this;
        }

        /**
         * Each call copies the Builder's values into a new config, so later setter calls on the
         * same Builder do not change configs already built.
         */
        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
