package app.ui.popup2;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dc6.live.R;

/**
 * A full-width popup that slides in at the bottom of the screen over a dimmed window. Closing it
 * any way (tap outside, back, dismiss) reports to the dismiss listener.
 */
public class PopupHelper {

    public interface DismissListener {
        void onDismiss();
    }

    private final PopupWindow popupWindow;

    public PopupHelper(View contentView) {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void show(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setDismissListener(DismissListener listener) {
        popupWindow.setOnDismissListener(listener == null ? null : listener::onDismiss);
    }

    public void setOnDismissListener(DismissListener listener) {
        setDismissListener(listener);
    }

    /** Dims the activity's window behind the popup: 1 is clear, 0.5 half dark. */
    public void dimBackground(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public void setBackgroundAlpha(Activity activity, float alpha) {
        dimBackground(activity, alpha);
    }
}
