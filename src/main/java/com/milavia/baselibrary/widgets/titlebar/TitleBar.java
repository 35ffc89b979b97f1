/*
 * Lays out a screen's title bar as three TextViews in a FrameLayout, placed by gravity at start,
 * centre and end. The constructor creates the views and registers this bar as the click listener
 * of each one. onClick compares the tapped view by identity and forwards the tap to the matching
 * TitleBarListener method. onMeasure narrows the title so it stays centred without overlapping the
 * side buttons.
 */
package com.milavia.baselibrary.widgets.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import app.game.base.widget.titlebar.TitleBarListener;

/**
 * A screen's top bar: a back button on the left, the title in the middle and a text button on
 * the right. Taps on the three reach the listener set with {@link #setOnTitleBarListener}, unless a
 * caller gives one of the views its own click listener.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private TitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar is at least 48dp high even when all three texts are empty.
        setMinimumHeight((int) dp(48));
        int padding = (int) dp(15);

        leftView = new TextView(context);
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftView.setPadding(padding, 0, padding, 0);
        // The back arrow comes from AppCompat and is tinted dark grey.
        // AppCompatResources.getDrawable can return null, so the tint is guarded.
        Drawable back = AppCompatResources.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        if (back != null) {
            back.setTint(0xFF333333);
        }
        // A null drawable leaves the left view with no icon.
        leftView.setCompoundDrawablesWithIntrinsicBounds(back, null, null, null);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(0xFF222222);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // CENTER gravity centres the title in the whole bar, not in the space between the buttons;
        // onMeasure limits its width for that reason.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        rightView = new TextView(context);
        rightView.setGravity(Gravity.CENTER_VERTICAL);
        rightView.setPadding(padding, 0, padding, 0);
        rightView.setTextColor(0xFF666666);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));

        // The bar listens to all three views. A caller that sets its own listener on a view from
        // getLeftView or getRightView replaces the bar's listener for that view.
        leftView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    /** The title stays centred between the two side buttons: a long one ends in an ellipsis instead of running under them. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Reserving twice the wider side keeps the centred title clear of both sides. For example,
        // a bar 360 wide with sides of 48 and 80 leaves room 360 - 160 = 200, centred at 80..280.
        int room = getMeasuredWidth() - 2 * Math.max(leftView.getMeasuredWidth(), rightView.getMeasuredWidth());
        // If the sides alone fill the bar (room of 0 or less), the title keeps its own width.
        if (room > 0 && titleView.getMeasuredWidth() > room) {
            // Measuring again at exactly room wide makes the single-line title end in an ellipsis.
            // Its height is kept as first measured.
            titleView.measure(MeasureSpec.makeMeasureSpec(room, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(titleView.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    public void setOnTitleBarListener(TitleBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are ignored.
        if (listener == null) {
            return;
        }
        if (v == leftView) {
            listener.onLeftClick(v);
        } else if (v == titleView) {
            listener.onTitleClick(v);
        } else if (v == rightView) {
            listener.onRightClick(v);
        }
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getRightView() {
        return rightView;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    /**
     * setTitleText, setTitleRes and setRightTextRes only forward to setTitle and setRightText.
     */
    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setTitleRes(int resId) {
        setTitle(resId);
    }

    public void setRightText(CharSequence text) {
        rightView.setText(text);
    }

    public void setRightText(int resId) {
        rightView.setText(resId);
    }

    public void setRightTextRes(int resId) {
        setRightText(resId);
    }

    /** unit is a TypedValue.COMPLEX_UNIT_* value. */
    public void setRightTextSize(int unit, float size) {
        rightView.setTextSize(unit, size);
    }

    /**
     * Converts density-independent pixels to pixels for this display.
     */
    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
