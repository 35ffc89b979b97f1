package app.game.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DensityUtil {
    /**
     * dp转px
     */
    public static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5 =
        // 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static float dipToPxGlobal(float dipValue)

    {

        // Uses system metrics rather than a Context, and returns the float without rounding.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dipValue, metrics);

    }

    // Screen size in pixels, set by MyApplication.initDisplayMetrics.
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Adapts the pt unit so that designSize pt span the screen width.
     */
    public static void adapt(Context context, int designSize) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        metrics.xdpi = metrics.widthPixels * 72f / designSize;
    }

    // Height of the status bar, which headers under a transparent status bar take.
    public static int getTopHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
