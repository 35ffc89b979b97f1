/*
 * Creating it registers it for activity lifecycle events. Each resume or pause is passed to
 * PageTracker under the activity's simple class name. The page start and end calls it receives as
 * PageTracker.Callback go on to AnalyticsTracker.
 */
package app.page.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.analytics.AnalyticsTracker;
import lib.core.crash.handler.page.PageTracker;

/**
 * Tracks every activity as a page (shown on resume, left on pause) and sends the pages that
 * PageTracker sees to the analytics tracker.
 */
public class AppPageCallback implements PageTracker.Callback, Application.ActivityLifecycleCallbacks {

    /**
     * Registration happens here, so creating a second instance would report every activity twice.
     */
    public AppPageCallback(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onPageStart(String page) {
        AnalyticsTracker.onPageStart(page);
    }

    @Override
    public void onPageEnd(String page) {
        AnalyticsTracker.onPageEnd(page);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The simple name drops the package, so two activities of the same name count as one page.
        PageTracker.trackPageStart(activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PageTracker.trackPageEnd(activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
