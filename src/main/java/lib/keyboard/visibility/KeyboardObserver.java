package lib.keyboard.visibility;

import android.app.Activity;

import lib.keyboard.visibility.listener.KeyboardListenerBuilder;

/**
 * Entry point for watching whether the soft keyboard covers an activity.
 */
public class KeyboardObserver {

    private final Activity activity;

    private KeyboardObserver(Activity activity) {
        this.activity = activity;
    }

    public static KeyboardObserver listen(Activity activity) {
        return new KeyboardObserver(activity);
    }

    public KeyboardListenerBuilder build() {
        return new KeyboardListenerBuilder(activity);
    }
}
