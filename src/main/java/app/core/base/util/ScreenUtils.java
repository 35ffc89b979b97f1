package app.core.base.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Screen size and dp conversion from the display's metrics.
 */
public class ScreenUtils {

    /** Screen width in pixels, read when the class loads. */
    public static int screenWidth = getScreenWidth();

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** Width of a centred dialog: 90% of the screen. */
    public static int getDialogWidth() {
        return (int) (getScreenWidth() * 0.9);
    }

    public static int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }
}
