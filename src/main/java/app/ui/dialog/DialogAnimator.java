/*
 * Base for entrance animations: animate centers the pivot, lets the subclass add its animators to
 * one AnimatorSet using the current duration, then starts the set. Duration defaults to 500 ms,
 * and setDuration2 must come before animate.
 */
package app.ui.dialog;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class DialogAnimator {

    public long duration = 500;

    public AnimatorSet animatorSet = new AnimatorSet();

    public AnimatorSet getAnimatorSet() {

        return animatorSet;
    }

    public void animate(final View view) {

        centerPivot(view);
        animateView(view);
        animatorSet.start();
    }

    public void centerPivot(View view) {

        view.setPivotX(view.getMeasuredWidth() / 2.0f);

        view.setPivotY(view.getMeasuredHeight() / 2.0f);
    }

    public void setDuration2(long duration) {

        this.duration = duration;
    }

    public abstract void animateView(View view);
}
