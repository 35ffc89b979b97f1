/*
 * Static builders for the property animators used by the gift animations: a vertical move with
 * fade-out, a horizontal slide, a scale-and-blink pulse for a count label, and a helper that
 * chains two animators. All but playSequence return unstarted animators, so the caller adds
 * listeners and starts or combines them.
 */
package app.gift.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;
import android.widget.TextView;

public class AnimatorFactory {

    /**
     * 上下移动并淡出
     *
     * @param where    移动的对象
     * @param from     起始偏移量
     * @param to       结束偏移量
     * @param duration 动画执行时间
     * @param delay    延迟时间
     * @return 动画对象
     */
    public static ObjectAnimator createFloatFade(View where, float from, float to, int duration, int delay) {
        // translationY and alpha run on one animator, so the view reaches alpha 0 exactly when it
        // reaches the end offset.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(where,
                PropertyValuesHolder.ofFloat("translationY", from, to),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        objectAnimator.setStartDelay(delay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }


    /**
     * 水平左右移动
     *
     * @return 动画对象
     */
    public static ObjectAnimator createSlide(View where, float from, float to,
                                             int duration, TimeInterpolator interpolator) {
        ObjectAnimator exitAnimator = ObjectAnimator.ofFloat(where, "translationX", from, to);
        exitAnimator.setInterpolator(interpolator);
        exitAnimator.setDuration(duration);
        return exitAnimator;
    }


    /**
     * 缩放并闪烁的数量变化效果
     *
     * @param where 文字控件
     * @return 动画对象
     */
    public static ObjectAnimator createPulse(TextView where) {
        // Each property passes three keyframes in 300 ms: scale 1.2 to 0.8 to 1 and alpha 1 to 0
        // to 1. The text therefore ends at normal size and fully visible.
        return ObjectAnimator.ofPropertyValuesHolder(where, PropertyValuesHolder.ofFloat("scaleX", 1.2f, 0.8f, 1), PropertyValuesHolder.ofFloat("scaleY", 1.2f, 0.8f, 1), PropertyValuesHolder.ofFloat("alpha", 1f, 0, 1f)).setDuration(300);
    }


    /**
     * 按顺序执行
     *
     * @param first  第一个动画
     * @param second 下一个动画
     */
    public static AnimatorSet playSequence(ObjectAnimator first, ObjectAnimator second) {
        AnimatorSet animatorSet = new AnimatorSet();
        // second begins only after first ends, and the set is already started when it is returned.
        animatorSet.play(first).before(second);
        animatorSet.start();
        return animatorSet;
    }
}
