/*
 * Shows a list of ad entries in a dialog 90% of the screen wide, with a banner that pages through
 * them and a title label that follows the selected page. onCreate sizes the window, then initView
 * inflates the layout and fills the banner, then bindListeners wires the close icon and the title.
 * Page changes go through selectPage into showItem, which stores currentIndex. Tapping the title
 * acts on the entry at that index according to its action type: types 3 to 7 each start an
 * activity or restore the film tab, and other types do nothing.
 */
package app.notice;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.dc6.live.R;
import com.milavia.baselibrary.banner.Banner;
import com.milavia.baselibrary.banner.indicator.CircleIndicator;
import com.milavia.baselibrary.banner.listener.OnPageChangeListener;
import com.milavia.baselibrary.banner.util.BannerUtils;
import com.milavia.baselibrary.widgets.RoundTextView;
import com.milavia.valvilix.MainActivity;
import com.milavia.valvilix.beans.AdBean;
import com.milavia.valvilix.dialogs.binner.AddialogAdapter;
import com.milavia.valvilix.mine.activity.MineSetActivity;
import com.milavia.valvilix.utils.ConstantsUtil;

import app.core.base.util.ScreenUtils;
import app.game.common.IntentLauncher;
import app.game.common.ToastUtil;

import java.util.List;

public class NoticeDialog extends Dialog {

    public Banner banner;
    public ImageView iv_clear;
    public RoundTextView tv_title;
    public View rootView;
    public List<AdBean> adlist;
    public int currentIndex;

    /**
     * Shows the entry's title and records the index so onTitleClick acts on the same entry. Only
     * action types 3, 4 and 5 set a tint, so other types keep whatever color the label already
     * had, such as the one set for the previous page.
     */
    public final void showItem(int index) {
        // With an empty list, showItem(0) returns here and currentIndex stays 0.
        if (adlist.size() <= index) {
            return;
        }
        tv_title.setText(adlist.get(index).getTitle());
        currentIndex = index;
        switch (adlist.get(index).getActionType()) {
            case 3:
                tv_title.setBackgroungColor(Color.parseColor("#487B99"));
                break;
            case 4:
                tv_title.setBackgroungColor(Color.parseColor("#666ED6"));
                break;
            case 5:
                tv_title.setBackgroungColor(Color.parseColor("#D6B92E"));
                break;
        }
    }

    /**
     * The list reference is kept as given, so the adapter and the title read the same list.
     */
    public NoticeDialog(@NonNull Context context, List<AdBean> list) {
        super(context, R.style.AnimationFromTop);
        adlist = list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The width is 90% of the screen, for example 972 px on a 1080 px screen, and the height
        // follows the content.
        int width =  (int)(ScreenUtils.getScreenWidth() * 0.9);

        lp.width = width;
        // Dims what lies behind the dialog by half.
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        // initView must come before bindListeners, because iv_clear and tv_title stay null until
        // initView finds them.
        initView(getContext());
        bindListeners();
    }

    public final void initView(Context ctx) {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        rootView = View.inflate(ctx, R.layout.dialog_notice, null);
        setContentView(rootView);
        banner = rootView.findViewById(R.id.banner);
        iv_clear = rootView.findViewById(R.id.iv_clear);
        tv_title = rootView.findViewById(R.id.tv_title);

        // Fills the title from the first entry before the banner sends any page event.
        showItem(0);
        AddialogAdapter ba = new AddialogAdapter(ctx, adlist);
        // The owner activity is cast to LifecycleOwner so the banner follows its lifecycle, which
        // requires the owner to implement that interface.
        banner.setAdapter(ba)
                .addBannerLifecycleObserver((LifecycleOwner) getOwnerActivity())//添加生命周期观察者
                .setBannerRound2(BannerUtils.dp2px(10))
                .setIndicator(new CircleIndicator(getContext()))
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Keeps the title and currentIndex in step with the visible page.
                        selectPage(NoticeDialog.this, position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                }).setOnBannerListener((data, position) -> {

        });
    }

    public final void bindListeners() {
        iv_clear.setOnClickListener(v -> onCloseClick(v));
        tv_title.setOnClickListener(v -> onTitleClick(v));
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onTitleClick(View v) {
        String hyperlink;
        // Acts on the entry last passed to showItem, not on a banner click position.
        AdBean adBean = adlist.get(currentIndex);
        switch (adBean.getActionType()) {
            case 3:
                getContext().startActivity(new Intent(getContext(), MineSetActivity.class));
                break;
            case 4:
                String saveTemCardsNumber = "";
                getContext().startActivity(IntentLauncher
                        .createTopUpIntent(getContext(), saveTemCardsNumber));

                break;
            case 5:
                // If no app can open the hyperlink, the try-again toast shows and the dialog
                // stays open.
                try {
                    Intent i = new Intent();
                    i.setAction("android.intent.action.VIEW");
                    i.setData(Uri.parse(adBean.getHyperlink()));
                    getContext().startActivity(i);
                } catch (Exception e) {
                    ToastUtil.showToast(getContext().getString(R.string.try_again_later));
                }
                break;
            // Opens the entry's link with its title as the page title.
            case 6:
                getContext().startActivity(IntentLauncher
                        .createTokenWebIntent(getContext(),adBean.getHyperlink(),adBean.getTitle(),true));
            break;
            case 7:
                hyperlink = adlist.get(currentIndex).getHyperlink();
                // Only the exact values "movie" and "activity" act, and any other hyperlink does
                // nothing.
                if (hyperlink.equals("movie"))
                {
                    // The film tab is restored only when the dialog was created with a MainActivity.
                    Context base = ((ContextWrapper) getContext()).getBaseContext();
                    if (base instanceof MainActivity) {
                        ((MainActivity)base).restoreFilmTab();
                    }
                }
                else if (hyperlink.equals("activity")){
                    // The page address is the shared base URL plus a fixed path, and the title
                    // comes from the promotions string.
                    getContext().startActivity(IntentLauncher
                            .createWebViewIntent(getContext(), ConstantsUtil.baseUrl+"tau/activity/",getContext().getString(R.string.promotions),true,false,true));
                }
                break;
        }
    }

    /**
     * Static bridge used by the banner's page listener to reach showItem on this dialog.
     */
    public static void selectPage(NoticeDialog noticeDialog, int position) {
        noticeDialog.showItem(position);
    }
}
