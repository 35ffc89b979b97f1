/*
 * Wraps a SuspensionControlView in a touch layer that sends its own touch events to a
 * GestureDetector. A confirmed single tap toggles the controls, a double tap resizes the floating
 * window, and all other gestures are left unhandled.
 */
package com.milavia.valvilix.live.suspension;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SuspensionController extends FrameLayout implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, View.OnTouchListener {
    public SuspensionControlView controlView;
    public GestureDetector gestureDetector;


    public SuspensionController(@NonNull Context context) {
        super(context);
        setup();
    }

    /**
     * Each constructor calls this once. Calling it again would add the same controlView a second
     * time, and addView throws when a child already has a parent.
     */
    public void setup() {
        gestureDetector = new GestureDetector(getContext(),this);
        setOnTouchListener(this);
        if (controlView == null) {
            controlView = new SuspensionControlView(getContext());
        }
        addView(controlView);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down keeps the detector receiving the rest of the gesture. Without it,
        // taps and double taps would never be reported.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        controlView.scaleWindow();
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    /**
     * This fires only after the double-tap timeout passes with no second tap, so a double tap
     * resizes the window without also toggling the controls.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        controlView.toggleControls();
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The listener is set on this view itself, so touches reach the detector only when no
        // child has consumed them first.
        return gestureDetector.onTouchEvent(event);
    }

    public SuspensionController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

}
