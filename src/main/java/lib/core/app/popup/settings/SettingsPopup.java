/*
 * A bottom popup with three actions. It shows the user's live level, read from PrefsStore when the
 * popup is built. The modify row closes this popup and opens an InputPopup, which is created on
 * first use and reused afterwards. Its trimmed, non-blank text goes to onNicknameSubmit. The
 * settings row closes the popup and calls onMenuClick. Both callbacks read the listener field when
 * they fire, so a listener set after construction still receives them.
 */
package lib.core.app.popup.settings;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;

import app.game.common.PrefsStore;
import ui.popup.InputPopup;

/**
 * The live room's "more" popup: the user's live level, editing the chat nickname (through an
 * InputPopup) and opening the room menu.
 */
public class SettingsPopup extends PopupWindow {

    public interface OnSettingItemClickListener {
        void onNicknameSubmit(String nickname);

        void onMenuClick();
    }

    private final Activity activity;
    private OnSettingItemClickListener listener;
    private InputPopup nicknamePopup;

    public SettingsPopup(Activity activity) {
        // The last argument makes the popup focusable, so it takes key input and the back key
        // closes it.
        super(View.inflate(activity, R.layout.popup_live_settings, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        // The transparent background goes with outside touchability so that a tap outside closes
        // the popup; the ColorDrawable adds no visible backdrop.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimBottom);
        View view = getContentView();
        TextView levelView = view.findViewById(R.id.pop_up_set_tv_level);
        // The level is read once here, so a change made while this instance lives does not show
        // until a new SettingsPopup is built.
        levelView.setText(activity.getString(R.string.live_vip_level) + PrefsStore.getLiveLevel(activity));
        ((TextView) view.findViewById(R.id.pop_up_set_tv_modify)).setText(R.string.tv_modify_name);
        ((TextView) view.findViewById(R.id.pop_up_set_tv_set)).setText(R.string.tv_set);
        view.findViewById(R.id.pop_up_set_img_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.ll_modify).setOnClickListener(this::onModifyClick);
        // The popup closes before the listener runs, so a menu that the listener opens does not
        // appear beneath this popup.
        view.findViewById(R.id.ll_set).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onMenuClick();
            }
        });
    }

    public void setOnSettingItemClickListener(OnSettingItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * A second and later tap reuses the same InputPopup with setContent and the same arguments.
     * Its submit listener is attached only once, at creation.
     */
    private void onModifyClick(View anchor) {
        dismiss();
        String title = activity.getString(R.string.tv_modify_name);
        if (nicknamePopup == null) {
            nicknamePopup = new InputPopup(activity, title, MyApplication.getToken());
            nicknamePopup.setSubmitListener((content, id) -> {
                // Blank or whitespace-only input is dropped, and the id argument is ignored. For
                // example, "  Tom " reaches the listener as "Tom".
                if (listener != null && !content.trim().isEmpty()) {
                    listener.onNicknameSubmit(content.trim());
                }
            });
        } else {
            nicknamePopup.setContent(title, MyApplication.getToken());
        }
        // Shown over the activity's decor view, which stays attached after this popup is
        // dismissed.
        nicknamePopup.show(activity.getWindow().getDecorView());
    }
}
