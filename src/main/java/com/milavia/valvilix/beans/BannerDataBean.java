package com.milavia.valvilix.beans;

/**
 * A local banner image (drawable resource id).
 */
public class BannerDataBean {
    private int imageRes;

    public int getImageRes() {
        return imageRes;
    }
}
