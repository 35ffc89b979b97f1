package com.milavia.baselibrary.banner.listener;

/**
 * Told of a tap on a banner page, with the page's item and its position in the adapter's list.
 */
public interface OnBannerListener<T> {

    void OnBannerClick(T data, int position);
}
