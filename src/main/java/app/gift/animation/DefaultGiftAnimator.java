/*
 * Gives GiftAnimator fixed timings for a gift row: a two-stage rise and fade, a slide in from the
 * right, and a count update on the row's number label. Slide start and end, and the end of a count
 * update, are reported back to the GiftFrameLayout through its callbacks.
 */
package app.gift.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.dc6.live.R;
import com.milavia.valvilix.live.gift.GiftFrameLayout;

public class DefaultGiftAnimator implements GiftAnimator {

    /**
     * 礼物分两段上移并淡出
     *
     * @param where 礼物控件
     * @return 已启动的动画集合
     */
    @Override
    public AnimatorSet playRise(GiftFrameLayout where, View view) {
        // Stage one lifts the row from 0 to -50 px and fades alpha from 1 to 0.5 over 400 ms.
        // Stage two continues to -100 px and alpha 0, so after 800 ms the row is invisible and 100
        // px above where it started.
        ObjectAnimator visToInvis = ObjectAnimator.ofPropertyValuesHolder(
                where,
                PropertyValuesHolder.ofFloat("translationY", 0f, -50f),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0.5f)
        );
        visToInvis.setStartDelay(0);
        visToInvis.setDuration(400);

        ObjectAnimator invisToVis = ObjectAnimator.ofPropertyValuesHolder(
                where,
                PropertyValuesHolder.ofFloat("translationY", -50f, -100f),
                PropertyValuesHolder.ofFloat("alpha", 0.5f, 0f)
        );
        invisToVis.setStartDelay(0);
        invisToVis.setDuration(400);


        AnimatorSet animatorSet = new AnimatorSet();
        // after() holds the second stage until the first ends, and the set is already running when
        // returned.
        animatorSet.play(invisToVis).after(visToInvis);
        animatorSet.start();

        return animatorSet;
    }

    /**
     * 礼物水平滑动动画
     *
     * @param where 礼物控件
     * @return 已启动的动画集合
     */
    @Override
    public AnimatorSet playExit(final GiftFrameLayout where, View view) {
        //从右向左滑到原位
        ObjectAnimator animator = AnimatorFactory.createSlide(where, 1500f, 0, 1000, new DecelerateInterpolator());
        // The listener forwards slide start and end to the layout, passing true at the end.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                where.onSlideAnimationEnd(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                where.onSlideAnimationStart();
            }
        });
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(animator);
        animSet.start();
        return animSet;
    }

    /**
     * 礼物数量更新
     *
     * @param where   礼物控件
     * @param isFirst 是否首次显示
     * @return 始终为 null
     */
    @SuppressLint("SetTextI18n")
    @Override
    public AnimatorSet updateCount(final GiftFrameLayout where, View view, boolean isFirst) {
        // The label is looked up in the passed view, which must contain R.id.item_gift_tv_num.
        final TextView tv_gift_number = (TextView) view.findViewById(R.id.item_gift_tv_num);
        if (isFirst) {
            //第一次就直接显示了
            tv_gift_number.setVisibility(View.VISIBLE);
            tv_gift_number.setText("x " + where.getCombo());
            where.onComboAnimationEnd();
        } else {
            // Later updates only pulse the label and do not set its text here. The layout hears
            // onComboAnimationEnd when the 300 ms pulse ends, rather than at once as on first
            // show.
            ObjectAnimator animator = AnimatorFactory.createPulse(tv_gift_number);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    where.onComboAnimationEnd();
                }
            });
            animator.start();
        }
        return null;
    }
}
