/*
 * Turns server JSON into beans and stored preferences. Two methods build bean lists from a
 * JSONArray and append label strings to lists the caller passes in. Two wrap Gson. The VIP pair
 * unwraps a success/result envelope, then writes level fields to PrefsStore and
 * MyApplication.ready.
 */
package app.game.common;

import android.content.Context;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.base.BaseResponse;
import com.milavia.valvilix.beans.GameHallBean;
import com.milavia.valvilix.beans.SimpleEnumBeans;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    /**
     * Appends to plateList and tabNamelist without clearing them. Each distinct typeId and typeStr
     * is kept once as a map key, but HashMap iteration order means neither list follows the JSON
     * order or lines up with the other.
     */
    public static List<GameHallBean> parseGameHallList(JSONArray jsonArray, List<String> tabNamelist, List<String> plateList) {
        List<GameHallBean> list = new ArrayList<>();
        Map<String, Integer> typeListStr = new HashMap<>();
        Map<String, Integer> typeList = new HashMap<>();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            try {
                // Only JSONException is caught, so an element that is not an object throws
                // ClassCastException out of the method. Missing fields fall back to opt defaults
                // (0, false, the empty string), and an empty typeId is still collected.
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                GameHallBean gameHallBean = new GameHallBean();
                gameHallBean.setId(jsonObject.optInt("id"));
                gameHallBean.setName(jsonObject.optString("name"));
                gameHallBean.setReal(jsonObject.optString("real"));
                gameHallBean.setImage(jsonObject.optString("image"));
                gameHallBean.setCollect(jsonObject.optBoolean("isCollect"));
                gameHallBean.setType(jsonObject.optInt("type"));
                String typeId = jsonObject.optString("typeId");
                gameHallBean.setTypeId(typeId);
                if (!typeList.containsKey(typeId)) {
                    typeList.put(typeId, 1);
                }

                String typeStr = jsonObject.optString("typeStr");
                if (!typeListStr.containsKey(typeStr)) {
                    typeListStr.put(typeStr, 1);
                }
                gameHallBean.setTypeStr(typeStr);
                gameHallBean.setIsBonuspool(jsonObject.optBoolean("isBonuspool"));
                gameHallBean.setPayline(jsonObject.optInt("payline"));
                gameHallBean.setPopularity(jsonObject.optLong("popularity"));
                gameHallBean.setIsUnpopular(jsonObject.optBoolean("isUnpopular"));
                gameHallBean.setUpdate(jsonObject.optString("update"));
                gameHallBean.setTimeStamp(jsonObject.optLong("timeStamp"));
                list.add(gameHallBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        for (String key : typeList.keySet()) {
            plateList.add(key);
        }
        for (String key : typeListStr.keySet()) {
            // Each tab label is the uppercased typeStr followed by the app's electronic string.
            tabNamelist.add(key.toUpperCase() + MyApplication.getInstance().getString(R.string.electronic));
        }
        return list;
    }

    public static List<SimpleEnumBeans> parseGameFilters(Context context, JSONArray jsonArray, List<String> listStr) {
        List<SimpleEnumBeans> list = new ArrayList<>();
        // An All entry with gameId 0 always comes first. listStr gets one name per bean in the
        // same order, so indices in the two lists match only when listStr was empty on entry.
        SimpleEnumBeans simpleEnumBeans = new SimpleEnumBeans();
        simpleEnumBeans.setGameName(context.getString(R.string.all));
        simpleEnumBeans.setGameId(0);
        list.add(simpleEnumBeans);
        listStr.add(context.getString(R.string.all));
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            try {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                SimpleEnumBeans simpleEnumBeansTemp = new SimpleEnumBeans();
                simpleEnumBeansTemp.setGameName(jsonObject.optString("gameName"));
                simpleEnumBeansTemp.setGameId(jsonObject.optInt("gameId"));
                listStr.add(jsonObject.optString("gameName"));
                list.add(simpleEnumBeansTemp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static <T> List<T> parseJsonArray(String response, Class<T[]> clazz) {
        Gson gson = new Gson();
        T[] array = gson.fromJson(response, clazz);
        // Arrays.asList returns a fixed-size list backed by the array, so add or remove throws
        // UnsupportedOperationException. An empty response makes fromJson return null, and asList
        // then throws NullPointerException.
        List<T> list = Arrays.asList(array);
        return list;
    }

    public static BaseResponse parseBaseResponse(String response) throws JsonSyntaxException {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass supplies the type, and malformed JSON throws
        // JsonSyntaxException to the caller.
        BaseResponse baseResponse = gson.fromJson(response, new TypeToken<BaseResponse>() {
        }.getType());
        return baseResponse;
    }

    public static void parseVipInfo(Context context, String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        // A missing success or result key throws JSONException, and success false saves nothing.
        if (json.getBoolean("success")) {
            JSONObject returnJson = json.getJSONObject("result");
            saveVipInfo(context, returnJson);
        }
    }

    public static void saveVipInfo(Context context, JSONObject returnJson) throws JSONException {
        JSONObject vipclass = returnJson.getJSONObject("vipUserLevelInfo");
        int mcurrentLevel = vipclass.optInt("currentLevel");
        // The stored level is one below the server value, floored at 0: server 3 stores 2, and
        // server 0 stores 0.
        if (mcurrentLevel > 0) {
            mcurrentLevel = mcurrentLevel - 1;
        }
        PrefsStore.setCurrentLevel(context, mcurrentLevel);
        PrefsStore.setLevelName(context, vipclass.optString("currentLevelName"));
        PrefsStore.setNextLevelNeed(context, vipclass.optInt("nextLevelExp"));
        PrefsStore.setNextLevelNeedEnd(context, vipclass.optInt("nextTargetExp"));
        PrefsStore.setTodayIsSign(context, vipclass.optBoolean("todayIsSign"));
        MyApplication.ready = vipclass.optBoolean("todayIsSign");
        // getBoolean throws when unRead is missing, after the fields above have already been
        // written.
        PrefsStore.setUnRead(context, vipclass.getBoolean("unRead"));
        // vipUserLevelSettings must be present as an array. Its length is stored as the top level
        // and its raw text as the level JSON.
        JSONArray listVipClass = returnJson.optJSONArray("vipUserLevelSettings");
        PrefsStore.setBigLevel(context, listVipClass.length());
        PrefsStore.setLevelVipJson(context, returnJson.getString("vipUserLevelSettings"));
        for (int i = 0; i < listVipClass.length(); i++) {
            JSONObject jsonObject = listVipClass.getJSONObject(i);
            // Compares against the server's level again, so stored level 2 matches vipUserLevel 3.
            // Server levels 0 and 1 both match level 1's bonus, and with no match the stored bonus
            // is left unchanged.
            if (jsonObject.optInt("vipUserLevel") == (mcurrentLevel + 1)) {
                PrefsStore.setUpgradeBonus(context, jsonObject.optInt("upgradeBonus"));
            }
        }
    }
}
