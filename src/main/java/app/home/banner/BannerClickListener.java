/*
 * Routes a tap on a home banner by the BannerItem's numeric type to one destination: a tab switch,
 * the promotions web page, the game hall or a confirmed game entry, an external ACTION_VIEW link,
 * a token web page, MineSetActivity, or top-up. The only state is the Context given at
 * construction, and every launch goes through it. Types not listed in the switch do nothing.
 */
package app.home.banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dc6.live.R;
import com.milavia.baselibrary.banner.listener.OnBannerListener;
import com.milavia.valvilix.MainActivity;
import com.milavia.valvilix.mine.activity.MineSetActivity;
import com.milavia.valvilix.utils.ConstantsUtil;

import app.home.entry.BannerItem;
import app.core.base.callback.ResultCallback;
import app.ui.dialog.CustomDialog;
import app.game.common.IntentLauncher;
import app.game.common.StringUtils;
import app.game.common.ToastUtil;
import app.game.common.WalletRequests;

public class BannerClickListener implements OnBannerListener {

    public Context context;

    public BannerClickListener(Context context) {
        this.context = context;
    }

    // 供回调中读取 context
    public static Context getContext(BannerClickListener listener) {
        return listener.context;
    }

    @Override
    public void OnBannerClick(Object model, int position) {
        // The model must be a BannerItem; any other object makes this cast throw
        // ClassCastException.
        BannerItem bean = (BannerItem) model;
        switch (bean.getType()) {
            case 7:
                // Type 7 acts only on the links "movie" and "activity", and other values do
                // nothing; the tab switch also needs the context to be a MainActivity.
                if (bean.getLink().equals("movie")){
                    if (context instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) context;
                        mainActivity.restoreFilmTab();
                    }
                }else if (bean.getLink().equals("activity")){
                    context.startActivity(IntentLauncher.createWebViewIntent(context, ConstantsUtil.baseUrl+"tau/activity/", context.getString(R.string.promotions), true, false, true));
                }
                break;
            case 8://跳转游戏大厅
                // The link takes the form walletCode, walletCode#tab, or walletCode#tab#first:
                // "W1#slot" gives walletCode W1, tab slot and first null, while "W1#live#G2" fills
                // all three. Any other part count leaves all three null.
                String[] link = bean.getLink().split("#");
                String walletCode = null;
                String tab = null;
                String first = null;
                if (link == null) {
                    ToastUtil.show(context.getString(R.string.game_maintaining));
                    return;
                }
                if (link.length == 2) {
                    walletCode = link[0];
                    tab = link[1];
                } else if (link.length == 3) {
                    walletCode = link[0];
                    tab = link[1];
                    first = link[2];
                } else if (link.length == 1) {
                    walletCode = link[0];
                }
                // A slot tab with no first part skips the confirmation and opens the game hall
                // directly.
                if ("slot".equals(tab) && TextUtils.isEmpty(first)) {
                    context.startActivity(IntentLauncher.createGameHallIntent(context, 0, first, walletCode));
                    break;
                }
                // These final copies are needed because walletCode, tab and first are reassigned
                // above, and the anonymous callback can capture only effectively final locals.
                String finalWalletCode = walletCode;
                String finalTab = tab;
                String finalFirst = first;
                CustomDialog dialog = CustomDialog.getInstance(context);
                dialog.showMessage(context.getString(R.string.join_game_tip), new ResultCallback() {
                    @Override
                    public void onResult(boolean success, Object desc) {
                        if (success) {
                            // The game is entered only on success with desc equal to 1; the cast
                            // unboxes desc, so it has to be an Integer.
                            if (1== ((int) desc))
                            {
                                WalletRequests.enterGame(getContext(BannerClickListener.this), finalFirst, finalWalletCode, finalTab, "", null, null);

                            }
                        }
                    }
                });
                dialog.show();
                break;
            case 0:
            case 5:
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // Nothing launches when the link is empty or context is null; any exception
                    // from parsing or starting the activity, such as no app handling the URI, is
                    // caught and dropped.
                    if (!StringUtils.isEmpty(bean.getLink()) && context != null) {
                        Uri content_url = Uri.parse(bean.getLink());
                        intent.setData(content_url);
                        context.startActivity(intent);
                    }
                } catch (Exception ex) {
                    ex.toString();
                }
                break;
            case 2:
            case 6:
                // Types 2 and 6 open the link in the token web view, passing the banner title
                // along.
                context.startActivity(IntentLauncher.createTokenWebIntent(context, bean.getLink(), bean.getTitle(), true));
                break;
            case 3:
                context.startActivity(new Intent(context, MineSetActivity.class));
                break;
            case 4:
                context.startActivity(IntentLauncher.createTopUpIntent(context, ""));

                break;

        }
    }
}
