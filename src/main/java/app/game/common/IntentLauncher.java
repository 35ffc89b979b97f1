/*
 * Builds Intents for the app's screens and starts some of them directly. The create methods return
 * an Intent with extras for the caller to start, while the open and start methods launch the
 * screen themselves. The web builders all target WebViewActivity and differ only in which flag
 * extras they set. Two helpers open an external browser through ACTION_VIEW and show a toast when
 * the link fails the check or cannot be opened. startRecharge composes a deposit page URL from
 * stored session values and passes it to createWebViewIntent.
 */
package app.game.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.dc6.live.R;
import com.milavia.valvilix.MainActivity;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.WebViewActivity;
import com.milavia.valvilix.beans.AnchorHomeBean;
import com.milavia.valvilix.beans.MsgMailBean;
import com.milavia.valvilix.beans.TopUpRecordReportBean;
import com.milavia.valvilix.beans.WithdrawRecordBean;
import com.milavia.valvilix.game.GameHallActivity;
import com.milavia.valvilix.live.LiveActivity;
import com.milavia.valvilix.live.topup.TopUpFromLiveActivity2;
import com.milavia.valvilix.mine.activity.LiveVipManifestActivity;
import com.milavia.valvilix.mine.activity.MessageActivity;
import com.milavia.valvilix.mine.activity.MessageDetailActivity;
import com.milavia.valvilix.mine.activity.MineUpdatePswActivity;
import com.milavia.valvilix.mine.activity.RecordReportActivity;
import com.milavia.valvilix.mine.activity.TopUpActivity;
import com.milavia.valvilix.mine.activity.TopUpDetailsActivity;
import com.milavia.valvilix.mine.activity.TopUpReportActivity;
import com.milavia.valvilix.mine.activity.WithdrawMoneyActivity;
import com.milavia.valvilix.utils.ConstantsUtil;

import java.util.ArrayList;
import java.util.List;

public class IntentLauncher {
    public static Intent createGameHallIntent(Context context, int id, String gameId, String plate) {

        Intent intent = new Intent(context, GameHallActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("gameId", gameId);
        intent.putExtra("plate", plate);
        return intent;
    }

    /**
     * Sets isSport true and no title or flag extras, unlike the other WebViewActivity builders.
     */
    public static Intent createSportWebIntent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isSport", true);
        return intent;
    }

    /**
     * Same extras as createWebViewIntent, plus isGame set to true.
     */
    public static Intent createGameWebIntent(Context context, String url, String title, boolean isTitleBar, boolean isShowDragView, boolean isToken) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isTitleBar", isTitleBar);
        intent.putExtra("isShowDragView", isShowDragView);
        intent.putExtra("isToken", isToken);
        intent.putExtra("isGame", true);
        return intent;
    }

    /**
     * Appends lang, name and dom query parameters by plain string concatenation, so url should
     * carry no query string of its own, and the values are not URL-encoded. The http check runs on
     * the composed string, not on url alone.
     */
    public static void openUrl(Context context, String url) {
        String lang = MyApplication.getApiHost();
        String newUrl = url + "?lang=" + lang + "&name=" + PrefsStore.getUserName(context) + "&dom=" + ConstantsUtil.outApiUrl;
        if (newUrl.contains("http")) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(newUrl);
                intent.setData(content_url);
                // Any exception from parsing or startActivity, such as ActivityNotFoundException
                // when no browser is installed, ends in the try-again toast.
                context.startActivity(intent);
            } catch (Exception e) {
                ToastUtil.showToast(context.getString(R.string.try_again_later));
            }
        } else {
            ToastUtil.showToast(context.getString(R.string.link_is_illegal_s));
        }
    }

    public static void openLink(Context context, String url) {
        // Unlike openUrl, a null or empty url is rejected first, and the url is opened unchanged.
        if (StringUtils.isEmpty(url)) {
            ToastUtil.showToast(context.getString(R.string.try_again_later));
            return;
        }
        // This is a substring test, so any url containing http anywhere passes, https links
        // included.
        if (url.contains("http")) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                context.startActivity(intent);
            } catch (Exception e) {
                ToastUtil.showToast(context.getString(R.string.try_again_later));
            }
        } else {
            ToastUtil.showToast(context.getString(R.string.link_is_illegal_s));
        }
    }

    public static void startRecharge(Context context) {
        String lang = MyApplication.getApiHost();
        String currency = "vn";
        // Maps the host value to a page language. If it contains en the result is en, otherwise if
        // it contains CN the result is cn, otherwise vn. The tests are case-sensitive and en is
        // checked first, so a value containing both en and CN gives en.
        if (lang.contains("en")) {
            currency = "en";
        } else {
            if (lang.contains("CN")) {
                currency = "cn";
            }
        }
        // Query values are concatenated without encoding, and the currency, session and user ids
        // are read from PrefsStore at call time.
        String url = ApiConfig.baseUrl + "/api/page/deposit?" + "currencyId=" + PrefsStore.getIdModCurrency(context) + "&IP=" + NetworkUtil.getIpAddress(context) + "&lang=" + currency + "&layout=1&sessionId=" + PrefsStore.getSessionId(context) + "&userId=" + PrefsStore.getUserId(context) + "&webId=" + ApiConfig.webId;
        // Opens the page with a title bar, no drag view and isToken false.
        context.startActivity(createWebViewIntent(context, url, context.getString(R.string.tv_recharge), true, false, false));
    }

    public static Intent createTopUpIntent(Context context, String uid) {
        Intent intent = new Intent(context, TopUpActivity.class);
        intent.putExtra("uid", uid);
        return intent;
    }

    public static Intent createTopUpLiveIntent(Context context, String type) {
        Intent intent = new Intent(context, TopUpFromLiveActivity2.class);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * Always sets isToken true and leaves isShowDragView unset.
     */
    public static Intent createTokenWebIntent(Context context, String url, String title, boolean isTitleBar) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isTitleBar", isTitleBar);
        intent.putExtra("isToken", true);
        return intent;
    }

    public static Intent createWebViewIntent(Context context, String url, String title, boolean isTitleBar, boolean isShowDragView, boolean isToken) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isTitleBar", isTitleBar);
        intent.putExtra("isShowDragView", isShowDragView);
        intent.putExtra("isToken", isToken);
        return intent;
    }

    public static Intent createWithdrawIntent(Context context) {
        return new Intent(context, WithdrawMoneyActivity.class);
    }

    public static void openTopUpReport(Activity activity, int type) {
        Intent intent = new Intent(activity, TopUpReportActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    public static void openLiveRoom(Activity activity, int id, List<AnchorHomeBean> list) {
        // Defaults to 0 when id is not in the list. The loop has no break, so with duplicate ids
        // the last match wins: ids [5, 8, 5] with id 5 give position 2.
        int currentPosition = 0;
        for (int i = 0; i < list.size(); i++) {
            if (id == list.get(i).getId()) {
                currentPosition = i;
            }
        }
        Intent intent = new Intent(activity, LiveActivity.class);
        intent.putExtra("currentPosition", currentPosition);
        // The list must be an ArrayList at runtime, or this cast throws ClassCastException.
        intent.putParcelableArrayListExtra("anchor_list", (ArrayList<? extends Parcelable>) list);
        activity.startActivity(intent);
    }

    public static void openVipManifest(Activity activity) {
        activity.startActivity(new Intent(activity, LiveVipManifestActivity.class));
    }

    public static void startLogoutMain(Context context) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK. The pair removes the current task's
        // activities so MainActivity becomes the new root, and NEW_TASK also allows starting from
        // a non-Activity context.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.putExtra("logout", true);
        context.startActivity(mainIntent);
    }

    public static void openMessagesForResult(Activity activity, int requestCode) {
        // The result comes back to this activity's onActivityResult with this requestCode.
        activity.startActivityForResult(new Intent(activity, MessageActivity.class), requestCode);
    }

    public static void openMessageDetail(Context context, MsgMailBean item) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("item", item);
        context.startActivity(intent);
    }

    public static void openRecordReport(Context context, int toBettingOrAccount) {
        Intent intent = new Intent(context, RecordReportActivity.class);
        intent.putExtra("toBettingOrAccount", toBettingOrAccount);
        context.startActivity(intent);
    }

    /**
     * Both beans are put into the same Intent whatever the type.
     */
    public static void openTopUpDetails(Context context, int type, TopUpRecordReportBean topUpRecordReportBean, WithdrawRecordBean withdrawBean) {
        Intent intent = new Intent(context, TopUpDetailsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("topuprecord", topUpRecordReportBean);
        intent.putExtra("withdrawBean", withdrawBean);
        context.startActivity(intent);
    }

    public static void openUpdatePassword(Context context, int type) {
        Intent intent = new Intent(context, MineUpdatePswActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
