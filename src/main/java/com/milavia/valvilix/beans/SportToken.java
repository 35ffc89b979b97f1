package com.milavia.valvilix.beans;

/**
 * Answer of sportsapi registerOrLogin: the sport token (code) and the sports page url.
 */
public class SportToken {
    private String code;
    private String url;

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
