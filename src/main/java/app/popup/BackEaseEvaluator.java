/*
 * Animator evaluator with a back-ease-out curve that overshoots the end value before settling on
 * it.
 */
package app.popup;

import android.animation.TypeEvaluator;

public class BackEaseEvaluator implements TypeEvaluator<Float> {
    public float duration = 0;

    public Float easeOutBack (float time,float begin,float change,float duration) {
        float s = 1.70158f;
        // Time is duration times fraction, so this reduces to fraction minus 1. At fraction 0 the
        // result is begin, and at fraction 1 it is begin plus change.
        float postFix = time/duration - 1f;
        return (change*(postFix*postFix*((s+1)*postFix + s) + 1) + begin);
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        return easeOutBack(duration*fraction, startValue, endValue - startValue, duration);
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }
}
