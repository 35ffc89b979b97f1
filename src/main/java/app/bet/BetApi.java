/*
 * Sends the app's bet, check-in, balance and nickname requests, and joins or leaves chat rooms.
 * The two bet methods fill a BetBean with room and session identity from MyApplication, PrefsStore
 * and ApiConfig, then post it as JSON to the game API. They answer through a result callback plus
 * a done callback, and the game API counts code 200 as success. The other HTTP methods use the out
 * API, where code 20000 means success, data sits under "et" and error text under "ms". Their
 * results go to callbacks, toasts, stored preferences or a TextView, and the only instance state
 * is apiKey.
 */
package app.bet;

import android.content.Context;
import android.widget.TextView;

import com.dc6.live.R;
import com.milavia.baselibrary.bean.BaseRes;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.beans.AnchorHomeBean;
import com.milavia.valvilix.games.bean.BetBJLList;
import com.milavia.valvilix.games.bean.BetBean;
import com.milavia.valvilix.games.bean.BetLotteryList;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.core.base.callback.ResultCallback;
import app.base.util.DigestUtil;
import app.game.common.ApiConfig;
import app.game.common.PrefsStore;
import app.game.common.StringUtils;
import app.game.common.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;
import app.net.request.RequestBuilder;
import app.im.ChatRoomManager;

import io.rong.imlib.RongIMClient;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BetApi {

    // 签名用的密钥，拼接在签名原文的首尾
    public String apiKey = "YOUR_SIGN_KEY";



    public BetApi(ResultCallback callback) {

    }


    /**
     * Writes the room and session identity into the caller's BetBean in place, so the object
     * passed in is changed after the call. The nickname field takes MyApplication.getToken(),
     * which is the value editNickname sets to the new nickname on success.
     */
    public void placeBjlBet(final Context context, int anchorId, String chatRoomId, String gameId, String gameType, String roomId, BetBean<BetBJLList> betBJLList, final ResultCallback<String> resultCallback, final ResultCallback<Integer> doneCallback) {

        betBJLList.setAnchorId(anchorId);
        betBJLList.setChatRoomId(chatRoomId);
        betBJLList.setGameId(gameId);
        betBJLList.setGameType(gameType);
        betBJLList.setNickname(MyApplication.getToken());
        betBJLList.setRoomId(roomId);
        betBJLList.setSessionId(MyApplication.getSessionId());
        betBJLList.setToken(MyApplication.getStreamToken());
        betBJLList.setUserId(PrefsStore.getUserId(context));
        betBJLList.setUsername(PrefsStore.getUserName(context));
        betBJLList.setWebId(ApiConfig.webId);
        // Gson serializes the whole bean, so any bet list the caller already put into it goes out
        // together with these identity fields.
        String req = new Gson().toJson(betBJLList);

        String url = ConstantsUtil.gameApiUrl;
        String action = "api/memberBet";
        // The request goes to the action path under gameApiUrl. The Locale header carries
        // MyApplication.getImei(), the same value the out-API methods below use as their first
        // path segment.
        JsonRequestBuilder jsonRequestBuilder  = ApiClient.getInstance().postLanguageRequest(url, action);
        String imei = MyApplication.getImei();
        jsonRequestBuilder.addHeader("Locale", imei);
        jsonRequestBuilder.setJsonBody(req);
        jsonRequestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                // doneCallback fires with (true, 1) on every reply, before the body is parsed, and
                // also on network error. It only marks that the request has finished, while
                // resultCallback carries the outcome.
                doneCallback.onResult(true, 1);
                try {
                    // If reading the body throws IOException, resultCallback reports the generic
                    // request-error string.
                    String json = responseBody.string();
                    Type founderListType = new TypeToken<BaseRes<String>>() {
                    }.getType();
                    BaseRes<String> res = new Gson().fromJson(json, founderListType);
                    // Only code 200 counts as success and reports the literal "onResponse". Any
                    // other code reports the server's message, so callers must read the boolean
                    // rather than the text.
                    if (res.getCode() == 200) {
                        resultCallback.onResult(true, "onResponse");
                    } else {
                        resultCallback.onResult(false, res.getMessage());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    resultCallback.onResult(false, context.getString(R.string.toast_request_error));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                String tag = "betBJL-->" + throwable.toString();
                // Network failures report the generic request-error string. Here the result
                // callback runs before doneCallback, the reverse of the success path.
                resultCallback.onResult(false, context.getString(R.string.toast_request_error));
                doneCallback.onResult(true, 1);
            }
        });
    }



    /**
     * Builds its own BetBean around betList and also sets gameBetInfo. The identity fields, Locale
     * header, 200 success rule and callback order match placeBjlBet.
     */
    public void placeLotteryBet(final Context context, int anchorId, String chatRoomId, String gameId, String gameType, String roomId, String gameBetInfo, List<BetLotteryList> betList, final ResultCallback<String> resultCallback, final ResultCallback<Integer> doneCallback) {

        BetBean<BetLotteryList> betLotteryList = new BetBean<>();
        betLotteryList.setBetList(betList);
        betLotteryList.setAnchorId(anchorId);
        betLotteryList.setChatRoomId(chatRoomId);
        betLotteryList.setGameBetInfo(gameBetInfo);
        betLotteryList.setGameId(gameId);
        betLotteryList.setGameType(gameType);
        betLotteryList.setNickname(MyApplication.getToken());
        betLotteryList.setRoomId(roomId);
        betLotteryList.setSessionId(MyApplication.getSessionId());
        betLotteryList.setToken(MyApplication.getStreamToken());
        betLotteryList.setUserId(PrefsStore.getUserId(context));
        betLotteryList.setUsername(PrefsStore.getUserName(context));
        betLotteryList.setWebId(ApiConfig.webId);

        String json = new Gson().toJson(betLotteryList);


        String action = "api/memberLotteryGameBet";
        JsonRequestBuilder jsonRequestBuilder = ApiClient.getInstance().postLanguageRequest(ConstantsUtil.gameApiUrl, action);
        String imei = MyApplication.getImei();
        jsonRequestBuilder.addHeader("Locale", imei);
        jsonRequestBuilder.setJsonBody(json);
        jsonRequestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                doneCallback.onResult(true, 1);
                try {
                    String json = responseBody.string();
                    Type founderListType = new TypeToken<BaseRes<String>>() {
                    }.getType();
                    BaseRes<String> baseRes = new Gson().fromJson(json, founderListType);
                    if (baseRes.getCode() == 200) {
                        resultCallback.onResult(true, "onResponse");
                    } else {
                        resultCallback.onResult(false, baseRes.getMessage());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    resultCallback.onResult(false, context.getString(R.string.toast_request_error));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                String tag = "betLottery-->" + throwable.toString();
                resultCallback.onResult(false, context.getString(R.string.toast_request_error));
                doneCallback.onResult(true, 1);
            }
        });
    }






    /**
     * Posts a signed check-in request to the out API. On success it stores the returned balance
     * and level and passes the submitted id back.
     */
    public void submitChoice(final Context context, final int id, final int type, final String num, final String token, final ResultCallback<Integer> callback) {
        // The signed text wraps each field name and value between two copies of apiKey, in a fixed
        // order. With token "abc", id 5, type 2 and num "3" it reads apiKey +
        // "tkabcid5type2num3user_id…session_id…web_id…" + apiKey. The same values are sent as
        // parameters below, so a field changed in one place must change the same way in the other.
        String text = apiKey
                + "tk" + token
                + "id" + id
                + "type" + type
                + "num" + num
                + "user_id" + PrefsStore.getUserId(context)
                + "session_id" + PrefsStore.getSessionId(context)
                + "web_id" + ApiConfig.webId
                + apiKey;
        // The DigestUtil result is upper-cased before it is sent as the signature parameter.
        String signature = DigestUtil.digest(text).toUpperCase();
        // The path is MyApplication.getImei() joined to checkinApi with a slash, posted under
        // outApiUrl.
        String url = MyApplication.getImei() + "/" + ConstantsUtil.checkinApi;
        JsonRequestBuilder builder = ApiClient
                .getInstance()
                .postLanguageRequest(ConstantsUtil.outApiUrl, url);
        builder.setJsonContentType();
        builder.addParam("id", id);
        builder.addParam("type", type);
        builder.addParam("num", num);
        builder.addParam("signature", signature);
        builder.addParam("tk", token);
        builder.addParam("user_id", PrefsStore.getUserId(context));
        builder.addParam("session_id", PrefsStore.getSessionId(context));
        builder.addParam("web_id", ApiConfig.webId);
        builder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                try {
                    String json = response.string();
                    // With a null callback the body is read but never parsed, so balance and level
                    // are not stored either.
                    if (callback != null) {
                        JSONObject obj = new JSONObject(json);
                        int code = obj.optInt("code");
                        if (code == 20000) {
                            JSONObject et = obj.optJSONObject("et");
                            // Balance is stored only when "et" exists and its balance is not JSON
                            // null, and level is stored only alongside a stored balance. A 20000
                            // reply without them still counts as success.
                            if (et != null && !et.isNull("balance")) {
                                long balance = et.optLong("balance");
                                PrefsStore.setHuaBalance(context, balance);
                                if (!et.isNull("level")) {
                                    int level = et.optInt("level");
                                    PrefsStore.setLiveLevel(context, level);
                                }
                            }
                            callback.onResult(true, id);
                        } else {
                            // Any other code shows the server's "ms" text and reports failure with
                            // 0.
                            String ms = obj.optString("ms");
                            ToastUtil.showToast(ms);
                            callback.onResult(false, 0);
                        }
                    }
                } catch (Exception e) {
                    // Any parse error is reported to the callback as a failure.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onResult(false, 0);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback != null) {
                    callback.onResult(false, 0);
                }
                // Network errors first report failure with 0, then show the generic request-error
                // toast.
                ToastUtil.showToast(context, context.getString(R.string.toast_request_error));
            }
        });
    }


    /**
     * Fetches the balance for the given anchor and shows it in tvHostGold. Failures are only
     * printed, which leaves the TextView as it was.
     */
    public void loadBalance(AnchorHomeBean currentAnchor, final TextView tvHostGold) {
        // For an anchor with id 42 the path is getImei() + "/" + livePayBalanceApi + "/42". It is
        // fetched by GET under outApiUrl, with the stream token sent as "tk".
        String url = MyApplication.getImei() + "/" + ConstantsUtil.livePayBalanceApi + "/" + currentAnchor.getId();
        RequestBuilder requestBuilder = ApiClient.getInstance().getLanguageRequest(ConstantsUtil.outApiUrl, url);
        requestBuilder.addParam("tk", MyApplication.getStreamToken());
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                try {
                    String json = response.string();
                    JSONObject jsonObject = new JSONObject(json);
                    // getInt, getJSONObject and getDouble throw when a key is missing, and the
                    // catch below swallows that. So a malformed reply, like a non-20000 code,
                    // leaves the text unchanged.
                    int code = jsonObject.getInt("code");
                    if (code == 20000) {
                        JSONObject jsonObjectData = jsonObject.getJSONObject("et");
                        double balanceDouble = jsonObjectData.getDouble("balance");
                        // The raw balance is kept through MyApplication.setScale, while the view
                        // shows it formatted by StringUtils.formatMoney.
                        MyApplication.setScale(balanceDouble);
                        tvHostGold.setText(StringUtils.formatMoney(balanceDouble));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }


    public void editNickname(String tk, final String nickname, final ResultCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("tk", tk);
            data.put("nnc", nickname);
        } catch (JSONException e) {
            e.printStackTrace();
            // If the body cannot be built, no request is sent and the callback is never called.
            return;
        }

        String url = "/" + MyApplication.getImei() + "/" + ConstantsUtil.modNickApi;
        JsonRequestBuilder jsonRequestBuilder = ApiClient.getInstance().postLanguageRequest(ConstantsUtil.outApiUrl, url);
        jsonRequestBuilder.setJsonBody(data.toString());

        jsonRequestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                try {
                    String json = response.string();
                    JSONObject jsObj = new JSONObject(json);
                    int code = jsObj.optInt("code");
                    if (code == 20000) {
                        // On 20000 the new nickname replaces the chat user's name and the value
                        // behind MyApplication.getToken(), which later bet requests send as
                        // nickname. A success toast then shows and the callback receives the
                        // nickname.
                        ChatRoomManager.getCurrentUser().setName(nickname);
                        MyApplication.setToken(nickname);
                        ToastUtil.showToast(MyApplication.getInstance().getString(R.string.tv_edit_success));
                        if (callback != null) {
                            callback.onResult(true, nickname);
                        }
                    } else {
                        // Other codes show the server's "ms" text and report failure with null.
                        // Parse errors, handled below, show the edit-failed toast instead.
                        String ms = jsObj.optString("ms");
                        ToastUtil.showToast(ms);
                        if (callback != null) {
                            callback.onResult(false, null);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(MyApplication.getInstance().getString(R.string.tv_edit_fail));
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onResult(false, null);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Network errors show the edit-failed toast and report failure with null.
                ToastUtil.showToast(MyApplication.getInstance().getString(R.string.tv_edit_fail));
                if (callback != null) {
                    callback.onResult(false, null);
                }
            }
        });
    }


    /**
     * Joins the chat room through ChatRoomManager with -1 as the second argument. Both callback
     * branches are empty, so the caller gets no result.
     */
    public void joinChatRoom(String chatRoomId) {
        ChatRoomManager.joinChatRoom2(chatRoomId, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    /**
     * Leaves the chat room, and success and error are likewise ignored.
     */
    public void quitChatRoom(String chatRoomId) {
        ChatRoomManager.quitChatRoom2(chatRoomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }
}
