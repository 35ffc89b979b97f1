/*
 * Opens a destination when a banner is tapped, chosen by the AdBean's action type. The types map
 * to opening the hyperlink externally, a token web page, settings, top-up, a tab switch or
 * promotions page, or entering a game parsed from a '#'-separated hyperlink. Taps whose data is
 * not an AdBean, and type 5 or any unlisted type, do nothing.
 */
package app.banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dc6.live.R;
import com.milavia.baselibrary.banner.listener.OnBannerListener;
import com.milavia.valvilix.MainActivity;
import com.milavia.valvilix.beans.AdBean;
import com.milavia.valvilix.mine.activity.MineSetActivity;
import com.milavia.valvilix.utils.ConstantsUtil;

import app.ui.dialog.CustomDialog;
import app.core.base.callback.ResultCallback;
import app.game.common.StringUtils;
import app.game.common.ToastUtil;
import app.game.common.IntentLauncher;
import app.game.common.WalletRequests;

public class BannerClickHandler implements OnBannerListener {

    public Context context;

    public BannerClickHandler(Context context) {
        this.context = context;
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        if (data instanceof AdBean) {
            AdBean data1 = (AdBean) data;
            switch (data1.getActionType()) {
                case 0:
                    try {
                        Intent it = new Intent();
                        it.setAction(Intent.ACTION_VIEW);
                        // Nothing starts when the hyperlink is empty or there is no context; a
                        // failure to start, such as when no app handles the URI, shows a
                        // retry-later toast instead.
                        if (!StringUtils.isEmpty(data1.getHyperlink()) && context != null) {
                            it.setData(Uri.parse(data1.getHyperlink()));
                            context.startActivity(it);
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(context.getString(R.string.try_again_later));
                    }
                    break;
                case 2:
                case 6:
                    context.startActivity(IntentLauncher.createTokenWebIntent(context, data1.getHyperlink(), data1.getRemark(), true));
                    break;
                case 3:
                    context.startActivity(new Intent(context, MineSetActivity.class));
                    break;
                case 4:
                    context.startActivity(IntentLauncher.createTopUpIntent(context, ""));
                    break;
                case 5:
                    break;
                case 7:
                    // Only the exact values movie and activity act; movie switches tab only when
                    // the context is a MainActivity, and any other value does nothing.
                    if (data1.getHyperlink().equals("movie")) {
                        if (context instanceof MainActivity) {
                            ((MainActivity) context).restoreFilmTab();
                        }
                    } else if (data1.getHyperlink().equals("activity")) {
                        context.startActivity(IntentLauncher.createWebViewIntent(context, ConstantsUtil.baseUrl + "tau/activity/",
                                context.getString(R.string.promotions), true, false, true));
                    }
                    break;
                case 8:
                    // 链接格式: pid#gameType#gameCode
                    String[] arrHyperlink;
                    // Tracing the split: 'p1#slot' gives pid p1 and gameType slot with no
                    // gameCode, which opens the game hall; 'p1#slot#g1' fills all three and goes
                    // to the join dialog; 'p1' sets only pid; four or more parts leave all three
                    // null and also reach the dialog.
                    arrHyperlink = data1.getHyperlink().split("#");
                    String pid = null;
                    String gameType = null;
                    String gameCode = null;
                    if (arrHyperlink == null) {
                        ToastUtil.show(context.getString(R.string.game_maintaining));
                    } else {
                        if (arrHyperlink.length == 2) {
                            pid = arrHyperlink[0];
                            gameType = arrHyperlink[1];
                        } else if (arrHyperlink.length == 3) {
                            pid = arrHyperlink[0];
                            gameType = arrHyperlink[1];
                            gameCode = arrHyperlink[2];
                        } else if (arrHyperlink.length == 1) {
                            pid = arrHyperlink[0];
                        }
                        // Only a slot type without a game code opens the hall directly; every
                        // other combination asks for confirmation before entering a game.
                        if ("slot".equals(gameType) && TextUtils.isEmpty(gameCode)) {
                            context.startActivity(IntentLauncher.createGameHallIntent(context, 0, gameCode, pid));
                        } else {
                            CustomDialog customDialog = CustomDialog.getInstance(context);
                            // The anonymous callback can capture only effectively final locals,
                            // and these three are reassigned above, so final copies are taken.
                            String finalGameCode = gameCode;
                            String finalGameType = gameType;
                            String finalPid = pid;
                            customDialog.showMessage(context.getString(R.string.join_game_tip), new ResultCallback() {
                                @Override
                                public void onResult(boolean isSuccess, Object msg) {
                                    // The game is entered only on success with a message equal to
                                    // 1; the cast assumes msg is an Integer.
                                    if (isSuccess && 1 == (int) msg) {
                                        WalletRequests.enterGame(context, finalGameCode, finalPid, finalGameType, "", null, null);
                                    }
                                }
                            });
                            customDialog.show();
                        }
                    }
                    break;
            }
        }
    }

}
