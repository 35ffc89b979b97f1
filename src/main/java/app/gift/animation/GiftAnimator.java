package app.gift.animation;

import android.animation.AnimatorSet;
import android.view.View;

import com.milavia.valvilix.live.gift.GiftFrameLayout;

/**
 * 具体的动画由对应的执行类实现
 */
public interface GiftAnimator {


    /**
     * 礼物上移动画
     */
    AnimatorSet playRise(GiftFrameLayout where, View listView);

    /**
     * 礼物滑动动画
     */
    AnimatorSet playExit(GiftFrameLayout where, View listView);

    /**
     * 礼物数量更新
     *
     * @param isFirst 是否首次显示
     */
    AnimatorSet updateCount(GiftFrameLayout where, View where2, boolean isFirst);
}
