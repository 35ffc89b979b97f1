/*
 * Shows a dialog-like overlay by adding an inflated view directly into the activity's window
 * hierarchy instead of opening a Dialog window. setUseDecorView must be called before
 * setContentView, which picks the parent view and wraps the caller's content. The background and
 * close-button settings take effect in show(). show() adds the overlay at full size and hands the
 * entry animation to the AnimDialogController singleton, and dismiss removes the overlay through
 * that same controller.
 */
package app.ui.anim;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dc6.live.R;

public class AnimDialog {

    public RelativeLayout backgroundView;
    public Activity activity;
    public ViewGroup parentView;
    public View rootView;
    /**
     * When true, show() overwrites bgColor with transparent, so setBgColor must be called again to
     * bring a color back.
     */
    public boolean transparentBg = false;  // 透明背景
    public boolean showClose = true;   // 显示关闭按钮
    public ImageView closeButton;  // 关闭按钮
    public View.OnClickListener closeListener = null;
    /**
     * Read only inside setContentView. If true, the overlay goes on the decor view, otherwise on
     * the content view.
     */
    public boolean useDecorView = true;
    public RelativeLayout animContainer;
    public FrameLayout contentContainer;
    /**
     * ARGB black with an alpha of 0xBF, which is about 75% opaque.
     */
    public int bgColor = Color.parseColor("#BF000000");

    public AnimDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * A static accessor for the close listener of the given dialog.
     */
    public static View.OnClickListener getCloseListener(AnimDialog animDialog) {
        return animDialog.closeListener;
    }

    public static AnimDialog create(Activity activity) {
        return new AnimDialog(activity);
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Must be called before show(), which uses parentView, rootView, backgroundView, animContainer
     * and closeButton from here. Each call inflates a new root and adds content to it, and the
     * content must not already have a parent.
     */
    public AnimDialog setContentView(View content) {
        if (useDecorView) {
            parentView = (ViewGroup) activity.getWindow().getDecorView();
        } else {
            parentView = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
        }

        rootView = LayoutInflater.from(activity).inflate(R.layout.anim_dialog_layout, null);
        rootView.setTag("AnimDialogTag");
        backgroundView = (RelativeLayout) rootView.findViewById(R.id.anim_bg_view);
        animContainer = (RelativeLayout) rootView.findViewById(R.id.anim_container);
        // Stays hidden until the controller's spring activates, or until it is shown at once when
        // the direction is neither a code nor an angle.
        animContainer.setVisibility(View.INVISIBLE);

        // A click listener makes the backdrop consume taps, so touches don't reach the views
        // beneath it. The listener is empty, so a tap outside the content does not close the
        // overlay.
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        contentContainer = (FrameLayout) rootView.findViewById(R.id.fl_content_container);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The content fills the container's width and wraps its height.
        contentContainer.addView(content, layoutParams);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_close);
        return this;
    }

    public AnimDialog setTransparentBg(boolean transparentBg) {
        this.transparentBg = transparentBg;
        return this;
    }

    public AnimDialog setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public AnimDialog setShowClose(boolean showClose) {
        this.showClose = showClose;
        return this;
    }

    public AnimDialog setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    public AnimDialog setUseDecorView(boolean useDecorView) {
        this.useDecorView = useDecorView;
        return this;
    }

    /**
     * direction can be an AnimDirectionUtil code, an angle from 0 to 360, or any other value,
     * which shows the content with no animation. tension and friction become the controller's
     * spring config.
     */
    public void show(int direction, double tension, double friction) {
        if (transparentBg) {
            bgColor = Color.TRANSPARENT;
        }
        backgroundView.setBackgroundColor(bgColor);

        if (showClose) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closeListener != null) {
                        closeListener.onClick(v);
                    }
                    // The close button runs the caller's listener, then removes the overlay. The
                    // direction value passed here is not used by removeDialog.
                    AnimDialog.this.dismiss(2);
                }
            });
        } else {
            closeButton.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams viewGroupParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // rootView is added again on every call, so show() must not be repeated while the overlay
        // is attached, because a view can have only one parent.
        parentView.addView(rootView, viewGroupParams);
        AnimDialogController.getInstance().show(direction, animContainer, tension, friction);
    }

    /**
     * Removes the overlay straight away, with no exit animation.
     */
    public void dismiss(int direction) {
        AnimDialogController.getInstance().removeDialog(direction, this);
    }

    /**
     * Called by the controller after removal, always with false. It is empty here and meant to be
     * overridden.
     */
    public void onDismissed(boolean animated) {
        // Empty method
    }

}
