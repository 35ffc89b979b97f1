package com.milavia.baselibrary.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.milavia.baselibrary.banner.util.BannerUtils;

/**
 * A row of dots, one per banner page; the current page's dot is drawn in the selected colour.
 * The banner tells it the page count and the current page.
 */
public class CircleIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = BannerUtils.dp2px(3);
    private final float space = BannerUtils.dp2px(6);
    private final int normalColor = 0x88FFFFFF;
    private final int selectedColor = 0xFFFFFFFF;
    private int count;
    private int current;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageChanged(int count, int current) {
        this.count = count;
        this.current = current;
        requestLayout();
        invalidate();
    }

    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A single page needs no indicator.
        int shown = count > 1 ? count : 0;
        int width = (int) Math.ceil(shown * radius * 2 + Math.max(0, shown - 1) * space);
        setMeasuredDimension(width, (int) Math.ceil(radius * 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 1) {
            return;
        }
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? selectedColor : normalColor);
            canvas.drawCircle(radius + i * (radius * 2 + space), radius, radius, paint);
        }
    }
}
