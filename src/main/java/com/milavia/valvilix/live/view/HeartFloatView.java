/*
 * Draws floating hearts without images: emit adds one heart record and reschedules itself every
 * EMIT_MS while canFloat is set, and onDraw derives each heart's position and fade from its age,
 * drops hearts older than LIFE_MS and keeps asking for frames while any remain. Emitting runs only
 * while attached: onAttachedToWindow restarts it from the stored flag, and onDetachedFromWindow
 * stops it and clears the hearts.
 */
package com.milavia.valvilix.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Hearts that rise from a point at the bottom of the view, sway and fade out. While hearts may
 * float, a new one starts every EMIT_MS.
 */
public class HeartFloatView extends View {

    static final long EMIT_MS = 800;
    static final long LIFE_MS = 2500;
    private static final int[] COLORS = {0xFFFF6262, 0xFFFF9AD5, 0xFFFFE37D, 0xFF8FD0FF};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    /**
     * One long array per heart: start uptime, colour index and a sway sign of 1 or -1.
     */
    private final List<long[]> hearts = new ArrayList<>();
    private final Random random = new Random();
    private final Runnable emitTask = this::emit;
    /**
     * A negative value means the hearts rise from the horizontal centre.
     */
    private int startPointX = -1;
    private boolean canFloat;

    public HeartFloatView(Context context) {
        super(context);
    }

    public HeartFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartPointX(int startPointX) {
        this.startPointX = startPointX;
    }

    public void setFixedHeartCanFloat(boolean canFloat) {
        this.canFloat = canFloat;
        // Removing first leaves at most one pending emit, so repeated calls do not raise the rate.
        removeCallbacks(emitTask);
        if (canFloat && isAttachedToWindow()) {
            postDelayed(emitTask, EMIT_MS);
        }
    }

    private void emit() {
        // Each heart: start time, colour index, sway direction.
        hearts.add(new long[]{SystemClock.uptimeMillis(), random.nextInt(COLORS.length), random.nextBoolean() ? 1 : -1});
        postInvalidateOnAnimation();
        if (canFloat) {
            postDelayed(emitTask, EMIT_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setFixedHeartCanFloat(canFloat);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(emitTask);
        hearts.clear();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        // Heart size is 12 dp in pixels.
        float size = 12 * getResources().getDisplayMetrics().density;
        float x0 = startPointX >= 0 ? startPointX : getWidth() / 2f;
        Iterator<long[]> it = hearts.iterator();
        while (it.hasNext()) {
            long[] h = it.next();
            // Age as a fraction of LIFE_MS: at 1250 ms t is 0.5.
            float t = (now - h[0]) / (float) LIFE_MS;
            if (t >= 1f) {
                it.remove();
                continue;
            }
            // One full sine period over the life: the heart swings up to size pixels to one side,
            // back past the start line to the other side, and returns.
            float x = x0 + h[2] * size * (float) Math.sin(t * Math.PI * 2);
            // Rises linearly from size above the bottom to size below the top: in a 400 px view
            // with size 24, at t 0.5 y is 400 - 24 - 0.5 × 352 = 200.
            float y = getHeight() - size - t * (getHeight() - 2 * size);
            paint.setColor(COLORS[(int) h[1]]);
            // Fades linearly from opaque to clear over the heart's life.
            paint.setAlpha((int) (255 * (1f - t)));
            drawHeart(canvas, x, y, size);
        }
        if (!hearts.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    private void drawHeart(Canvas canvas, float cx, float cy, float s) {
        heart.reset();
        // The point sits 0.8 × size below the centre, and two cubic curves form the lobes, meeting
        // 0.4 × size above it.
        heart.moveTo(cx, cy + s * 0.8f);
        heart.cubicTo(cx - s * 1.6f, cy - s * 0.2f, cx - s * 0.6f, cy - s * 1.2f, cx, cy - s * 0.4f);
        heart.cubicTo(cx + s * 0.6f, cy - s * 1.2f, cx + s * 1.6f, cy - s * 0.2f, cx, cy + s * 0.8f);
        heart.close();
        canvas.drawPath(heart, paint);
    }
}
