/*
 * Logs a user in by posting credentials to /api/user/login and reporting the outcome through a
 * ResultCallback as a boolean with an optional message. On success it copies the returned account,
 * session, bank and currency fields into PrefsStore and MyApplication. It then records an
 * analytics login event and starts three background services before calling back with true.
 * Parameter-building failures, server error codes, parse failures and network errors all call back
 * with false and a message, and a null callback is tolerated throughout.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.server.CustomerService;
import com.milavia.valvilix.server.SportsServer;
import com.milavia.valvilix.server.UserLiveServer;

import app.core.base.callback.ResultCallback;
import app.game.common.PrefsStore;
import app.game.common.ApiConfig;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;
import app.analytics.AnalyticsTracker;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLogin {
    public void login(Context context, String username, String password, String geetest_challenge, String geetest_validate, String geetest_seccode, ResultCallback callback) {
        JSONObject params = new JSONObject();

        // A JSONException reports the parameter-error string, while any other exception while
        // building reports a different error string; both return before any request is sent.
        try {
            params.put("webId", ApiConfig.WEB_ID);
            params.put("username", username);
            params.put("password", password);
            params.put("from", "Android");
            params.put("IP", MyApplication.getAuthKey());
            // 开启极验时附带验证结果
            if (MyApplication.getDebugEnabled() && !TextUtils.isEmpty(geetest_validate)) {
                params.put("geetest_challenge", geetest_challenge);
                params.put("geetest_validate", geetest_validate);
                params.put("geetest_seccode", geetest_seccode);
            }
        } catch (JSONException e) {
            if (callback != null) {
                callback.onResult(false, context.getString(R.string.toast_login_param_error));
            }
            e.printStackTrace();
            return;
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(false, context.getString(R.string.toast_rsa_error));
            }
            e.printStackTrace();
            return;
        }

        JsonRequestBuilder b = ApiClient.getInstance().postLanguageRequest(ApiConfig.BASE_URL,
                "/api/user/login");
        b.setJson(params.toString());
        b.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                try {
                    String s = response.string();
                    JSONObject object = new JSONObject(s);
                    // optInt returns 0 when ErrorCode is absent, so such a reply takes the success
                    // branch; it then needs a data object, and without one getJSONObject throws
                    // and the catch reports false.
                    int errorCode = object.optInt("ErrorCode");
                    if (errorCode == 0) {// 登录成功
                        JSONObject dataJson = object.getJSONObject("data");

                        // The username is stored both in preferences and as the application's user
                        // id; the session id likewise goes to both.
                        PrefsStore.saveUserName(MyApplication.getAppContext(),
                                dataJson.optString("username"));

                        MyApplication.setUserId(dataJson.optString("username"));

                        MyApplication.setSessionId(dataJson.optString("sessionId"));

                        PrefsStore.saveFullName(MyApplication.getAppContext(), dataJson.optString("fullName"));
                        PrefsStore.saveAgentId(MyApplication.getAppContext(), dataJson.optInt("agentId"));
                        PrefsStore.savePassword(MyApplication.getAppContext(), password);

                        PrefsStore.saveUserId(MyApplication.getAppContext(), dataJson.optString("userId"));
                        PrefsStore.saveBalance(MyApplication.getAppContext(), dataJson.optDouble("balance"));
                        PrefsStore.saveSessionId(MyApplication.getAppContext(),
                                dataJson.optString("sessionId"));
                        PrefsStore.saveWithdrawPass(MyApplication.getAppContext(), dataJson.optString("withdrawPass"));

                        PrefsStore.saveBankId(MyApplication.getAppContext(), dataJson.optString("bankId"));
                        PrefsStore.saveBankAccName(MyApplication.getAppContext(), dataJson.optString("bankAccName"));
                        PrefsStore.saveBankAccNo(MyApplication.getAppContext(), dataJson.optString("bankAccNo"));
                        // The channel must be set before it is read back and saved under the token
                        // preference below.
                        MyApplication.setChannel("QW5jaG9yX01vdmllOnp3YUlHak1odXFSSW54YUQ=");

                        PrefsStore.saveCurrencyId(MyApplication.getAppContext(), dataJson.optInt("currencyId"));
                        PrefsStore.saveCurrencyName(MyApplication.getAppContext(), dataJson.optString("currencyName"));

                        PrefsStore.putPreference(MyApplication.getAppContext(), "token",
                                MyApplication.getChannel());

                        // Stream data is optional; only a code of 20000 stores the token from its
                        // et object.
                        JSONObject obj = dataJson.optJSONObject("streamData");
                        if (obj != null) {
                            if (obj.optInt("code") == 20000) {
                                MyApplication.setDeviceId(obj.optJSONObject("et").optString("token"));
                                PrefsStore.saveStreamToken(MyApplication.getAppContext(), MyApplication.getStreamToken());
                            }
                        }

                        // The analytics user id is read back from preferences, so it depends on
                        // saveUserId having run above.
                        AnalyticsTracker.setUserId(PrefsStore.getUserId(context));
                        HashMap<String, String> params = new HashMap<>();
                        params.put("userId", PrefsStore.getUserId(context));
                        AnalyticsTracker.onEvent(context, "log", params);

                        // Services start only after all session data is saved and before the
                        // success callback.
                        context.startService(new Intent(context, UserLiveServer.class));
                        context.startService(new Intent(context, CustomerService.class));
                        context.startService(new Intent(context, SportsServer.class));
                        if (callback != null) {
                            callback.onResult(true, null);
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(false, object.optString("ErrorMsg"));
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading or parsing, including a missing data object,
                    // reports false with the exception's message, which may be null.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onResult(false, e.getMessage());
                    }
                }
            }

            // Transport failures report false with the throwable's message.
            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onResult(false, e.getMessage());
                }
            }
        });
    }
}
