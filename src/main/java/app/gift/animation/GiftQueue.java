/*
 * Queues incoming gifts and shows at most maxCount GiftFrameLayout rows in a LinearLayout at once.
 * display merges a gift into a showing row with the same gift and sender, or hands it to enqueue,
 * which may merge it into a waiting entry. fillSlots moves the head of the queue into a new row
 * when a slot is free. When a row finishes, removeGift plays its exit animation, removes the row
 * and calls fillSlots again. fillSlots reads container, maxCount and animator, so init and
 * setAnimator should run before gifts arrive. After release the queue is null and display ignores
 * new gifts.
 */
package app.gift.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.milavia.valvilix.live.bean.GiftModel;
import com.milavia.valvilix.live.gift.GiftFrameLayout;

import java.util.ArrayList;

public class GiftQueue implements GiftFrameLayout.GiftAnimationListener {

    public int maxCount;
    public GiftAnimator animator;
    public Context context;
    public LinearLayout container;
    /**
     * Waiting gifts in arrival order; poll takes from index 0, and release sets the list to null.
     */
    public ArrayList<GiftModel> queue;

    public interface GiftFinishCallback {
        void onFinish();
    }

    /**
     * Cancels the pending tasks and animations of every row before removing them, then empties the
     * container. The container must already have been set by init.
     */
    public synchronized void release() {
        if (queue != null) {
            queue.clear();
            queue = null;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            GiftFrameLayout giftLayout = (GiftFrameLayout) container.getChildAt(i);
            if (giftLayout != null) {
                giftLayout.cancelTasks();
                giftLayout.releaseAnimations();
            }
        }
        container.removeAllViews();
    }

    @Override
    public void onGiftFinished(GiftFrameLayout layout) {
        removeGift(layout, layout.getmIndex());
    }

    public GiftQueue(Context context) {
        this.context = context;
        queue = new ArrayList<>();
    }

    /**
     * 入队
     *
     * @param data    礼物
     * @param isMerge 是否与排队中的相同礼物合并
     */
    public final void enqueue(GiftModel data, boolean isMerge) {
        // With nothing waiting, the gift goes straight to fillSlots. That shows it at once when a
        // slot is free, and otherwise leaves it at the head of the queue.
        if (queue != null && queue.size() == 0) {
            //直接放到屏幕上显示礼物动画
            queue.add(data);
            fillSlots();
        } else {
            if (isMerge) {
                int i = 0;
                boolean isFind = false;
                // Merging adds counts into the first waiting entry with the same gift and sender.
                // A waiting g1 from u1 with count 3 plus a new g1 from u1 with count 2 becomes one
                // entry with count 5, and the new model is dropped.
                while (i < queue.size()) {//在排队队列中查找相同礼物和送礼人
                    GiftModel giftModel = queue.get(i);
                    if (giftModel.getGiftId().equals(data.getGiftId()) && giftModel.getSendUserId().equals(data.getSendUserId())) {
                        giftModel.setGiftCount(giftModel.getGiftCount() + data.getGiftCount());
                        isFind = true;
                        break;
                    }
                    i++;
                }
                if (!isFind) { //没有找到时放入排队队列
                    queue.add(data);
                }
            } else {
                //不合并时直接放入排队队列
                queue.add(data);
            }
        }
    }

    /**
     * 出队
     *
     * @return 队首礼物，队列为空时为 null
     */
    public final synchronized GiftModel poll() {
        if (queue.size() == 0) {
            return null;
        }
        GiftModel giftShowData = queue.get(0);
        queue.remove(0);
        return giftShowData;
    }

    public synchronized boolean isEmpty() {
        return queue == null || queue.size() == 0;
    }


    /**
     * 以合并方式显示礼物
     *
     * @param where 需要显示的礼物
     */
    public void show(GiftModel where, final GiftFinishCallback callback) {

        display(where, true, callback);
    }

    /**
     * 显示
     *
     * @param where   对象
     * @param isMerge 是否合并
     * @param call    未找到正在显示的相同礼物时的回调
     */
    public void display(GiftModel where, boolean isMerge, GiftFinishCallback call) {
        //判空
        if (queue == null) {
            return;
        }
        //是否合并 true 是
        if (isMerge) {
            /*
             * 在正在显示的礼物中查找
             */
            for (int i = 0; i < container.getChildCount(); i++) {
                GiftFrameLayout child = (GiftFrameLayout) container.getChildAt(i);
                /*
                 * 是showing状态的礼物 && 相同礼物ID && 相同送礼人
                 */
                if (child.isShowing() && child.getCurrentGiftId().equals(where.getGiftId()) && child.getCurrentSendUserId().equals(where.getSendUserId())) {
                    // A positive jump combo is passed to setGiftCount in place of the gift count.
                    // The send time is taken from the new gift.
                    if (where.getJumpCombo() > 0) {
                        child.setGiftCount(where.getJumpCombo());
                    } else {
                        child.setGiftCount(where.getGiftCount());
                    }
                    if (where == null) {
                        child.setSendGiftTime(System.currentTimeMillis());
                    } else {
                        child.setSendGiftTime(where.getSendGiftTime());
                    }
                    // A gift merged into a showing row is neither queued nor reported to call.
                    return;
                }
            }
            /*
             * 正在显示的礼物中没有找到相同礼物
             */
            if (call != null) {
                // call runs only when merging found no showing match, and the gift is still queued
                // afterwards. Without merging, call never runs.
                call.onFinish();
            }
        }
        /*
         * 先放在排队队列 等待空闲位置显示
         */
        enqueue(where, isMerge);
    }

    /**
     * 移除礼物效果，退出动画结束后从等待队列中拉取礼物显示
     */
    public final void removeGift(final GiftFrameLayout layout, int position) {
        // Clearing showing first stops display from merging new gifts into a row that is leaving.
        layout.setShowing(false);
        AnimatorSet animatorSet = layout.startExitAnimation(animator);
        if (animatorSet != null) {
            /*
             * 退出动画结束回调
             */
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    layout.setEnd(true);
                    layout.setGiftViewEndVisibility(isEmpty());
                    getContainer(GiftQueue.this).removeView(layout);
                    // Removing the row frees a slot, and fillSlots takes the next waiting gift
                    // into it.
                    fillSlots();
                }
            });
        }
    }

    public static LinearLayout getContainer(GiftQueue where) {
        return where.container;
    }

    /**
     * 设置动画管理类
     */
    public GiftQueue setAnimator(GiftAnimator ga) {
        this.animator = ga;
        return this;
    }

    /**
     * 初始化
     */
    public GiftQueue init(LinearLayout container, @NonNull int maxCount) {
        if (maxCount <= 0) {
            throw new IllegalArgumentException("必须大于0");
        }

        // init only takes effect on an empty container. With rows already present, it returns
        // without storing container or maxCount or installing the transition.
        if (container.getChildCount() > 0) {
            return this;
        }

        this.container = container;
        /*
         * 最大可容纳子项数目
         */
        this.maxCount = maxCount;
        /*
         * 子项增删时的布局过渡动画
         */
        LayoutTransition transition = new LayoutTransition();
        // Each setAnimator installs the transition's own default for that change type, so rows get
        // the stock LayoutTransition effects when added or removed.
        transition.setAnimator(LayoutTransition.CHANGE_APPEARING, transition.getAnimator(LayoutTransition.CHANGE_APPEARING));
        transition.setAnimator(LayoutTransition.APPEARING, transition.getAnimator(LayoutTransition.APPEARING));
        transition.setAnimator(LayoutTransition.DISAPPEARING, transition.getAnimator(LayoutTransition.DISAPPEARING));
        transition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, transition.getAnimator(LayoutTransition.CHANGE_DISAPPEARING));
        container.setLayoutTransition(transition);
        return this;
    }

    /**
     * 有空闲位置时取出队首礼物显示
     */
    public synchronized void fillSlots() {
        if (isEmpty()) {
            return;
        }
        // With maxCount 2 and two rows showing, nothing happens and the gift waits until
        // removeGift frees a slot.
        if (container.getChildCount() < maxCount) {
            GiftFrameLayout giftFrameLayout = new GiftFrameLayout(context);
            giftFrameLayout.setmIndex(0);
            giftFrameLayout.setGiftAnimationListener(this);
            // The container's layout params are cast to RelativeLayout.LayoutParams, so its parent
            // must be a RelativeLayout. The added rule pins the container to the parent's bottom.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            container.addView(giftFrameLayout);
            // poll removes the head gift, and the enter animation starts only if bindGift accepts
            // it.
            if (giftFrameLayout.bindGift(poll())) {
                giftFrameLayout.startEnterAnimation(animator);
            }
        }
    }
}
