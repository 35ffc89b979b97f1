/*
 * Shows a small draggable panel as a system overlay window through the application's
 * WindowManager. Construction stores the starting position and builds the window parameters,
 * show() and hide() add or remove the view, and setAspectRatio() resizes it. Touches are
 * intercepted once a finger moves past the touch slop, and onTouchEvent then moves the window so
 * the grabbed point follows the finger. offsetX and offsetY first hold the window's starting
 * position; after each ACTION_DOWN they hold the grab point inside the view.
 */
package com.milavia.valvilix.live.playerViewManager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dc6.live.R;

import app.core.base.utils.DataFormatUtil;
import app.core.base.util.NumberUtils;

public class FloatView extends FrameLayout {

  public WindowManager windowManager;
  public WindowManager.LayoutParams layoutParams;
  public int downRawX, downRawY;
  public int offsetX, offsetY;

  /**
   * Offsets are stored before initView() because setupLayoutParams() copies them into the window
   * position.
   */
  public FloatView(@NonNull Context context, int offsetX, int offsetY) {
    super(context);
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    initView();
  }

  /**
   * Adds the view only when a WindowManager exists and the view is not yet attached, so repeated
   * calls cannot add it twice; returns whether it was added.
   */
  public boolean show() {
    if (windowManager != null) {
      if (!isAttachedToWindow()) {
        windowManager.addView(this, layoutParams);
        return true;
      }
    }
    return false;
  }

  public final void initView() {
    setBackgroundColor(Color.parseColor("#F2000000"));
    int padding = DataFormatUtil.dp2px(getContext(), 1.0F);
    setPadding(padding, padding, padding, padding);
    setupLayoutParams();
  }

  public final void setupLayoutParams() {
    windowManager = DataFormatUtil.getWindowManager(getContext().getApplicationContext());
    layoutParams = new WindowManager.LayoutParams();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else {
      layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    }
    layoutParams.format = PixelFormat.TRANSLUCENT;
    layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    layoutParams.windowAnimations = R.style.FloatWindowAnimation;
    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
    final int width = DataFormatUtil.dp2px(getContext(), 140.0F);
    layoutParams.width = width;
    // Height is width × 30 / 17 in integer pixels, e.g. a 420 px width gives 12600 / 17 = 741 px.
    layoutParams.height = width * 30 / 17;
    layoutParams.x = offsetX;
    layoutParams.y = offsetY;
  }

  public boolean hide() {
    if (windowManager != null) {
      if (isAttachedToWindow()) {
        // Removes the window synchronously rather than on a later frame.
        windowManager.removeViewImmediate(this);
        return true;
      }
    }
    return false;
  }

  public WindowManager getmWindowManager() {
    return windowManager;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Multi-touch gestures are never intercepted, so child views keep them.
    if (ev.getPointerCount() > 1) {
      return false;
    }
    boolean ev_result = false;     //决定onInterceptTouchEvent的返回值
    final int action = ev.getAction();
    switch (action) {
      case (MotionEvent.ACTION_MOVE):
        float dx = java.lang.Math.abs(ev.getRawX() - downRawX);
        float dy = java.lang.Math.abs(ev.getRawY() - downRawY);
        // Returning true takes the rest of the gesture from child views, so a drag moves the
        // window instead of acting on them.
        if (dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() || dy > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
          ev_result = true;
        }
        break;
      case (MotionEvent.ACTION_CANCEL):
        break;
      case (MotionEvent.ACTION_UP):
        break;
      case (MotionEvent.ACTION_DOWN):
        downRawX = (int) ev.getRawX();
        downRawY = (int) ev.getRawY();
        offsetX = (int) ev.getX();
        // Status bar height is added to the vertical grab offset, so the window's y ends up as
        // rawY minus both the touch y and the status bar height.
        offsetY = (int) (ev.getY() + DataFormatUtil.getStatusBarHeight(getContext()));
        break;
    }
    return ev_result;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getPointerCount() > 1) {
      return super.onTouchEvent(event);
    }
    int action = event.getAction();
    switch (action) {
      case MotionEvent.ACTION_MOVE:
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        // Example: grabbed at (30, 40 + status bar) with the finger now at raw (500, 900), the
        // window moves to (470, 860 − status bar).
        layoutParams.x = rawX - offsetX;
        layoutParams.y = rawY - offsetY;
        windowManager.updateViewLayout(this, layoutParams);
        break;
    }
    return super.onTouchEvent(event);
  }

  public void setAspectRatio(double videoHeight) {
    // Non-positive heights keep the current window height. The window is refreshed only while
    // attached; otherwise the new size takes effect at the next show().
    if (videoHeight > 0) {
      layoutParams.height = (int) NumberUtils.applyRatio(layoutParams.width, videoHeight);
    }
    setLayoutParams(layoutParams);
    if (isAttachedToWindow()) {
      windowManager.updateViewLayout(this, layoutParams);
    }
  }
}
