/*
 * Stand-in for Umeng analytics (com.umeng.analytics, Umeng SDK), which Maven Central does not serve;
 * its collection server can't be had and no run may reach it, so page starts and ends go nowhere.
 */
package com.umeng.analytics;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
