/*
 * Shrinks the view from double size through 1.5 to normal around its centered pivot, while it
 * fades in over 1.5 times that duration, 750 ms by default.
 */
package app.ui.dialog;

import android.animation.ObjectAnimator;
import android.view.View;

public class ZoomInAnimator extends DialogAnimator {

    @Override
    public void animateView(View view) {

        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "scaleX", 2.0f, 1.5f,1f).setDuration(duration),
                ObjectAnimator.ofFloat(view, "scaleY", 2.0f, 1.5f,1f).setDuration(duration),
                ObjectAnimator.ofFloat(view, "alpha", 0,1).setDuration(duration*3/2));
    }
}
