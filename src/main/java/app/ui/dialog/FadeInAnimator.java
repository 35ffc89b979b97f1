/*
 * Fades the view from transparent to opaque over the full duration, 500 ms by default.
 */
package app.ui.dialog;

import android.animation.ObjectAnimator;
import android.view.View;

public class FadeInAnimator extends DialogAnimator {

    @Override
    public void animateView(View view) {

        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "alpha", 0,1).setDuration(duration));
    }
}
