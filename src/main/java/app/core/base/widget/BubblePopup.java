/*
 * Builder collects the size, focus, touch, margin and anchor settings, and build() creates the
 * PopupWindow around a TextView hint at once. The callback is attached later with setCallback and
 * is read only when the hint is tapped. Later show calls on the same instance reuse that one
 * window.
 */
package app.core.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dc6.live.R;

import app.core.base.callback.ResultCallback;

/**
 * A small hint bubble shown beside an anchor view. Tapping it dismisses it and reports code 2
 * (collapse) to the callback.
 */
public class BubblePopup {

    /** Code sent to the callback when the bubble is tapped. */
    public static final int CODE_COLLAPSE = 2;
    /**
     * This is how long an auto-hiding bubble stays up before its delayed dismiss runs.
     */
    private static final long AUTO_HIDE_MS = 3000;

    private final PopupWindow popupWindow;
    private final View anchor;
    private final int margin;
    private ResultCallback callback;

    private BubblePopup(Builder builder) {
        this.anchor = builder.anchor;
        this.margin = builder.margin;
        TextView hint = new TextView(builder.context);
        hint.setText(R.string.tv_more);
        hint.setTextColor(Color.WHITE);
        hint.setGravity(Gravity.CENTER);
        hint.setBackgroundResource(R.drawable.shape_oval_gray);
        // Builder values that were never set stay 0 or false here, and the context must be set
        // because the hint view is created with it.
        popupWindow = new PopupWindow(hint, builder.width, builder.height, builder.focusable);
        popupWindow.setOutsideTouchable(builder.outsideTouchable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        hint.setOnClickListener(v -> {
            popupWindow.dismiss();
            if (callback != null) {
                // The callback is raw, so the code arrives as an Integer with success true.
                callback.onResult(true, CODE_COLLAPSE);
            }
        });
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /** Shows the bubble margin pixels beside the anchor; autoHide closes it after 3 s. */
    public void show(boolean autoHide) {
        // An anchor that is null or not yet attached to a window has no token to show against, so
        // the call does nothing.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        // The y offset of minus the anchor's height lifts the bubble from below the anchor up to
        // its top edge. With a 48 px anchor the offset is -48, and margin shifts it right by that
        // many pixels.
        popupWindow.showAsDropDown(anchor, margin, -anchor.getHeight());
        if (autoHide) {
            // The delayed dismiss is posted on the anchor's queue and runs even if a tap has
            // already closed the bubble.
            anchor.postDelayed(popupWindow::dismiss, AUTO_HIDE_MS);
        }
    }

    public static class Builder {
        private Context context;
        private int width;
        private int height;
        private boolean focusable;
        private int margin;
        private View anchor;
        private boolean outsideTouchable;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public Builder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        /**
         * Context must be set before this, since the constructor builds the hint view from it.
         */
        public BubblePopup build() {
            return new BubblePopup(this);
        }
    }
}
