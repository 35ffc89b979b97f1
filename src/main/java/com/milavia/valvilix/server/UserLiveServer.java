/*
 * Background IntentService that, on each intent, refreshes the user's profile, system messages and
 * balance, and makes sure the Rong IM client is connected. Each load sends its own request and
 * writes its results into MyApplication statics or PrefsStore. The IM path first reuses a token
 * cached in prefs, or fetches one from the user-token endpoint when none is cached. After a
 * connection error it clears the cached token and asks the re-token endpoint for a new one, at
 * most once per service instance.
 */
package com.milavia.valvilix.server;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.utils.ConstantsUtil;

import app.game.core.rong.RongManager;
import app.im.ChatRoomManager;
import app.common.base.util.SensitiveWordFilter;
import app.game.common.PrefsStore;
import app.game.common.ApiConfig;
import app.game.common.ToastUtil;
import app.net.request.RequestBuilder;
import app.net.request.JsonRequestBuilder;
import app.net.http.ResponseCallback;
import app.net.http.ApiClient;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLiveServer extends IntentService {

    /**
     * Set by the first connection error that triggers a token re-request. Nothing in this class
     * resets it, so later errors only clear the cached token.
     */
    public boolean tokenRetried;

    public UserLiveServer() {
        super("UserLiveServer");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        // loadUserInfo and a successful IM connect both write MyApplication.setUserId, so
        // whichever callback runs last decides the stored id.
        loadUserInfo();
        loadGiftMessages();
        loadBalance();
        loadRongToken();
    }


    public final void loadUserInfo() {
        RequestBuilder requestBuilder = ApiClient.getInstance()
                .getLanguageRequest(ConstantsUtil.outApiUrl, MyApplication.getImei() +
                        "/" + ConstantsUtil.profileApi);
        requestBuilder.addParam("user_id", PrefsStore.getUserId(this));
        requestBuilder.addParam("web_id", ApiConfig.webId);
        requestBuilder.addParam("session_id", PrefsStore.getSessionId(this));
        requestBuilder.addParam("tk", MyApplication.getStreamToken());
        requestBuilder.addParam("gt", 0);
        requestBuilder.addParam("timestamp", System.currentTimeMillis());
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                try {

                    String str = body.string();

                    JSONObject object = new JSONObject(str);

                    // Success here is code 20000. Any other code, a network error or a parse
                    // failure resets the modify-nick flag to false.
                    if (object.getInt("code") == 20000) {

                        JSONObject etObj = object.getJSONObject("et");

                        String nick = etObj.getString("nick");

                        // Falling back to the request key keeps a value in the token that
                        // connectRongIMClient later uses as the chat display name.
                        if (TextUtils.isEmpty(nick)) {
                            MyApplication.setToken(MyApplication.getRequestKey());
                        } else {
                            MyApplication.setToken(nick);
                        }

                        MyApplication.setUserId(etObj.getInt("id") + "");
                        MyApplication.setApiHost(etObj.optString("curLogogram"));
                        // getString throws if key is missing, which skips the remaining setters
                        // and lands in the catch with the flag set to false. Setters that already
                        // ran keep their new values.
                        MyApplication.setDeviceId(etObj.getString("key"));
                        // When missing, exp defaults to 0 and level to 1, while curLogogram and
                        // wordsUrl default to empty strings.
                        PrefsStore.setExp(MyApplication.getInstance(), etObj.optLong("exp"));
                        PrefsStore.setLiveLevel(MyApplication.getInstance(), etObj.optInt("level", 1));
                        SensitiveWordFilter.load(etObj.optString("wordsUrl"));

                        boolean isModify = etObj.optBoolean("isModifyNick");
                        PrefsStore.setModifyNick(UserLiveServer.this, isModify);

                    } else {
                        PrefsStore.setModifyNick(UserLiveServer.this, false);
                    }
                } catch (Exception e) {
                    PrefsStore.setModifyNick(UserLiveServer.this, false);
                }
            }

            @Override
            public void onError(Throwable e) {
                String message = "---2-" + e.getMessage();
                PrefsStore.setModifyNick(UserLiveServer.this, false);
            }
        });
    }


    public final void loadRongToken() {
        // Does nothing when the client is already connected, so repeated intents do not reconnect.
        if (RongManager.isConnected()) return;

        // 第1步 >> 请求融云token
        if (!TextUtils.isEmpty(PrefsStore.getRToken(this))) {
            // A cached token skips the network request entirely.
            RongManager.setToken(PrefsStore.getRToken(this));
            //连接
            connectRongIMClient();
            return;
        }

        RequestBuilder requestBuilder = ApiClient.getInstance()
                .getLanguageRequest(ConstantsUtil.outApiUrl,
                        MyApplication.getImei() + "/" + ConstantsUtil.userTokenApi);
        requestBuilder.addParam("tk", MyApplication.getStreamToken());
        requestBuilder.addParam("aid", 0);
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                try {
                    String string = body.string();
                    String message = "RongToken >>>> " + string;
                    JSONObject object = new JSONObject(string);
                    // The token endpoints signal success with code 200. The new token is cached
                    // before connecting so a later intent can reuse it.
                    if (object.getInt("code") == 200) {
                        String token = object.getString("token");
                        PrefsStore.setRToken(UserLiveServer.this, token);
                        RongManager.setToken(token);
                        connectRongIMClient();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                String message = "融云token1 e >>>> " + e.getMessage();
            }
        });
    }

    /**
     * Sends the same request as loadRongToken but to the re-token endpoint, and ignores the cache.
     * Its only callers are the connection callbacks, which clear the cached token first.
     */
    public final void requestRongToken() {
        if (RongManager.isConnected()) return;

        RequestBuilder requestBuilder = ApiClient.getInstance()
                .getLanguageRequest(ConstantsUtil.outApiUrl,
                        MyApplication.getImei() + "/" + ConstantsUtil.reUserTokenApi);
        requestBuilder.addParam("tk", MyApplication.getStreamToken());
        requestBuilder.addParam("aid", 0);
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                try {
                    String string = body.string();
                    JSONObject object = new JSONObject(string);
                    String message = "获取token >> " + string;
                    if (object.getInt("code") == 200) {
                        String token = object.getString("token");
                        PrefsStore.setRToken(UserLiveServer.this, token);

                        // > token
                        RongManager.setToken(token);
                        // > 连接
                        connectRongIMClient();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                String message = "融云token2 e >>>> " + e.getMessage();
            }
        });
    }

    /**
     * Every caller here passes the token to RongManager.setToken just before calling this.
     */
    public final void connectRongIMClient() {
        RongManager.connect(new RongIMClient.ConnectCallback() {
            // The returned id replaces the user id in MyApplication, the same field loadUserInfo
            // fills from the profile.
            @Override
            public void onSuccess(String s) {
                // 第2步 连接成功
                // 连接融云 >> 设置用户信息
                MyApplication.setUserId(s);
                // The chat user gets the returned user id as its id and getToken() (the nick or the
                // request key) as its display name, with no portrait.
                ChatRoomManager.setCurrentUser(new UserInfo(s, MyApplication.getToken(), null));
                String message = "链接融云成功" + s;
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                // 清空token >> 重新请求token
                PrefsStore.setRToken(UserLiveServer.this, "");
                // Clearing the token first stops loadRongToken on a later intent from reusing it.
                // This path is not limited by tokenRetried.
                requestRongToken();
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                // A rejected token is dropped and a fresh one is asked for once, instead of
                // reconnecting forever with the same token.
                String message = "链接融云失败" + errorCode;
                PrefsStore.setRToken(UserLiveServer.this, "");
                if (!tokenRetried) { tokenRetried = true; requestRongToken(); }
            }
        });
    }

    public final void loadGiftMessages() {
        RequestBuilder requestBuilder = ApiClient.getInstance()
                .getLanguageRequest(ConstantsUtil.outApiUrl,
                        MyApplication.getImei() + "/" + ConstantsUtil.sysMessagePath);
        requestBuilder.addParam("tk", MyApplication.getStreamToken());
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {

                try {
                    String string = body.string();
                    String message = "gift >>> " + string;

                    JSONObject object = new JSONObject(string);

                    // Each message's ms is passed to setLiveSysMsg in array order. A missing ms
                    // throws and stops the loop at that entry, after the earlier entries were
                    // already passed.
                    if (object.getInt("code") == 20000) {
                        JSONArray jsonArray = object.getJSONArray("et");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject msgObj = jsonArray.getJSONObject(i);
                            String ms = msgObj.getString("ms");
                            PrefsStore.setLiveSysMsg(UserLiveServer.this, ms);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String message = "gift 1>>> " + e.getMessage();
                }
            }

            @Override
            public void onError(Throwable e) {
                String message = "gift 2>>> " + e.getMessage();
            }
        });
    }

    /**
     * 获取余额
     */
    public final void loadBalance() {
        // If building the body throws JSONException, a toast is shown and no request is sent.
        JSONObject object = new JSONObject();
        try {
            object.put("webId", ApiConfig.webId);
            object.put("userId", PrefsStore.getUserId(this));
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(this, getString(R.string.tv_params_error));
            return;
        }

        // Unlike the other loads, this one posts to ApiConfig.apiBaseUrl and sends no stream
        // token.
        JsonRequestBuilder requestBuilder = ApiClient.getInstance()
                .postLanguageRequest(ApiConfig.apiBaseUrl,
                        "/api/live/getBalance");
        requestBuilder.setJsonBody(object.toString());
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                try {

                    String str = body.string();

                    String message = "余额信息 str >> " + str;

                    JSONObject object = new JSONObject(str);

                    // A missing ErrorCode reads as -1 and counts as failure, leaving the stored
                    // balances unchanged.
                    if (object.optInt("ErrorCode", -1) == 0) {
                        JSONObject data = object.getJSONObject("data");

                        // 余额
                        PrefsStore.setBalance(UserLiveServer.this, data.optDouble("balance"));
                        // Missing fields give NaN for balance through optDouble and 0 for
                        // huaBalance through optLong, and those values are passed on to
                        // PrefsStore.
                        PrefsStore.setHuaBalance(UserLiveServer.this, data.optLong("huaBalance"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                String message = "balance  >> " + e.toString();
            }
        });
    }

}
