/*
 * Stand-in for Geetest's captcha SDK (com.geetest.sdk, GT3), which Maven Central does not serve;
 * the real one shows a captcha page from Geetest's servers, which no run may reach. It solves
 * nothing by itself. The flow is the real one: startCustomFlow asks the app for the API1 config
 * (onButtonClick), the app fetches it from its captcha endpoint and hands it over (setApi1Json,
 * getGeetest). The stand-in then reports what that answer holds, in place of the user's solving:
 * with "success" 1 and both "challenge" and "validate" present, onDialogResult gets
 * {geetest_challenge, geetest_validate, geetest_seccode = validate + "|jordan"}, which the app
 * sends to its backend to check; otherwise onFailed. Callbacks come on the main looper.
 */
package com.geetest.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GT3GeetestUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private GT3ConfigBean config;

    public GT3GeetestUtils(Context context) {
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    public void startCustomFlow() {
        GT3ConfigBean c = config;
        MAIN.post(() -> c.getListener().onButtonClick());
    }

    public void getGeetest() {
        GT3ConfigBean c = config;
        JSONObject api1 = c.getApi1Json();
        MAIN.post(() -> {
            GT3Listener listener = c.getListener();
            String challenge = api1 == null ? "" : api1.optString("challenge");
            String validate = api1 == null ? "" : api1.optString("validate");
            if (api1 == null || api1.optInt("success") != 1 || challenge.isEmpty() || validate.isEmpty()) {
                listener.onFailed(new GT3ErrorBean("-1", "captcha config refused"));
                return;
            }
            listener.onReceiveCaptchaCode(1);
            try {
                JSONObject result = new JSONObject();
                result.put("geetest_challenge", challenge);
                result.put("geetest_validate", validate);
                result.put("geetest_seccode", validate + "|jordan");
                listener.onDialogResult(result.toString());
            } catch (JSONException e) {
                listener.onFailed(new GT3ErrorBean("-2", e.getMessage()));
            }
        });
    }

    /** No captcha dialog is drawn, so there is none to show a result on or to close. */
    public void showSuccessDialog() {
    }

    public void showFailedDialog() {
    }

    public void dismissGeetestDialog() {
    }

    public void destory() {
        config = null;
    }
}
