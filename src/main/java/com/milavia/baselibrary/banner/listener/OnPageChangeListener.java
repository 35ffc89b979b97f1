package com.milavia.baselibrary.banner.listener;

/**
 * Told of the banner's page changes; positions are those of the adapter's list.
 */
public interface OnPageChangeListener {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
