/*
 * Builds and shows a modal dialog with an optional message and up to two buttons, all taken from
 * one inflated layout. Callers must run the constructor, then build(), then the setters, then
 * show(), because the setters write to views that only build() creates. Each setter records what
 * it set in a show flag. show() passes those flags to layoutViews(), which decides what is visible
 * and which button backgrounds apply.
 */
package app.ui.alert;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dc6.live.R;

/**
 * 弹框工具类
 */
public class AlertDialogBuilder {
    public Context ctx;
    public Display display;
    public Dialog dialog;
    public LinearLayout layoutBg;
    public TextView txtTitle;
    public TextView txtContent;
    public Button btnNeg;
    public Button btnPos;
    public View imgLine;

    /**
     * Read only by layoutViews() when the dialog is shown. build(), hideAllViews() and reset() set
     * all four back to false.
     */
    public boolean showTitle = false;
    public boolean showMsg = false;
    public boolean showPosButton = false;
    public boolean showNegButton = false;

    /**
     * Caches the default display so that build() can size the panel from its width.
     */
    public AlertDialogBuilder(Context context) {
        this.ctx = context;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
    }

    /**
     * Inflates the layout, looks up its parts, hides them all and wraps them in a styled Dialog.
     * The panel is 85% of the display width, so a 1080 px display gives (int)(1080 * 0.85) = 918
     * px, and its height wraps the content. Running it again replaces every view reference and the
     * dialog.
     */
    public AlertDialogBuilder build() {
// 获取布局
        View view = LayoutInflater.from(ctx).inflate(
                R.layout.view_alert_dialog, null);

        layoutBg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtContent = (TextView) view.findViewById(R.id.txt_msg);
        btnNeg = (Button) view.findViewById(R.id.btn_neg);
        btnPos = (Button) view.findViewById(R.id.btn_pos);
        imgLine = view.findViewById(R.id.img_line);
        // layoutBg is set by this point, so this hides the real views and clears the flags. Only
        // the parts a setter asks for become visible later.
        hideAllViews();

// 定义Dialog布局和参数
        dialog = new Dialog(ctx, R.style.AlertDialogStyle);
        dialog.setContentView(view);

// 调整dialog背景大小
        layoutBg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Does nothing until build() has created the dialog.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The views are only touched once build() has assigned layoutBg, but the flags are cleared in
     * either case.
     */
    public final void hideAllViews() {
        if (layoutBg != null) {
            txtTitle.setVisibility(View.GONE);
            txtContent.setVisibility(View.GONE);
            btnNeg.setVisibility(View.GONE);
            btnPos.setVisibility(View.GONE);
            imgLine.setVisibility(View.GONE);
        }
        showTitle = false;
        showMsg = false;
        showPosButton = false;
        showNegButton = false;
    }

    /**
     * Does the same as hideAllViews() but returns this, so it can be chained before new setters.
     */
    public AlertDialogBuilder reset() {
        if (layoutBg != null) {
            txtTitle.setVisibility(View.GONE);
            txtContent.setVisibility(View.GONE);
            btnNeg.setVisibility(View.GONE);
            btnPos.setVisibility(View.GONE);
            imgLine.setVisibility(View.GONE);
        }
        showTitle = false;
        showMsg = false;
        showPosButton = false;
        showNegButton = false;
        return this;
    }

    /**
     * Uses the flags to set visibility. With no title and no message, a blank title is shown. With
     * no buttons, a blank positive button that only dismisses is shown. With both buttons, they
     * get left and right backgrounds and a divider. A single button gets the full-width selector.
     */
    public final void layoutViews() {
        if (!showTitle && !showMsg) {
            txtTitle.setText("");
            txtTitle.setVisibility(View.VISIBLE);
        }

        if (showTitle) {
            txtTitle.setVisibility(View.VISIBLE);
        }

        if (showMsg) {
            txtContent.setVisibility(View.VISIBLE);
        }

        if (!showPosButton && !showNegButton) {
            btnPos.setText("");
            btnPos.setVisibility(View.VISIBLE);
            btnPos.setBackgroundResource(R.drawable.alert_dialog_selector);
            btnPos.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        if (showPosButton && showNegButton) {
            btnPos.setVisibility(View.VISIBLE);
            btnPos.setBackgroundResource(R.drawable.alert_dialog_right_selector);
            btnNeg.setVisibility(View.VISIBLE);
            btnNeg.setBackgroundResource(R.drawable.alert_dialog_left_selector);
            imgLine.setVisibility(View.VISIBLE);
        }

        if (showPosButton && !showNegButton) {
            btnPos.setVisibility(View.VISIBLE);
            btnPos.setBackgroundResource(R.drawable.alert_dialog_selector);
        }

        if (!showPosButton && showNegButton) {
            btnNeg.setVisibility(View.VISIBLE);
            btnNeg.setBackgroundResource(R.drawable.alert_dialog_selector);
        }
    }

    /**
     * A null or empty message is shown as an empty string.
     */
    public AlertDialogBuilder setMessage(String msg) {
        showMsg = true;
        if (TextUtils.isEmpty(msg)) {
            txtContent.setText("");
        } else {
            txtContent.setText(msg);
        }
        return this;
    }


    /**
     * A colorId of -1 picks R.color.base_037BFF. Any other value must be a color resource id,
     * because it is resolved through ContextCompat.getColor.
     */
    public AlertDialogBuilder setNegativeButton(String text,
                                                int colorId, final View.OnClickListener listener) {
        showNegButton = true;
        if ("".equals(text)) {
            btnNeg.setText("");
        } else {
            btnNeg.setText(text);
        }
        if (colorId == -1) colorId = R.color.base_037BFF;
        btnNeg.setTextColor(ContextCompat.getColor(ctx, colorId));
        // The caller's listener, if there is one, runs first. The dialog is then dismissed every
        // time, so a listener cannot keep it open.
        btnNeg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    /**
     * Uses the default text color through the -1 colorId.
     */
    public AlertDialogBuilder setNegativeButton(String text, final View.OnClickListener listener) {
        setNegativeButton(text, -1, listener);
        return this;
    }


    /**
     * Mirrors setNegativeButton for the positive button, including the -1 default color and
     * dismissing after the listener.
     */
    public AlertDialogBuilder setPositiveButton(String text,
                                                int colorId, final View.OnClickListener listener) {
        showPosButton = true;
        if ("".equals(text)) {
            btnPos.setText("");
        } else {
            btnPos.setText(text);
        }

        if (colorId == -1) colorId = R.color.base_037BFF;
        btnPos.setTextColor(ContextCompat.getColor(ctx, colorId));
        btnPos.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    /**
     * Uses the default text color through the -1 colorId.
     */
    public AlertDialogBuilder setPositiveButton(String text, final View.OnClickListener listener) {
        setPositiveButton(text, -1, listener);
        return this;
    }

    /**
     * Applies the flags first, so setters called after show() have no effect on visibility until
     * the next show(). For an Activity context, nothing is shown while the activity is finishing.
     * Any other context shows the dialog without that check.
     */
    public void show() {
        layoutViews();
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            if (!activity.isFinishing()) {
                dialog.show();
            }
        } else {
            dialog.show();
        }

    }

}
