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
}
