/*
 * Draws list items as centred text lines that move by the shared scrollOffset. Dragging changes
 * scrollOffset directly. On release, a fling or a 250 ms scroll is started toward the nearest item
 * boundary. scrollStep then copies the Scroller's position each animation frame. On the last
 * frame, settle works out selectedPosition and notifies the listener. setData,
 * setSelectedItemPosition and setItemTextSize move the wheel at once without notifying.
 */
package com.milavia.baselibrary.widgets.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items (their toString) that the user drags or flings. When the wheel comes to
 * rest it settles on the item nearest the middle line and reports that item and its position to
 * the {@link OnItemSelectedListener}.
 */
public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /**
     * Used only for the measured height.
     */
    private static final int VISIBLE_ITEM_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    private final Scroller scroller;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final float itemSpace;
    private final int textColor = 0xFF888888;
    private final int selectedTextColor = 0xFF222222;
    /**
     * Never null: setData replaces null with an empty list.
     */
    private List<?> data = new ArrayList<>();
    private OnItemSelectedListener listener;
    /**
     * Obtained on the first touch event of a gesture and recycled on up or cancel.
     */
    private VelocityTracker tracker;
    private int selectedPosition;
    /** How far the wheel is turned: item i sits on the middle line when this is i * itemHeight. */
    private int scrollOffset;
    /**
     * The finger's y position already applied to scrollOffset.
     */
    private float lastY;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // After forceFinished, computeScrollOffset returns false. The runnable then stops
            // without calling settle, so a stopped animation reports nothing.
            if (scroller.computeScrollOffset()) {
                scrollOffset = scroller.getCurrY();
                invalidate();
                // Scroller marks itself finished on the frame that reaches the final position, so
                // settle sees the resting offset.
                if (scroller.isFinished()) {
                    settle();
                } else {
                    postOnAnimation(this);
                }
            }
        }
    };

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration conf = ViewConfiguration.get(context);
        minFlingVelocity = conf.getScaledMinimumFlingVelocity();
        maxFlingVelocity = conf.getScaledMaximumFlingVelocity();
        itemSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        // Keeps the old position in range: with 3 items a position of 7 becomes 2; an empty list
        // gives 0.
        selectedPosition = Math.max(0, Math.min(selectedPosition, this.data.size() - 1));
        // Stops a running animation so it cannot overwrite the offset set next.
        scroller.forceFinished(true);
        scrollOffset = selectedPosition * itemHeight();
        requestLayout();
        invalidate();
    }

    /** Turns the wheel to the position; it is kept even when given before the data. */
    public void setSelectedItemPosition(int position) {
        // With no data only negatives are cut to 0, so a position of 4 is kept and later clamped
        // by setData.
        selectedPosition = Math.max(0, data.isEmpty() ? position : Math.min(position, data.size() - 1));
        scroller.forceFinished(true);
        scrollOffset = selectedPosition * itemHeight();
        invalidate();
    }

    /** Text size in pixels. */
    public void setItemTextSize(int size) {
        paint.setTextSize(size);
        // Item height depends on text size, so the offset is recomputed to keep the same item in
        // the middle.
        scrollOffset = selectedPosition * itemHeight();
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int itemHeight() {
        // Font line spacing plus the 12dp gap, truncated to whole pixels.
        return (int) (paint.getFontSpacing() + itemSpace);
    }

    private int maxOffset() {
        // The offset of the last item; 0 when there are none.
        return Math.max(0, data.size() - 1) * itemHeight();
    }

    private int nearestOffset(int offset) {
        int h = itemHeight();
        // With h 40, an offset of 130 gives 3.25, which rounds to item 3. The result is clamped to
        // the last item, giving offset 120 when at least 4 items exist.
        int position = Math.round((float) offset / h);
        return Math.max(0, Math.min(position, data.size() - 1)) * h;
    }

    private void settle() {
        // An empty wheel never reports a selection.
        if (data.isEmpty()) {
            return;
        }
        selectedPosition = Math.round((float) scrollOffset / itemHeight());
        if (listener != null) {
            listener.onItemSelected(this, data.get(selectedPosition), selectedPosition);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (Object item : data) {
            textWidth = Math.max(textWidth, paint.measureText(String.valueOf(item)));
        }
        // Width fits the widest item text; height fits VISIBLE_ITEM_COUNT rows. resolveSize lets
        // the parent's spec override both.
        int width = (int) Math.ceil(textWidth) + getPaddingLeft() + getPaddingRight();
        int height = itemHeight() * VISIBLE_ITEM_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Moves the baseline so the text is centred vertically on its line. For example, ascent
        // -30 and descent 8 give a shift of 11.
        float baselineShift = -(paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < data.size(); i++) {
            // Item i's distance from the middle line. With h 40 and offset 80, item 2 is at 0 and
            // item 3 is at 40 below.
            float distance = i * h - scrollOffset;
            // Items more than one row beyond the view's half height are not drawn.
            if (Math.abs(distance) > getHeight() / 2f + h) {
                continue;
            }
            // Only an item within half a row of the middle gets the dark colour, so the highlight
            // changes during a drag as items cross the line.
            paint.setColor(Math.abs(distance) < h / 2f ? selectedTextColor : textColor);
            canvas.drawText(String.valueOf(data.get(i)), centerX, centerY + distance + baselineShift, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel does not consume the touch, so it passes to the views behind.
        if (data.isEmpty()) {
            return false;
        }
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                scroller.forceFinished(true);
                // Drops a pending frame so an interrupted animation does not settle on a stale
                // offset.
                removeCallbacks(scrollStep);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up gives a positive dy, which raises the offset and brings
                // later items up.
                int dy = (int) (lastY - event.getY());
                scrollOffset = Math.max(0, Math.min(maxOffset(), scrollOffset + dy));
                // Subtracting the truncated dy keeps the lost fraction. For example, lastY 100 and
                // y 94.6 give dy 5 and lastY 95, so the remaining 0.4 counts on the next move.
                lastY -= dy;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) tracker.getYVelocity();
                tracker.recycle();
                tracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // Velocity is negated because an upward finger (negative y velocity) must
                    // raise the offset. The fling is bounded to 0..maxOffset.
                    scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, 0, maxOffset());
                    // Moves the fling's end onto an item boundary, so it stops exactly on an item.
                    scroller.setFinalY(nearestOffset(scroller.getFinalY()));
                } else {
                    // A slow release eases to the nearest item in 250 ms. With no movement, dy is
                    // 0, but the scroll still runs and settle then reports the current item.
                    scroller.startScroll(0, scrollOffset, 0, nearestOffset(scrollOffset) - scrollOffset, 250);
                }
                // Both branches hand the animation to scrollStep, which ends in settle.
                postOnAnimation(scrollStep);
                break;
            default:
                break;
        }
        return true;
    }
}
