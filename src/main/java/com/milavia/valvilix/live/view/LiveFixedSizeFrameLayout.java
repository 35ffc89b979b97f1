/*
 * A FrameLayout that always measures to the screen width and height DensityUtil reports. Every
 * constructor captures those values once in initSize, and onMeasure imposes them as exact specs
 * whatever the parent offers.
 */
package com.milavia.valvilix.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.game.common.DensityUtil;

/**
 * 固定大小的framelayout
 */

public class LiveFixedSizeFrameLayout extends FrameLayout {

    public LiveFixedSizeFrameLayout(@NonNull Context context) {
        super(context);
        initSize(context);
    }

    public LiveFixedSizeFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initSize(context);
    }

    public LiveFixedSizeFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSize(context);
    }

    public final void initSize(Context context){
        fixedWidth = DensityUtil.getScreenWidth(context);
        fixedHeight = DensityUtil.getScreenHeight(context);
    }

    /**
     * Public so they can be changed; a new value applies only at the next measure pass.
     */
    public int fixedWidth;
    public int fixedHeight;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming specs are discarded, so layout size attributes or parent limits never
        // change this view's size; children are measured inside this fixed box.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY)
        );
    }
}
