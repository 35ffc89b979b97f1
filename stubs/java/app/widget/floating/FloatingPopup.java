/*
 * Inflates a layout into the activity's decor view at a given spot, tags it so show or dismiss
 * with that tag removes the earlier one first, and, when draggable, moves it by each touch's raw
 * movement since the last event.
 */
package app.widget.floating;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the in-activity float of EasyFloat 1.x (com.github.princekin-f:EasyFloat, served
 * only by JitPack) under the name the app imports: a layout laid over the activity's window at a
 * given spot, found and removed again by its tag.
 */
public class FloatingPopup {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static void dismiss(Activity activity, String tag) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View view = decor.findViewWithTag(tag);
        if (view != null) {
            decor.removeView(view);
        }
    }

    public static class Builder {
        private final Activity activity;
        private String tag;
        private int layoutId;
        private boolean draggable = true;
        private Animator animator;
        private int x, y;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        public Builder setAnimator(Animator animator) {
            this.animator = animator;
            return this;
        }

        public Builder setLocation(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        @SuppressLint("ClickableViewAccessibility")
        public void show() {
            dismiss(activity, tag);
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            View view = LayoutInflater.from(activity).inflate(layoutId, decor, false);
            view.setTag(tag);
            view.setX(x);
            view.setY(y);
            if (draggable) {
                float[] last = new float[2];
                view.setOnTouchListener((v, e) -> {
                    if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                        v.setX(v.getX() + e.getRawX() - last[0]);
                        v.setY(v.getY() + e.getRawY() - last[1]);
                    }
                    last[0] = e.getRawX();
                    last[1] = e.getRawY();
                    return true;
                });
            }
            decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (animator != null) {
                animator.setTarget(view);
                animator.start();
            }
        }
    }
}
