/*
 * Slides the view up 300 pixels into place; the fade takes 1.5 times as long, 750 ms against 500.
 */
package app.ui.dialog;

import android.animation.ObjectAnimator;
import android.view.View;

public class SlideInBottomAnimator extends DialogAnimator {

    @Override
    public void animateView(View view) {

        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "translationY", 300, 0).setDuration(duration),
                ObjectAnimator.ofFloat(view, "alpha", 0,1).setDuration(duration*3/2));
    }
}
