/*
 * Sends the shared wallet requests and turns their replies into UI effects: each public method
 * shows the optional loading dialog, builds a request through ApiClient, and then parses the
 * reception envelope in the response callback. It then dismisses the dialog, shows a toast, opens
 * a page or answers a callback. Work touching dialogs, views, activities and callbacks is posted
 * to the main-looper handler, as is the counter that collectAllBalances keeps across its parallel
 * withdrawals. resultUrl and errorMessage read the envelope's result and error parts the same way
 * for every request, and null dialogs, views, listeners and callbacks are skipped.
 */
package app.game.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dc6.live.R;
import com.milavia.valvilix.utils.ConstantsUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.base.callback.ResultCallback;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;
import app.net.request.RequestBuilder;
import okhttp3.ResponseBody;

/**
 * Wallet requests shared by many screens: collecting every platform wallet back into the main
 * balance, online payment, the live-coin exchange and entering a third-party game. All answer in
 * the reception envelope {success, result, error{message}}.
 */
public class WalletRequests {

    /**
     * Work from the response callbacks is posted through this handler, so dialog, view and
     * callback code runs on the UI thread and the withdrawal counter in collectAllBalances is only
     * touched from that one thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Told when a collection has finished (MineRecyclerAdapter.OnCollectionClickListener is one). */
    public interface CollectionListener {
        /**
         * Called on the main thread once a collection has ended, whether it succeeded or failed.
         */
        void onCollectionClick();
    }

    /** Same as collectAllBalances (the mine tab's "collect" link). */
    public static void collect(Context context, LoadingDialog dialog, CollectionListener listener) {
        collectAllBalances(context, dialog, listener);
    }

    /**
     * Reads the platform balances (api/Transfer/InitData), moves every positive one back to the
     * main wallet (api/Transfer/Withdrwal, one request per platform), then tells the listener so
     * it can reload the balance. The listener is told after a failure too.
     */
    public static void collectAllBalances(Context context, LoadingDialog dialog, CollectionListener listener) {
        // The dialog is shown before the first request and dismissed only in done, so it stays up
        // across the InitData call and every withdrawal.
        show(dialog);
        // done ends every path of the collection. It is posted directly when nothing needs moving
        // or InitData fails, and otherwise it is run by the last withdrawal reply.
        Runnable done = () -> {
            dismiss(dialog);
            if (listener != null) {
                listener.onCollectionClick();
            }
        };
        RequestBuilder builder = ApiClient.getInstance().getRequest(ConstantsUtil.transferInitApi);
        builder.addAuthorization();
        builder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                JSONArray balances = null;
                try {
                    // A reply that is not JSON, lacks success or has no result object leaves
                    // balances null, which the code below treats like an empty list; a missing
                    // result throws into the catch.
                    JSONObject json = new JSONObject(response.string());
                    if (json.optBoolean("success")) {
                        balances = json.optJSONObject("result").optJSONArray("balanceResults");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A one-element array lets the nested callbacks change the count. It is set to the
                // number of positive balances before any withdrawal is sent, so an early reply
                // cannot bring it to zero while requests are still going out.
                int[] pending = {0};
                if (balances != null) {
                    for (int i = 0; i < balances.length(); i++) {
                        JSONObject balance = balances.optJSONObject(i);
                        // This test must match the skip test in the loop below: a balance counted
                        // here but never sent would keep pending above zero, and done would never
                        // run.
                        if (balance != null && balance.optDouble("amount", 0) > 0) {
                            pending[0]++;
                        }
                    }
                }
                // With no positive balance, for example balances [0, 0] or null, no request is
                // sent and done is posted at once, so the dialog still closes and the listener
                // still fires.
                if (pending[0] == 0) {
                    MAIN.post(done);
                    return;
                }
                for (int i = 0; i < balances.length(); i++) {
                    JSONObject balance = balances.optJSONObject(i);
                    if (balance == null || balance.optDouble("amount", 0) <= 0) {
                        continue;
                    }
                    JsonRequestBuilder transfer = ApiClient.getInstance().postRequest(ConstantsUtil.withdrawalApi);
                    transfer.addParam("amount", balance.optString("amount"));
                    // plate carries the balance's plateId, so each request names the platform
                    // wallet it empties.
                    transfer.addParam("plate", balance.optString("plateId"));
                    transfer.setBasicAuth();
                    transfer.setJsonContentType();
                    transfer.execute(new ResponseCallback<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody body) {
                            // A success reply counts down without its body being read, so a
                            // refused withdrawal still counts as finished.
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request counts down too; otherwise one network error would
                            // leave the dialog open for good.
                            finish();
                        }

                        private void finish() {
                            MAIN.post(() -> {
                                // The decrement runs on the main looper. For example, three
                                // positive balances start pending at 3; the replies bring it to 2,
                                // 1 and 0, and only the third runs done.
                                if (--pending[0] == 0) {
                                    done.run();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                // InitData itself failed. After the toast, done still closes the dialog and tells
                // the listener.
                ToastUtil.showToast(context, context.getString(R.string.toast_request_error));
                MAIN.post(done);
            }
        });
    }

    /** Submits an online payment and opens the payment page the server answers with. */
    public static void submitPayment(Activity activity, int payId, double amount, LoadingDialog dialog) {
        show(dialog);
        JsonRequestBuilder builder = ApiClient.getInstance().postRequest(ConstantsUtil.submitPayApi);
        builder.addParam("payId", payId);
        builder.addParam("amount", amount);
        builder.setBasicAuth();
        builder.setJsonContentType();
        builder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                // The dialog is dismissed first, so it closes whatever the reply holds, including
                // a body that cannot be parsed.
                dismissOnMain(dialog);
                try {
                    JSONObject json = new JSONObject(response.string());
                    if (json.optBoolean("success")) {
                        String url = resultUrl(json);
                        // The page opens through the main looper with an ACTION_VIEW intent, so it
                        // is shown by whichever app handles the URL rather than inside this app.
                        MAIN.post(() -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
                    } else {
                        ToastUtil.showToast(activity, errorMessage(activity, json));
                    }
                } catch (Exception e) {
                    // This branch is reached when the body is not JSON or reading it fails; the
                    // dialog has already been dismissed.
                    ToastUtil.showToast(activity, activity.getString(R.string.toast_parse_data_error));
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissOnMain(dialog);
                ToastUtil.showToast(activity, activity.getString(R.string.toast_request_error));
            }
        });
    }

    /**
     * Exchanges amount of the main balance for live coins. The callback gets (true, result) on
     * success and (false, message) otherwise; the balances the result carries are stored first,
     * so a caller that shows the stored ones shows the new ones.
     */
    public static void transferToWallet(Activity activity, double amount, LoadingDialog dialog, ResultCallback callback) {
        show(dialog);
        JsonRequestBuilder builder = ApiClient.getInstance().postRequest(ConstantsUtil.exchangeLiveBalanceApi);
        builder.addParam("amount", amount);
        builder.setBasicAuth();
        builder.setJsonContentType();
        builder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                dismissOnMain(dialog);
                try {
                    JSONObject json = new JSONObject(response.string());
                    if (json.optBoolean("success")) {
                        JSONObject result = json.optJSONObject("result");
                        // Both balances are stored only when the result has both keys, so a
                        // partial result never updates one and leaves the other stale.
                        if (result != null && result.has("balance") && result.has("huaBalance")) {
                            PrefsStore.setBalance(activity, result.optDouble("balance"));
                            // huaBalance is read as a long, so any fraction in the server's value
                            // is dropped; balance keeps its fraction as a double.
                            PrefsStore.setHuaBalance(activity, result.optLong("huaBalance"));
                        }
                        ToastUtil.showToast(activity, activity.getString(R.string.request_success));
                        // The callback receives the raw result, which is an object, a plain value
                        // or null when absent, and it gets it after the stores above.
                        answer(callback, true, json.opt("result"));
                    } else {
                        String message = errorMessage(activity, json);
                        ToastUtil.showToast(activity, message);
                        answer(callback, false, message);
                    }
                } catch (Exception e) {
                    // A parse failure shows no toast, only the callback with the exception's
                    // message; the dialog has already been dismissed.
                    answer(callback, false, e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissOnMain(dialog);
                ToastUtil.showToast(activity, activity.getString(R.string.toast_request_error));
                // The error's message is passed on as is and may be null.
                answer(callback, false, e.getMessage());
            }
        });
    }

    /**
     * Logs in to a third-party game (api/GameLogin/GameLogin) and opens the game page the server
     * answers with in the app's web view. The view is kept disabled while the request runs.
     */
    public static void enterGame(Context context, String gameCode, String plate, String gameType, String gameName,
                                 LoadingDialog dialog, View view) {
        show(dialog);
        // Disabling the view stops repeat taps from sending a second login while this one runs.
        if (view != null) {
            view.setEnabled(false);
        }
        JsonRequestBuilder builder = ApiClient.getInstance().postRequest(ConstantsUtil.gameLoginApi);
        builder.addParam("gameCode", gameCode);
        builder.addParam("plate", plate);
        builder.addParam("gameType", gameType);
        builder.setBasicAuth();
        builder.setJsonContentType();
        builder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                // finish runs before parsing, so the dialog closes and the view is enabled again
                // whatever the reply turns out to be.
                finish();
                try {
                    JSONObject json = new JSONObject(response.string());
                    if (json.optBoolean("success")) {
                        String url = resultUrl(json);
                        // The URL is read here, but the intent is built and started on the main
                        // looper; gameName becomes the page title.
                        MAIN.post(() -> context.startActivity(gameIntent(context, url, gameName)));
                    } else {
                        ToastUtil.showToast(context, errorMessage(context, json));
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, context.getString(R.string.toast_parse_data_error));
                }
            }

            @Override
            public void onError(Throwable e) {
                finish();
                ToastUtil.showToast(context, context.getString(R.string.toast_request_error));
            }

            // Both steps are posted together, so the dialog and the view's enabled state change on
            // the UI thread.
            private void finish() {
                MAIN.post(() -> {
                    dismiss(dialog);
                    if (view != null) {
                        view.setEnabled(true);
                    }
                });
            }
        });
    }

    /**
     * The game page in WebViewActivity with the extras IntentLauncher.createGameWebIntent puts.
     * Named by class name: WebViewActivity sits in the start-up cycle, which this class must not
     * need to compile.
     */
    private static Intent gameIntent(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.milavia.valvilix.WebViewActivity");
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isTitleBar", false);
        intent.putExtra("isShowDragView", true);
        intent.putExtra("isToken", false);
        intent.putExtra("isGame", true);
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK. An Activity context starts the page in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** result is the page URL itself or an object holding it under "url". */
    private static String resultUrl(JSONObject json) {
        // With an object result, the URL is its url field; otherwise result itself is read as
        // text. A missing field gives an empty string either way, because optString returns ""
        // when absent.
        JSONObject result = json.optJSONObject("result");
        return result != null ? result.optString("url") : json.optString("result");
    }

    /**
     * Falls back to the generic request-error text when there is no error object or its message is
     * empty, so the toast is never blank.
     */
    private static String errorMessage(Context context, JSONObject json) {
        JSONObject error = json.optJSONObject("error");
        String message = error == null ? "" : error.optString("message");
        return message.isEmpty() ? context.getString(R.string.toast_request_error) : message;
    }

    /**
     * Posts the answer to the main looper. A null callback makes the call do nothing, so callers
     * may pass none.
     */
    private static void answer(ResultCallback callback, boolean success, Object data) {
        if (callback != null) {
            MAIN.post(() -> callback.onResult(success, data));
        }
    }

    private static void show(LoadingDialog dialog) {
        if (dialog != null) {
            dialog.showDialog();
        }
    }

    private static void dismiss(LoadingDialog dialog) {
        if (dialog != null) {
            dialog.dismissDialog();
        }
    }

    /**
     * show and dismiss run on the calling thread; this variant posts the dismissal to the main
     * looper for use from response callbacks.
     */
    private static void dismissOnMain(LoadingDialog dialog) {
        MAIN.post(() -> dismiss(dialog));
    }
}
