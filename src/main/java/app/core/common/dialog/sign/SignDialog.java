/*
 * The constructor takes the host activity, and the setters store options that showSignDays reads.
 * Each showSignDays call inflates a fresh layout, sets the day stamps, wires the sign button and
 * replaces the dialog field with a new AnimDialog.
 */
package app.core.common.dialog.sign;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dc6.live.R;

import app.home.sign.SignDayItem;
import app.ui.anim.AnimDialog;

import java.util.List;

/**
 * The 7-day sign-in card of SignFragment: shows the days the caller fetched (stamp i shown when
 * day i is received) and hands the sign button's tap to the listener.
 */
public class SignDialog {
    /**
     * Stamp i belongs to days.get(i), so this order runs from the first day to the seventh.
     */
    private static final int[] DAY_IDS = {R.id.sign_item_img_one, R.id.sign_item_img_two, R.id.sign_item_img_three,
            R.id.sign_item_img_four, R.id.sign_item_img_five, R.id.sign_item_img_six, R.id.sign_item_img_seven};

    public final Activity activity;
    public boolean cancelableOutside = true;
    public OnSignClickListener signClickListener;
    public AnimDialog dialog;

    public SignDialog(Activity activity) {
        this.activity = activity;
    }

    public void setCancelableOutside(boolean cancelableOutside) {
        this.cancelableOutside = cancelableOutside;
    }

    public void setOnSignClickListener(OnSignClickListener listener) {
        this.signClickListener = listener;
    }

    public void showSignDays(int direction, List<SignDayItem> days) {
        View view = LayoutInflater.from(activity).inflate(R.layout.sign_layout, null);
        view.findViewById(R.id.sign_dialog_av_container).setVisibility(View.GONE);
        for (int i = 0; i < DAY_IDS.length; i++) {
            // A list shorter than seven hides the remaining stamps, and entries past the seventh
            // are ignored. For example, three days with the first two received show stamps one and
            // two only.
            boolean received = i < days.size() && days.get(i).isReceived();
            view.findViewById(DAY_IDS[i]).setVisibility(received ? View.VISIBLE : View.GONE);
        }
        ImageView signButton = view.findViewById(R.id.sign_item_img_btn);
        signButton.setOnClickListener(v -> {
            // The listener gets the whole card view and the button, so it can change either after
            // signing.
            if (signClickListener != null) signClickListener.onSignClick(view, signButton);
        });
        // The dialog field is replaced on every call and kept so that callers can reach it later.
        dialog = AnimDialog.create(activity).setUseDecorView(cancelableOutside).setContentView(view);
        dialog.show(direction, 8, 2);
    }

    public interface OnSignClickListener {
        void onSignClick(View view, ImageView signButton);
    }
}
