/*
 * Builds a floating action menu laid directly on the activity's window: a round toggle pinned to
 * the middle of the right edge, plus three image items (back, wallet, refresh) that start hidden.
 * attach must run first, because it fills the item list and creates the toggle, bubble and
 * callback that the click handlers and toggleItems rely on. Clicking the toggle checks whether the
 * first item is visible to decide the menu's state, then either fans the items out in a column
 * above or below the toggle or animates them back onto it. A bubble popup anchored to the toggle
 * appears two seconds after attach, and its result with code 2 also closes an open menu.
 */
package ui.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dc6.live.R;

import app.core.base.callback.ResultCallback;
import app.core.base.util.ScreenUtils;
import app.core.base.widget.BubblePopup;
import app.game.common.IntentLauncher;

import java.util.ArrayList;
import java.util.List;

public class FloatingMenu {

    /**
     * Receiver for the back item; onSelected is called only when the back item is tapped.
     */
    public interface MenuCallback{
        public void onSelected();
    }
    private Activity activity;
    /**
     * Item size in pixels, passed straight to LayoutParams; the expand step also uses it as the
     * distance between stacked items.
     */
    private int itemHeight =140;
    /**
     * Item width in pixels; it sets the right-side X position (screen width minus 120) and the
     * first gap when the menu opens downward.
     */
    private int itemWidth =120;
    /**
     * Filled by addMenuViews in the order back, wallet, refresh. That order is the stacking order
     * from the toggle outward, and the visibility of index 0 serves as the open or closed flag.
     */
    private List<ImageView> items =new ArrayList<>();
    private MenuCallback listener;
    /**
     * Set in attach; receives (true, 3) when the refresh item is tapped.
     */
    private ResultCallback callback;
    private BubblePopup bubble;

    public FloatingMenu(Activity activity, MenuCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }


    /**
     * 收起菜单动画效果
     * @param anchor 锚点
     */
    private void spreadItems(View anchor) {
        // This is the collapse step, despite the method name. Each item animates from its current
        // opened position back to the anchor's X and Y.
        for (int i = 0; i < items.size(); i++) {
            // Only x of this point is used; Y is taken from the anchor directly.
            PointF endPoint = new PointF();
            endPoint.x = anchor.getX();
            ObjectAnimator animatorH = ObjectAnimator.ofFloat(items.get(i), "translationX", items.get(i).getTranslationX(),endPoint.x);
            ObjectAnimator animatorV = ObjectAnimator.ofFloat(items.get(i), "translationY", items.get(i).getTranslationY(),anchor.getY());
            // The items spin a full turn while they travel, the same as when they open.
            ObjectAnimator animController = ObjectAnimator.ofFloat(items.get(i), "rotation", 0, 360);
            AnimatorSet set = new AnimatorSet();
            set.setDuration(500);
            set.play(animatorH).with(animatorV).with(animController);
            set.start();
            // When a set ends, its listener hides every item, not only the one it animated, so the
            // first set to finish hides the whole column.
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

    }

    /**
     * 设置菜单布局参数
     */
    private FrameLayout.LayoutParams buildLayoutParams(int ml, int mt, int mr, int mb) {
        // Width and height are raw pixel sizes, so items are the same size in pixels whatever the
        // screen density.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, itemHeight);
        params.setMargins(ml, mt, mr, mb);
        return params;
    }

    /**
     * 添加菜单
     */
    private void addMenuViews() {
        //back
        ImageView back_iv = new ImageView(activity);
        // All three items are created INVISIBLE, so the menu starts closed and toggleItems takes
        // its opening branch on the first click.
        back_iv.setScaleType(ImageView.ScaleType.FIT_XY);
        back_iv.setImageResource(R.mipmap.ic_back_bg);
        back_iv.setVisibility(View.INVISIBLE);
        back_iv.setBackgroundColor(activity.getResources().getColor(R.color.dragView_bg));
        items.add(back_iv);
        //wallet
        ImageView wallet_iv = new ImageView(activity);
        wallet_iv.setScaleType(ImageView.ScaleType.FIT_XY);
        wallet_iv.setImageResource(R.mipmap.ic_wallet);
        wallet_iv.setVisibility(View.INVISIBLE);
        wallet_iv.setBackgroundColor(activity.getResources().getColor(R.color.dragView_bg));
        items.add(wallet_iv);
        //refresh
        ImageView refresh_iv = new ImageView(activity);
        refresh_iv.setScaleType(ImageView.ScaleType.FIT_XY);
        refresh_iv.setImageResource(R.mipmap.ic_shuaxin);
        refresh_iv.setVisibility(View.INVISIBLE);
        refresh_iv.setBackground(activity.getDrawable(R.drawable.shape_botton_radius_bg_gray));
        // Adding in this order fixes each item's index, and with it its distance from the toggle
        // when the menu opens.
        items.add(refresh_iv);
        
        FrameLayout.LayoutParams backParams = buildLayoutParams(0, 0, 0, 0);
        FrameLayout.LayoutParams walletlayoutParams = buildLayoutParams(0, 0, 0, 0);
        FrameLayout.LayoutParams refreshlayoutParams = buildLayoutParams(0, 0, 0, 20);
        back_iv.setPadding(10, 20, 10, 20);
        wallet_iv.setPadding(10, 20, 10, 20);
        refresh_iv.setPadding(10, 20, 10, 20);
        // The items go onto the window's decor view, so they sit above the activity's whole layout
        // and use window coordinates for translation.
        FrameLayout container = (FrameLayout) activity.getWindow().getDecorView();
        container.addView(back_iv, backParams);
        container.addView(wallet_iv, walletlayoutParams);
        container.addView(refresh_iv, refreshlayoutParams);

        //back
        back_iv.setOnClickListener(this::onBackClick);
        //wallet
        wallet_iv.setOnClickListener(this::onWalletClick);
        //refresh
        refresh_iv.setOnClickListener(this::onRefreshClick);
    }
    
    /**
     * The back item only forwards to the listener and does nothing else itself.
     */
    private void onBackClick(View v) {
        if (listener != null) {
            listener.onSelected();
        }
    }

    private void onWalletClick(View v) {
        IntentLauncher.startRecharge(activity);
    }

    /**
     * Reports the refresh tap to the callback given to attach, with code 3 as the result object.
     */
    private void onRefreshClick(View v){
        if(callback!=null){
            callback.onResult(true,3);
        }
    }

    public void attach(ResultCallback callback) {
        this.callback = callback;
        // Items are added before the toggle, so the toggle is drawn on top of them where they
        // overlap.
        addMenuViews();
        ImageView toggle_iv = new ImageView(activity);
        toggle_iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        toggle_iv.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
        toggle_iv.setBackground(activity.getDrawable(R.drawable.shape_oval_gray));
        toggle_iv.setPadding(20, 20, 20, 20);
        // The toggle goes on the window beside the items, at the middle of the right edge.
        FrameLayout.LayoutParams toggleParams = buildLayoutParams(0, 0, 0, 0);
        toggleParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        ((FrameLayout) activity.getWindow().getDecorView()).addView(toggle_iv, toggleParams);
        //点击展开
        toggle_iv.setOnClickListener(this::onToggleClick);

        // The bubble is anchored to the toggle and offset by itemWidth. It is not focusable and
        // closes on an outside touch, so it does not take input from the activity.
        BubblePopup.Builder builder =new BubblePopup.Builder();
        builder.setContext(activity);
        builder.setWidth(140);
        builder.setHeight(60);
        builder.setFocusable(false);
        builder.setMargin(itemWidth);
        builder.setAnchor(toggle_iv);
        builder.setOutsideTouchable(true);
        bubble =builder.build();
        // Posting on the toggle delays the bubble by two seconds after attach.
        toggle_iv.postDelayed(new Runnable() {
            @Override
            public void run() {
                bubble.show(true);
            }
        }, 2000);
        bubble.setCallback(new ResultCallback() {
            @Override
            public void onResult(boolean success, Object obj) {
                // Collapses only when the bubble reports success with code 2 while the menu is
                // open; any other result is ignored.
                if(success&&(Integer)obj==2&&items.get(0).getVisibility()==View.VISIBLE){
                    //collapse the menu if it is open
                    spreadItems(toggle_iv);
                    // Puts back the plain oval that the expand step replaced with a rounded-edge
                    // shape.
                    toggle_iv.setBackground(activity.getDrawable(R.drawable.shape_oval_gray));
                }
            }
        });
    }

    private void onToggleClick(View v){
        toggleItems(v);
    }
    /**
     * 展开收缩菜单
     */
    private void toggleItems(View anchor) {
            // Item 0 being visible means the menu is open, so this click closes it.
            if(items.get(0).getVisibility()==View.VISIBLE){
                spreadItems(anchor);
                anchor.setBackground(activity.getDrawable(R.drawable.shape_oval_gray));
            }else{
            // Opening: each item is made visible and then animated from the toggle out to its own
            // slot.
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setVisibility(View.VISIBLE);
                PointF endPoint = new PointF();
                // Items line up against the screen edge nearest the toggle. On a 1080-pixel-wide
                // screen with the toggle on the right, X ends at 1080 - 120 = 960; on the left
                // half it is 0.
                if (anchor.getX() < ScreenUtils.getScreenWidth() / 2) {
                    endPoint.x = 0;
                } else {
                    endPoint.x = ScreenUtils.getScreenWidth() - itemWidth;
                }

                // With the toggle in the lower half, items stack upward in steps of 140. From Y =
                // 1000 they end at 860, 720 and 580.
                if (anchor.getY() > ScreenUtils.getScreenHeight() / 2) {
                    endPoint.y = anchor.getY() - itemHeight * (i + 1);
                    if (i == items.size() - 1) {
                        // The last item ends farthest from the toggle, so it gets the rounded top
                        // and the toggle gets a rounded bottom, giving the column and toggle one
                        // outline.
                        items.get(i).setBackground(activity.getDrawable(R.drawable.shape_top_radius_bg_gray));
                    }
                    anchor.setBackground(activity.getDrawable(R.drawable.shape_botton_radius_bg_gray));
                } else {
                    // In the upper half the first gap is itemWidth (120) and later steps are 140.
                    // From Y = 300 the items end at 420, 560 and 700.
                    if(i==0){
                        endPoint.y = anchor.getY() + itemWidth * (i + 1);
                    }else {
                        endPoint.y = anchor.getY() + ((i + 1)*itemHeight -itemHeight+itemWidth);
                    }

                    if (i == items.size() - 1) {
                        items.get(i).setBackground(activity.getDrawable(R.drawable.shape_botton_radius_bg_gray));
                    }
                    anchor.setBackground(activity.getDrawable(R.drawable.shape_top_radius_bg_gray));
                }
                ObjectAnimator animatorH = ObjectAnimator.ofFloat(items.get(i), "translationX", anchor.getX(),endPoint.x);
                // Vertical motion starts from the toggle's top in its parent, while horizontal
                // motion starts from its X.
                ObjectAnimator animatorV = ObjectAnimator.ofFloat(items.get(i), "translationY", anchor.getTop(),endPoint.y);
                ObjectAnimator animController = ObjectAnimator.ofFloat(items.get(i), "rotation", 0, 360);
                AnimatorSet set = new AnimatorSet();
                set.setDuration(500);
                set.play(animatorH).with(animatorV).with(animController);
                set.start();
            }
        }
    }

}
