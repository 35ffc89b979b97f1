/*
 * Animator evaluator that ignores fraction and startValue and returns a random whole number up to
 * endValue on every frame.
 */
package app.game.common;

import android.animation.TypeEvaluator;

public class RandomIntEvaluator implements TypeEvaluator<Integer> {

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        return (int) Math.ceil(Math.random() * endValue);
    }
}
