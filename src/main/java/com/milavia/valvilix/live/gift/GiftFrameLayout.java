package com.milavia.valvilix.live.gift;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.live.bean.GiftModel;

import app.gift.animation.GiftAnimator;

/**
 * One gift banner in the room's gift column (GiftQueue): sender, gift and a combo count. It
 * slides in, counts up as more of the same gift from the same sender arrives, and asks its
 * listener to take it away once no more has come for a while.
 */
public class GiftFrameLayout extends FrameLayout {

    /** How long a banner stays after its last gift. */
    static final long STAY_MS = 3000;

    public interface GiftAnimationListener {
        void onGiftFinished(GiftFrameLayout layout);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = this::finish;
    private final View giftView;
    private GiftAnimationListener listener;
    private GiftAnimator animator;
    private AnimatorSet runningSet;
    private GiftModel gift;
    private int index;
    private boolean showing;
    private boolean end;
    private boolean counting;
    /** Count on screen, and the count received so far. */
    private int combo;
    private int total;

    public GiftFrameLayout(Context context) {
        super(context);
        giftView = LayoutInflater.from(context).inflate(R.layout.item_gift_frame, this, false);
        addView(giftView);
    }

    public void setGiftAnimationListener(GiftAnimationListener listener) {
        this.listener = listener;
    }

    public void setmIndex(int index) {
        this.index = index;
    }

    public int getmIndex() {
        return index;
    }

    /**
     * Shows the gift's sender, name and image. Returns false for no gift.
     */
    public boolean bindGift(GiftModel gift) {
        if (gift == null) {
            return false;
        }
        this.gift = gift;
        combo = gift.getGiftCount();
        total = combo;
        end = false;
        ((TextView) giftView.findViewById(R.id.item_gift_tv_user_name)).setText(gift.getSendUserName());
        ((TextView) giftView.findViewById(R.id.item_gift_tv_gift_name)).setText(gift.getGiftName());
        ((TextView) giftView.findViewById(R.id.item_gift_tv_num)).setVisibility(INVISIBLE);
        Glide.with(getContext()).load(MyApplication.getInviteCode() + "/" + gift.getGiftId() + ".png")
                .into((ImageView) giftView.findViewById(R.id.item_gift_img_gift));
        return true;
    }

    public void startEnterAnimation(GiftAnimator animator) {
        this.animator = animator;
        showing = true;
        setVisibility(VISIBLE);
        runningSet = animator.playExit(this, giftView);
    }

    public AnimatorSet startExitAnimation(GiftAnimator animator) {
        handler.removeCallbacks(finishTask);
        runningSet = animator.playRise(this, giftView);
        return runningSet;
    }

    public void onSlideAnimationStart() {
        giftView.setVisibility(VISIBLE);
    }

    /** The slide-in has ended: the count appears. */
    public void onSlideAnimationEnd(boolean done) {
        counting = true;
        animator.updateCount(this, giftView, true);
    }

    /**
     * A count step has ended: shows what arrived meanwhile, else waits out the stay time.
     */
    public void onComboAnimationEnd() {
        if (combo < total) {
            combo = total;
            ((TextView) giftView.findViewById(R.id.item_gift_tv_num)).setText("x " + combo);
            animator.updateCount(this, giftView, false);
            return;
        }
        counting = false;
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, STAY_MS);
    }

    /** More of the same gift: adds count to the total shown. */
    public void setGiftCount(int count) {
        total += count;
        if (showing && !counting && animator != null) {
            counting = true;
            handler.removeCallbacks(finishTask);
            onComboAnimationEnd();
        }
    }

    /** The time of the latest gift, from which the stay time runs again. */
    public void setSendGiftTime(long time) {
        if (gift != null) {
            gift.setSendGiftTime(time);
        }
        if (!counting && showing) {
            handler.removeCallbacks(finishTask);
            handler.postDelayed(finishTask, STAY_MS);
        }
    }

    private void finish() {
        if (listener != null) {
            listener.onGiftFinished(this);
        }
    }

    public int getCombo() {
        return combo;
    }

    public String getCurrentGiftId() {
        return gift == null ? "" : gift.getGiftId();
    }

    public String getCurrentSendUserId() {
        return gift == null ? "" : gift.getSendUserId();
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    /** Hides the ended banner when nothing waits to take its place. */
    public void setGiftViewEndVisibility(boolean nothingWaiting) {
        if (end && nothingWaiting) {
            setVisibility(INVISIBLE);
        }
    }

    public void cancelTasks() {
        handler.removeCallbacks(finishTask);
    }

    public void releaseAnimations() {
        if (runningSet != null) {
            runningSet.cancel();
            runningSet = null;
        }
    }
}
