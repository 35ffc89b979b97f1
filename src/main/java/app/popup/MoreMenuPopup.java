/*
 * Full-screen-width popup menu whose entries rise and fade in one after another when shown. The
 * constructor inflates the layout, sends every entry's clicks to one listener and hides most
 * entries, recording them in hiddenItems. showAt then displays the window and animates each
 * recorded entry back in, staggered by its position in that list. Clicks go to the listener set by
 * setOnMoreItemClickListener, which must be set before any entry is tapped.
 */
package app.popup;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class MoreMenuPopup extends PopupWindow {
    public RelativeLayout contentLayout;
    public Activity activity;
    public LinearLayout quickInLayout;
    public LinearLayout quickOutLayout;
    public LinearLayout downLayout;
    public RelativeLayout msgCenterLayout;
    public LinearLayout batRecordLayout;
    public LinearLayout accountDetailLayout;
    public LinearLayout rechargeRecordLayout;
    public LinearLayout outRecordLayout;
    public LinearLayout netLayout;
    public TextView userNameView;
    public ImageView avatarView;
    public OnMoreItemClickListener listener;
    /**
     * Insertion order sets each entry's reveal delay in showAt.
     */
    public List<View> hiddenItems = new ArrayList<>();
    /**
     * Bound to the looper of the thread that builds the popup, so the delayed reveals run on that
     * thread.
     */
    public Handler handler = new Handler();
    public int screenHeight;
    public int screenWidth;


    public MoreMenuPopup(Activity activity) {
        this.activity = activity;
        initViews();
    }

    /**
     * Uses the system display density, so 75 dp at density 3 gives 225 px.
     */
    public float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public final void initViews() {
        Rect localRect = new Rect();
        this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        // 获取手机高度、宽度(不包括下方导航座高度)
        DisplayMetrics dm = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Resources res = activity.getResources();
        // Reads the platform's status_bar_height dimension by name.
        int statusBarHeight = res.getDimensionPixelSize(
                res.getIdentifier("status_bar_height", "dimen", "android"));
        screenWidth = dm.widthPixels;
        // For example, with a 2400 px display, density 3 and a 72 px status bar, the height is
        // 2400 - 225 + 72 = 2247 px.
        screenHeight = dm.heightPixels-(int)dpToPx(75)+statusBarHeight;
        setWidth(screenWidth);
        setHeight(screenHeight);
        contentLayout = (RelativeLayout) LayoutInflater.from(this.activity).inflate(R.layout.dialog_more_layout, null);
        quickInLayout = contentLayout.findViewById(R.id.dialog_more_ll_quick_in);
        quickOutLayout = contentLayout.findViewById(R.id.dialog_more_ll_quick_out);
        downLayout = contentLayout.findViewById(R.id.dialog_more_ll_down);
        msgCenterLayout = contentLayout.findViewById(R.id.dialog_more_ll_msg_center);
        batRecordLayout = contentLayout.findViewById(R.id.dialog_more_ll_bat_record);
        accountDetailLayout = contentLayout.findViewById(R.id.dialog_more_ll_account_detail);
        rechargeRecordLayout = contentLayout.findViewById(R.id.dialog_more_ll_recharge_record);
        outRecordLayout = contentLayout.findViewById(R.id.dialog_more_ll_out_record);
        netLayout = contentLayout.findViewById(R.id.dialog_more_ll_net);
        userNameView = contentLayout.findViewById(R.id.dialog_more_tv_user);
        avatarView = contentLayout.findViewById(R.id.dialog_more_img_user);
        // When not logged in, the name view keeps the text from the layout.
        if(MyApplication.getLoggedIn())
            userNameView.setText(MyApplication.getUserName());
        RelativeLayout bgLayout = contentLayout.findViewById(R.id.dialog_more_bg);
        LinearLayout serviceLayout = contentLayout.findViewById(R.id.dialog_more_ll_service);
        // Clearing first keeps entries from being recorded twice if this runs again.
        hiddenItems.clear();
        // The avatar, name, background and service views get clicks but are never hidden, so they
        // stay visible and are not animated.
        bindItemClick(avatarView);
        bindItemClick(userNameView);
        bindItemClick(quickInLayout);
        hideItem(quickInLayout);
        bindItemClick(quickOutLayout);
        hideItem(quickOutLayout);
        bindItemClick(downLayout);
        hideItem(downLayout);
        bindItemClick(msgCenterLayout);
        hideItem(msgCenterLayout);
        bindItemClick(batRecordLayout);
        hideItem(batRecordLayout);
        bindItemClick(accountDetailLayout);
        hideItem(accountDetailLayout);
        bindItemClick(rechargeRecordLayout);
        hideItem(rechargeRecordLayout);
        bindItemClick(outRecordLayout);
        hideItem(outRecordLayout);
        bindItemClick(netLayout);
        hideItem(netLayout);
        bindItemClick(bgLayout);
        bindItemClick(serviceLayout);
        setContentView(contentLayout);
        setOutsideTouchable(false);
        // Being focusable lets the popup take key events, while outside touches are not passed
        // through.
        setFocusable(true);
        // Lets the window extend past the screen edges instead of being pushed back inside them.
        setClippingEnabled(false);



    }

    /**
     * GONE keeps the entry hidden until showAt, and recording it here is what makes showAt animate
     * it.
     */
    public final void hideItem(View view) {
        view.setVisibility(View.GONE);
        hiddenItems.add(view);
    }

    /**
     * Item点击事件
     */
    public final void bindItemClick(View layout) {
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so a listener must be set before any tap.
                listener.onMoreItemClick(v);
            }
        });
    }



    public void setUserName(String name) {
        if (userNameView != null)
            userNameView.setText(name);
    }

    /**
     * Each hidden entry starts after (i % 5) × 100 ms. The nine recorded entries therefore start
     * at 0, 100, 200, 300, 400, 0, 100, 200 and 300 ms, in two waves.
     */
    public void showAt(View parent) {
        // 显示窗口
        showAtLocation(parent, Gravity.START | Gravity.TOP, 0, 0);
        for (int i = 0; i < hiddenItems.size(); i++) {
            View item = hiddenItems.get(i);
            // INVISIBLE keeps the entry's layout space, so entries do not shift as each one
            // becomes visible.
            item.setVisibility(View.INVISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    item.setVisibility(View.VISIBLE);
                    // Moves the entry up from 500 px below its place while it fades from
                    // transparent to opaque.
                    ValueAnimator animator1 = ObjectAnimator.ofFloat(item, "translationY", 500f, 0f);
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(item, "alpha", 0f, 1f);
                    animator1.setDuration(500);
                    // The evaluator makes the entry overshoot its resting place before settling,
                    // and its duration value cancels out of the curve.
                    BackEaseEvaluator evaluator = new BackEaseEvaluator();
                    evaluator.setDuration(150);
                    animator1.setEvaluator(evaluator);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(500);
                    // The set's duration and interpolator apply to both child animators, so the
                    // rise and the fade run over 500 ms together.
                    set.setInterpolator(new LinearOutSlowInInterpolator());
                    set.playTogether(animator1, animator2);
                    set.start();
                }
            }, (i%5)*100);
        }
    }

    public interface OnMoreItemClickListener {
        void onMoreItemClick(View view);
    }

    public void setOnMoreItemClickListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }


}
