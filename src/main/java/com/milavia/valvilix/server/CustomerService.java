/*
 * Background IntentService that, on each intent, fetches the gift catalogue and the game list and
 * caches both for the rest of the app. The gift response is parsed by hand with org.json and
 * written to PrefsStore as JSON strings. The game list is parsed with Gson and handed to the
 * BetDataInfo singleton. In both callbacks a bad response or a failed request is caught or
 * ignored, so the previously cached data stays in place.
 */
package com.milavia.valvilix.server;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.milavia.baselibrary.bean.BaseRes;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.games.bean.BetDataInfo;
import com.milavia.valvilix.games.bean.GamesBean;
import com.milavia.valvilix.live.bean.GiftModel;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.game.common.PrefsStore;
import app.net.request.RequestBuilder;
import app.net.http.ResponseCallback;
import app.net.http.ApiClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerService extends IntentService {

    public CustomerService() {
        super("CustomerService");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        // The two requests are independent, and neither reads what the other writes.
        loadGiftList();
        loadGameList();
    }

    public final void loadGameList() {
        RequestBuilder requestBuilder = ApiClient.getInstance()
                .getLanguageRequest(ConstantsUtil.gameApiUrl, "api/gameList");
        requestBuilder.addHeader("Locale", MyApplication.getImei());
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                try {
                    String str = body.string();

                    Type type = new TypeToken<BaseRes<List<GamesBean>>>() {
                    }.getType();

                    // The TypeToken keeps the generic type, so data comes back as a
                    // List<GamesBean>. A malformed body throws into the catch below and nothing is
                    // stored.
                    BaseRes<List<GamesBean>> baseRes = new Gson().fromJson(str, type);

                    // Only code 200 counts as success here, unlike the 20000 that the gift
                    // endpoint returns.
                    if (baseRes.getCode() == 200) {

                        List<GamesBean> gameList = baseRes.getData();

                        // An extra entry with an empty room id is appended after the server's
                        // games. It survives the filter below because its id matches neither
                        // excluded id.
                        GamesBean lobbyBean = new GamesBean();
                        lobbyBean.setRoomId("");
                        gameList.add(lobbyBean);


                        // Removal goes through the iterator so the list can shrink while it is
                        // walked; calling list.remove inside a for-each loop would throw
                        // ConcurrentModificationException. A null data list or a null room id
                        // throws NullPointerException into the catch, and BetDataInfo keeps its
                        // previous list.
                        Iterator<GamesBean> iterator = gameList.iterator();
                        while (iterator.hasNext()) {
                            GamesBean bean = iterator.next();
                            if (bean.getRoomId().equals("140000") || bean.getRoomId().equals("150000")) {
                                iterator.remove();
                            }
                        }

                        BetDataInfo.getInstance().setGameList(gameList);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.toString();
            }
        });
    }

    public final void loadGiftList() {
        RequestBuilder requestBuilder = ApiClient.getInstance()
                .getLanguageRequest(ConstantsUtil.outApiUrl, MyApplication.getImei() + "/" + ConstantsUtil.giftApi);
        // curLogogram is the value that UserLiveServer.loadUserInfo stores through
        // MyApplication.setApiHost.
        requestBuilder.addParam("tk", MyApplication.getStreamToken());
        requestBuilder.addParam("curLogogram", MyApplication.getApiHost());
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {

                try {
                    String str = body.string();
                    String message = "gift >>> URL_GET_GIFT_LIST " + str;
                    parseGiftList(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                String message = "gift2 >>> " + e.getMessage();
            }
        });
    }

    /**
     * Throws on malformed JSON or on any missing getString/getInt field, and leaves the handling
     * to the caller's catch. The optInt fields default to 0 instead.
     */
    public final void parseGiftList(String str) throws Exception {
        JSONObject object = new JSONObject(str);

        // Any code other than 20000 leaves both stored lists untouched.
        if (object.getInt("code") == 20000) {

            // 礼物列表
            JSONArray jsonArray = object.getJSONArray("et");

            List<GiftModel> giftModelList = new ArrayList<>();
            List<String> svgaList = new ArrayList<>();

            // The invite code is saved before the loop, so it is kept even when a later malformed
            // gift entry aborts the parse and nothing else is saved.
            MyApplication.setInviteCode(object.getString("newID"));

            for (int i = 0; i < jsonArray.length(); i++) {
                GiftModel giftModel = new GiftModel();
                JSONObject giftObj = jsonArray.getJSONObject(i);
                giftModel.setGiftName(giftObj.getString("codeName"));
                giftModel.setGiftId(giftObj.getString("code"));
                giftModel.setGiftPrice(giftObj.getInt("price"));
                giftModel.setIsProp(giftObj.optInt("isProp"));
                giftModel.setPropCount(giftObj.optInt("propCount"));
                giftModel.setIsSpecial(giftObj.getString("isSpecial"));
                giftModelList.add(giftModel);
                // Only an isSpecial of exactly "unlock" qualifies. For example, gifts with codes A
                // (unlock), B (normal) and C (unlock) all go into the gift data, but only
                // ["A","C"] goes into the svg data.
                if (giftModel.getIsSpecial().equals("unlock")) {
                    svgaList.add(giftModel.getGiftId());
                }
            }

            // 只保存unlock礼物的code
            PrefsStore.setSvgData(CustomerService.this, new Gson().toJson(svgaList));
            // 保存全部礼物
            PrefsStore.setGiftData(CustomerService.this, new Gson().toJson(giftModelList));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
