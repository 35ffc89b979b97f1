/*
 * Both one-argument forms lead to hideKeyboard(Context, View), which asks the input method service
 * to hide the keyboard tied to the view's window token.
 */
package app.common.live.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard that a view's window shows.
 */
public class KeyboardUtil {

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the service lookup returns null, nothing is done.
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(View view) {
        hideKeyboard(view.getContext(), view);
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }
}
