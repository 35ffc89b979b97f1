/*
 * Background IntentService that registers or logs the user into the sports service with one JSON
 * POST per intent. The body combines the currency and user id stored in PrefsStore with the
 * request key and stream token held by MyApplication. On success the returned code is saved as the
 * sport token, and the returned URL is written into the static ConstantsUtil.sportsUrl.
 */
package com.milavia.valvilix.server;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.milavia.baselibrary.bean.BaseRes;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.beans.SportToken;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.game.common.PrefsStore;
import app.net.request.JsonRequestBuilder;
import app.net.http.ResponseCallback;
import app.net.http.ApiClient;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public class SportsServer extends IntentService {

    public SportsServer() {
        super("SportsServer");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        registerSportsAccount();
    }

    public final void registerSportsAccount() {
        JsonObject object = new JsonObject();
        object.addProperty("currency", PrefsStore.getCurrencyName(SportsServer.this));
        object.addProperty("user_id", PrefsStore.getUserId(SportsServer.this));
        object.addProperty("userName", MyApplication.getRequestKey());
        object.addProperty("tk", MyApplication.getStreamToken());

        JsonRequestBuilder requestBuilder = ApiClient.getInstance()
                .postLanguageRequest(ConstantsUtil.outApiUrl,
                        "/" + MyApplication.getImei() + "/sportsapi/Values/registerOrLogin");
        requestBuilder.setJsonBody(object.toString());
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                try {
                    String string = body.string();
                    Type sportsType = new TypeToken<BaseRes<SportToken>>() {
                    }.getType();
                    BaseRes<SportToken> sportToken = new Gson().fromJson(string, sportsType);
                    // Success here is code 0, not 200 or 20000 as on the app's other endpoints. A
                    // null data object throws inside the try, and then neither the token nor the
                    // URL is updated.
                    if (sportToken.getCode() == 0) {
                        PrefsStore.setSportToken(SportsServer.this, sportToken.getData().getCode());
                        // sportsUrl is a static field, so the new URL is visible to the whole
                        // process.
                        ConstantsUtil.sportsUrl = sportToken.getData().getUrl();
                    }
                } catch (Exception e) {
                    String message = "体育--->注册" + e.getMessage();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                String message = "体育--->注册" + e.getMessage();
            }
        });
    }
}
