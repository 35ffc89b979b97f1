/*
 * Measures as a square: the size taken from the width spec becomes both sides. RelativeLayout then
 * lays out the children against exact specs of that size.
 */
package com.milavia.valvilix.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that measures itself square, using its width for both sides.
 */

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // With a minimum of 0, this takes the spec size for EXACTLY and AT_MOST and 0 for
        // UNSPECIFIED. The height set here is provisional and replaced by super.onMeasure.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int childWidthSpec = getMeasuredWidth();
        // A parent offering exactly 300 wide and at most 800 high yields two exact 300 specs and a
        // 300 by 300 result.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSpec, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSpec, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
