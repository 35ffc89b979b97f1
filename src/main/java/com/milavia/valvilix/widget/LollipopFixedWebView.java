/*
 * Builds a WebView whose three constructors each pass their context through fixContext before
 * calling the superclass.
 */
package com.milavia.valvilix.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {
        super(fixContext(context));
    }

    /**
     * On API 21 and 22 only, returns a context derived from the given one with an empty
     * Configuration applied; every other version gets the original context back.
     */
    public static Context fixContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(fixContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(fixContext(context), attrs, defStyleAttr);
    }
}
