package com.milavia.baselibrary.banner.util;

import android.content.res.Resources;
import android.util.TypedValue;

public class BannerUtils {

    /** Density-independent pixels to pixels on this screen. */
    public static float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
