package com.milavia.baselibrary.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text label on a fully rounded (pill) background of one colour.
 */
public class RoundTextView extends AppCompatTextView {

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fills the rounded background with the colour. */
    public void setBackgroungColor(int color) {
        GradientDrawable background = new GradientDrawable();
        // A radius larger than the view is cut to half its height, which rounds the ends fully.
        background.setCornerRadius(10000f);
        background.setColor(color);
        setBackground(background);
    }
}
