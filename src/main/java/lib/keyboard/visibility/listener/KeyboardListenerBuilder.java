/*
 * Detects the soft keyboard by comparing the window's visible frame with the root view height on
 * every global layout. It reports a callback only when the open or closed state changes. Set
 * callbacks with onShown and onHidden, then call start. Because the lambda reads the fields each
 * time, callbacks set after start are still used.
 */
package lib.keyboard.visibility.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Reports the soft keyboard opening and closing over an activity. The keyboard counts as open
 * while it hides more than a quarter of the window.
 */
public class KeyboardListenerBuilder {

    public interface Callback {
        /**
         * The argument is always null; only the call matters.
         */
        void accept(Void unused);
    }

    private final Activity activity;
    private Callback shown;
    private Callback hidden;
    /**
     * Starts false, so a layout with the keyboard closed reports nothing, and the first report is
     * the keyboard opening.
     */
    private boolean open;

    public KeyboardListenerBuilder(Activity activity) {
        this.activity = activity;
    }

    public KeyboardListenerBuilder onShown(Callback callback) {
        this.shown = callback;
        return this;
    }

    public KeyboardListenerBuilder onHidden(Callback callback) {
        this.hidden = callback;
        return this;
    }

    public void start() {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int height = root.getRootView().getHeight();
            // For example, with a root height of 2000, a visible bottom of 1200 hides 800, which
            // is more than 500, so the keyboard counts as open. A bottom of 1900 hides 100, which
            // counts as closed. The height > 0 check keeps unlaid-out views closed.
            boolean nowOpen = height > 0 && height - visible.bottom > height / 4;
            if (nowOpen != open) {
                open = nowOpen;
                // The state is updated before the callback runs, so a layout triggered from inside
                // the callback does not report the same change again.
                Callback callback = nowOpen ? shown : hidden;
                if (callback != null) {
                    callback.accept(null);
                }
            }
        });
    }
}
