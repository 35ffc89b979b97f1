/*
 * Returns true only when the current resource configuration reports portrait; landscape and
 * undefined orientations return false.
 */
package app.game.common;

import android.content.Context;
import android.content.res.Configuration;

public class OrientationUtils {
    public static boolean isPortrait(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }
        return false;
    }
}
