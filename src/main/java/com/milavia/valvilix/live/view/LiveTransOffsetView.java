/*
 * A screen-sized touch layer that drags a list of views sideways and turns vertical swipes into
 * next or previous callbacks. Horizontal movement builds up in offsetX and is applied to every
 * view in views as translationX. On release, settle animates them to 0 or maxOffset, which is the
 * screen width. A gesture becomes vertical once its summed Y travel exceeds offsetX. Such a
 * gesture resets the offset and, on lift, goes to scrollListener instead of settle. Nothing
 * responds while views is empty or an animation is running.
 */
package com.milavia.valvilix.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import app.game.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动的左右滑动边界声明
 */

public class LiveTransOffsetView extends View {

    public LiveTransOffsetView(Context context) {
        super(context);
        initSizes(context);
    }

    public LiveTransOffsetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSizes(context);
    }

    public LiveTransOffsetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes(context);
    }

    public int screenWidth, screenHeight;
    public boolean touchEnabled = true;
    /**
     * True when the views rest at translation 0; false when they rest shifted right by maxOffset.
     */
    public boolean atStart = true;

    public List<View> views = new ArrayList<>();
    public float lastX, lastY, totalDeltaY;
    public float offsetX;
    public int maxOffset;
    /**
     * Obtained at construction, recycled on detach and obtained again on reattach.
     */
    public VelocityTracker velocityTracker = VelocityTracker.obtain();
    public boolean isVerticalScroll = false;

    public final void initSizes(Context context){
        screenWidth = DensityUtil.getScreenWidth(context);
        screenHeight = DensityUtil.getScreenHeight(context);
        maxOffset =  DensityUtil.getScreenWidth(context);
    }


    // Snaps the views to the nearer side, flipping sides once dragged more than 80px
    public final void settle(){
        // Measures the drag from the current resting side. At start with offsetX 120, the change
        // is 120, above 80, so the views flip to maxOffset. From the far side with maxOffset 1080
        // and offsetX 1030, the change is -50, so they stay.
        int change = (int) (atStart? offsetX : offsetX - maxOffset);
        if (Math.abs(change) > 80){
            atStart = !atStart;
        }
        // Touch stays off until a view's 300 ms animation ends and its end action turns it back
        // on.
        touchEnabled = false;
        offsetX = atStart? 0 : maxOffset;
        for( View v : views) {
            v.animate().translationX(offsetX).setDuration(300)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            touchEnabled = true;
                        }
                    });
        }
    }

    public final void applyOffset(){
        // Jumps without animation so the views track the finger during a drag.
        for( View v : views) v.setTranslationX(offsetX);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.EXACTLY)
        );
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Replaces the tracker recycled in onDetachedFromWindow, so onTouchEvent has one again
        // after reattaching.
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on a down means no further events of that gesture reach this view.
        if(views.isEmpty() || !touchEnabled) return false;
        velocityTracker.addMovement(event);
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                totalDeltaY = 0f;
                isVerticalScroll = false;
                lastX = event.getX();
                lastY = event.getY();
                event.getY();
                break;

            case MotionEvent.ACTION_CANCEL:
                settle();
                break;

            case MotionEvent.ACTION_MOVE:
                // Units of 1 give velocity in pixels per millisecond. Because it is computed only
                // on moves, the value read on lift is from the last move.
                velocityTracker.computeCurrentVelocity(1);
                float deltaX = event.getX() - lastX;
                float deltaY = event.getY() - lastY;
                offsetX += deltaX;
                totalDeltaY += deltaY;
                // After moves summing to 50 px vertically and 20 px horizontally, the gesture
                // turns vertical and the views return to 0. The flag then stays set until the next
                // down. When the views rest at maxOffset, offsetX starts there, so the vertical
                // case needs more than that much Y travel.
                if (Math.abs(totalDeltaY) > Math.abs(offsetX)){
                    isVerticalScroll = true;
                    offsetX = 0;
                }
                // Stops leftward drags at 0; there is no upper bound.
                if(offsetX < 0) offsetX = 0;
                applyOffset();

                lastX = event.getX();
                lastY = event.getY();

                event.getY();

                break;

            case MotionEvent.ACTION_UP:
                // A vertical gesture below both thresholds ends without settle, leaving the views
                // at the offset of 0 set during the moves.
                if (isVerticalScroll) {
                    String totalMessage = "mTr>> " + totalDeltaY;
                    String velocityMessage = "mTr2>> " + velocityTracker.getYVelocity() * 100;

                    float velocity = velocityTracker.getYVelocity();
                    // This fires on more than 80px of travel or 0.3 px/ms speed either way. Positive
                    // velocity, meaning downward, goes to previous. scrollListener must be set by
                    // then.
                    if (Math.abs(totalDeltaY) > 80 || Math.abs(velocityTracker.getYVelocity()) * 100 > 30) {
                        if (velocity > 0)
                            scrollListener.onScrollPrevious();
                        else
                            scrollListener.onScrollNext();
                        break;
                    }
                } else {
                    settle();
                }
                break;

        }
        // Consumes every handled event so the rest of the gesture keeps arriving here.
        return true;
    }

    // listeners

    public void setOnScrollNextListener(OnScrollListener l){
        this.scrollListener = l;
    }

    public OnScrollListener scrollListener;

    public interface OnScrollListener{
        void onScrollPrevious();
        void onScrollNext();
    }
}
