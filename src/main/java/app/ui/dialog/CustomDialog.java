/*
 * Builds a full-width dialog from one inflated layout that holds a title bar, a message panel, a
 * slot for a custom view and two buttons, and plays an entrance animation on the root view each
 * time it is shown. getInstance keeps one shared instance per context and records that context,
 * which the background and string helpers read. The fluent setters and the showMessage/showDialog
 * presets reconfigure that shared instance in place, so any state a preset does not reset carries
 * over from earlier use. Callers still call show() afterwards.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.milavia.baselibrary.R;
import com.milavia.baselibrary.dialog.AnimatorType;

import app.core.base.callback.ResultCallback;

public class CustomDialog extends Dialog implements DialogInterface {
    public Button cancelButton;//cancel button
    public Button okButton;//confirm button
    public LinearLayout contentLayout;
    public FrameLayout customContainer;
    public RelativeLayout titleLayout;
    public LinearLayout bgLayout;
    public TextView titleView;//title
    public TextView messageView;//message
    public View contentView;//layout
    public View lineView;
    public View buttonLine;
    public RelativeLayout rootLayout;
    /**
     * Shared dialog returned by getInstance; it is replaced whenever a different context is passed
     * in.
     */
    public static CustomDialog instance;
    /**
     * Context from the latest getInstance call; the background setters and showMessage read it, so
     * they need getInstance to have run at least once.
     */
    public static Context appContext;
    /**
     * Entrance animation type; if left null it becomes Fadein on the first show.
     */
    public AnimatorType animatorType = null;
    /**
     * Animation length override in ms; -1 keeps the animator's own default, and any other value is
     * applied as its absolute value, so -200 gives 200.
     */
    public int duration = -1;
    /**
     * When true, a tap on the root layout dismisses the dialog; it is set through
     * setCancelableOnTouch.
     */
    public boolean cancelable = false;

    /**
     * Inflates and wires every view at once, so the public view fields can be used as soon as
     * construction returns.
     */
    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    /**
     * Reuses the stored dialog while the same context (by equals) is passed in. For example, calls
     * with activity A, A, then B build two dialogs, and the second A call returns the first one.
     * On the very first call instance is null, so the check short-circuits before appContext is
     * read.
     */
    public static CustomDialog getInstance(Context context) {
        if (instance == null || !appContext.equals(context)) {
            synchronized (CustomDialog.class) {
                if (instance == null || !appContext.equals(context)) {
                    instance = new CustomDialog(context, R.style.dialog_untran);
                }
            }
        }
        // Set on every call, after the check, so the next call compares against this context.
        appContext = context;
        return instance;
    }

    /**
     * Reports 1 for the positive button; the callback runs before the dialog is dismissed, and its
     * first argument is always true.
     */
    private void onOkClick(ResultCallback<Integer> callback, View view) {
        if (callback != null) {
            callback.onResult(true, 1);
        }
        dismiss();
    }

    /**
     * Reports 0 for the negative button, then dismisses.
     */
    private void onCancelClick(ResultCallback<Integer> callback, View view) {
        if (callback != null) {
            callback.onResult(true, 0);
        }
        dismiss();
    }

    /**
     * Same outcome as onOkClick (reports 1, then dismisses); showDialog wires this one.
     */
    private void onConfirmClick(ResultCallback<Integer> callback, View view) {
        if (callback != null) {
            callback.onResult(true, 1);
        }
        dismiss();
    }

    private void onRejectClick(ResultCallback<Integer> callback, View view) {
        if (callback != null) {
            callback.onResult(true, 0);
        }
        dismiss();
    }

    /**
     * Hides the view only for null; any non-null value, even an empty string, makes it visible.
     */
    public final void setVisibilityByValue(View v, Object tips) {
        if (tips == null) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also forces the cancel button visible, overriding whatever setButtonsVisibility set before.
     */
    public CustomDialog setCancelText(CharSequence confirmTips) {
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(confirmTips);
        return  this;
    }

    public CustomDialog setOkText(CharSequence okTips) {
        okButton.setVisibility(View.VISIBLE);
        okButton.setText(okTips);
        return  this;
    }

    /**
     * A null title hides the whole title bar; the text is still set.
     */
    public CustomDialog setDialogTitle(CharSequence title) {
        setVisibilityByValue(titleLayout, title);
        titleView.setText(title);
        return  this;
    }

    public CustomDialog setTitleColor(int color) {
        titleView.setTextColor(color);
        return  this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public RelativeLayout getTitleLayout(){
        return titleLayout;
    }

    public final void initView(Context context) {
        contentView = View.inflate(context, R.layout.dialog_layout, null);
        rootLayout = contentView.findViewById(R.id.main);
        bgLayout = contentView.findViewById(R.id.dialog_bg_);
        titleLayout = contentView.findViewById(R.id.rl_top_title);
        contentLayout = contentView.findViewById(R.id.contentPanel);
        customContainer = contentView.findViewById(R.id.customPanel);
        titleView = contentView.findViewById(R.id.alertTitle);
        messageView = contentView.findViewById(R.id.message);
        ImageView iconView = contentView.findViewById(R.id.icon);

        okButton = contentView.findViewById(R.id.tv_ok);
        cancelButton = contentView.findViewById(R.id.tv_cancle);
        lineView  = contentView.findViewById(R.id.ll_line);
        buttonLine  = contentView.findViewById(R.id.btn_line);
        setContentView(contentView);
        // Runs on every show: makes the root visible and replays the entrance animation, with the
        // type defaulting to Fadein.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                rootLayout.setVisibility(View.VISIBLE);
                if (animatorType == null) {
                    animatorType = AnimatorType.Fadein;
                }
                playAnimation(animatorType);
            }
        });
        // Taps on the root layout dismiss the dialog only when cancelable is set; otherwise they
        // are consumed and ignored.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Sets both the flag read by the root-layout tap handler and the dialog's own outside-touch
     * cancel, so the two stay in step.
     */
    public CustomDialog setCancelableOnTouch(boolean cancelable) {
        this.cancelable = cancelable;
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window spans the screen width and wraps its content height.
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(p);     //设置生效
    }

    @Override
    public void onStart() {
        // Reapplies the full width on every start, not only at creation.
        super.onStart();
        Window wmWindow = getWindow();
        WindowManager.LayoutParams wmlp = wmWindow.getAttributes();
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmWindow.setAttributes(wmlp);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public CustomDialog setRoundedBackground() {
        if (bgLayout != null) {
            bgLayout.setBackground(appContext.getDrawable(R.drawable.shape_bg_write_radius10));
        }
        return  this;
    }

    public CustomDialog setTransparentBackground() {
        if (bgLayout != null) {
            bgLayout.setBackgroundColor(ContextCompat.getColor(appContext, R.color.transparent));
        }
        return  this;
    }
    @Override
    public void show() {
        super.show();
    }

    public CustomDialog setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
        return  this;
    }

    public CustomDialog setOkListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
        return  this;
    }

    /**
     * Applies one visibility to both buttons and both divider lines; the null checks skip views
     * the layout does not provide.
     */
    public CustomDialog setButtonsVisibility(int visibility) {
        if (cancelButton != null) {
            cancelButton.setVisibility(visibility);
        }
        if (okButton != null) {
            okButton.setVisibility(visibility);
        }

        if (lineView != null) {
            lineView.setVisibility(visibility);
        }

        if (buttonLine != null) {
            buttonLine.setVisibility(visibility);
        }
        return this;
    }

    /**
     * Replaces any earlier custom child, shows the custom slot and hides the message panel.
     * Passing isShowTitle as true leaves the title bar's visibility as it was rather than forcing
     * it visible.
     */
    public CustomDialog setCustomView(View customView, Context context, boolean isShowTitle) {
        if (customContainer.getChildCount() > 0) {
            customContainer.removeAllViews();
        }
        customContainer.addView(customView);
        customContainer.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        if (!isShowTitle) {
            titleLayout.setVisibility(View.GONE);
        }
        return  this;
    }

    /**
     * Resets the shared dialog to a plain message with cancel and ok: custom views are removed,
     * the title is hidden and outside taps are disabled. The ok label is not set, so it keeps its
     * current text. This does not show the dialog; the caller calls show().
     */
    public CustomDialog showMessage(String message, ResultCallback<Integer> callback) {
        setCancelableOnTouch(false);
        if (customContainer.getChildCount() > 0) {
            customContainer.removeAllViews();
        }
        customContainer.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        setCancelText(appContext.getString(R.string.cancel));
        setButtonsVisibility(View.VISIBLE);
        setRoundedBackground();
        messageView.setText(message);
        // Listeners are replaced on each call, so only the latest callback is notified: 1 for ok,
        // 0 for cancel.
        okButton.setOnClickListener(view -> onOkClick(callback, view));
        cancelButton.setOnClickListener(view -> onCancelClick(callback, view));
        return this;
    }


    /**
     * Same reset as showMessage, but with caller-supplied labels; setCancelText and setOkText make
     * both buttons visible even if they were hidden earlier.
     */
    public CustomDialog showDialog(String message, String cancelTips, String okTips, ResultCallback<Integer> callback) {
        setCancelableOnTouch(false);
        if (customContainer.getChildCount() > 0) {
            customContainer.removeAllViews();
        }
        customContainer.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        setCancelText(cancelTips);
        setOkText(okTips);
        setButtonsVisibility(View.VISIBLE);
        setRoundedBackground();
        messageView.setText(message);
        okButton.setOnClickListener(view -> onConfirmClick(callback, view));
        cancelButton.setOnClickListener(view -> onRejectClick(callback, view));
        return this;
    }

    /**
     * The override is applied before animate because each animator reads duration only while it
     * builds its animations in animateView.
     */
    public final void playAnimation(AnimatorType type) {
        DialogAnimator animator = type.getAnimator();
        if (duration != -1) {
            animator.setDuration2(Math.abs(duration));
        }
        animator.animate(rootLayout);
    }
}
