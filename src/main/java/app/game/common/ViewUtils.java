/*
 * Null-safe helper that hides a view by setting it GONE.
 */
package app.game.common;

import android.view.View;

public class ViewUtils {

    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
