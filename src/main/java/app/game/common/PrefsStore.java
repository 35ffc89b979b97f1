/*
 * Persists user, bank, balance, level and app-state values in the private SharedPreferences file
 * "sp", and keeps a comma-joined search history in a separate "search_history" file. Most typed
 * getters and setters go through getPreference and putPreference. Those two pick the storage type
 * from the runtime class of the value or of the default, so a key must be read with a default of
 * the same type it was written with. Doubles are stored as raw long bits and decoded on read. The
 * save* methods forward to set* methods, so they share their keys and empty-value rules.
 */
package app.game.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dc6.live.R;

/**
 * @Description: 偏好设置
 */

public class PrefsStore {
    public static void setLevelName(Context context, String levelName) {
        putPreference(context, "levelname", levelName);
    }

    public static String getLevelName(Context context) {
        // A stored empty name and a key that was never written both come back as "".
        return (String) getPreference(context, "levelname", "");
    }

    public static void setUserId(Context context, String userId) {
        // Null or empty ids become "" so that putPreference always gets a String to write. Reading
        // back then gives "", the same result as for an unset key.
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        putPreference(context, "user_id", userId);
    }

    public static String getUserId(Context context) {
        return (String) getPreference(context, "user_id", "");
    }

    public static void setPassword(Context context, String password) {
        // Unlike the other string setters, a null or empty password is ignored. The previously
        // stored password stays in place and is not cleared.
        if (TextUtils.isEmpty(password))
            return;
        putPreference(context, "password", password);
    }

    public static String getPassword(Context context) {
        return (String) getPreference(context, "password", "");
    }

    public static void setWithdrawPass(Context context, String withdrawPass) {
        putPreference(context, "withdrawPass", withdrawPass);
    }

    public static String getWithdrawPass(Context context) {
        return (String) getPreference(context, "withdrawPass", "");
    }


    public static void setBankAccName(Context context, String bankAccName) {
        if (TextUtils.isEmpty(bankAccName)) {
            bankAccName = "";
        }
        putPreference(context, "bank_acc_name", bankAccName);
    }

    public static String getBankAccName(Context context) {
        return (String) getPreference(context, "bank_acc_name", "");
    }

    public static void setBankNum(Context context, String bankNum) {
        if (TextUtils.isEmpty(bankNum)) {
            bankNum = "";
        }
        putPreference(context, "bank_num", bankNum);
    }

    public static String getBankNum(Context context) {
        return (String) getPreference(context, "bank_num", "");
    }

    public static void setBankId(Context context, String bankId) {
        if (TextUtils.isEmpty(bankId)) {
            bankId = "";
        }
        putPreference(context, "bank_id", bankId);
    }


    public static void setSessionId(Context context, String sessionId) {
        // This normalisation means a null session id clears the stored id to "" instead of
        // reaching putPreference as null.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "";
        }
        putPreference(context, "session_id", sessionId);
    }

    public static String getSessionId(Context context) {
        return (String) getPreference(context, "session_id", "");
    }

    public static void setCurrencyName(Context context, String currencyName) {
        if (TextUtils.isEmpty(currencyName)) {
            currencyName = "";
        }
        putPreference(context, "currency_name", currencyName);
    }

    public static String getCurrencyName(Context context) {
        return (String) getPreference(context, "currency_name", "");
    }

    public static String getEmail(Context context) {
        return (String) getPreference(context, "email", "");
    }


    public static void setFullname(Context context, String fullname) {
        if (TextUtils.isEmpty(fullname)) {
            fullname = "";
        }
        putPreference(context, "fullname", fullname);
    }


    public static void setAgentId(Context context, int agentId) {
        putPreference(context, "agent_id", agentId);
    }


    public static void setBalance(Context context, double balance) {
        // The boxed Double goes through the raw-bit long path in putPreference. Read it back with
        // getBalance, which uses a Double default, and not with a long default.
        putPreference(context, "balance", balance);
    }

    /**
     * The SharedPreferences getter is chosen from the runtime type of defaultObject, so the
     * default also acts as the type tag. Asking for an int key with a String default makes
     * SharedPreferences throw ClassCastException. A null default, or a type not listed, skips the
     * store and returns the default itself.
     */
    public static Object getPreference(Context context, String key,
                                       Object defaultObject) {
        // Every key in this class except the search history lives in this one private file, so key
        // names must not collide.
        SharedPreferences settings = context.getSharedPreferences("sp",
                Context.MODE_PRIVATE);
        Object value = null;
        if (defaultObject instanceof String) {
            value = settings.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            value = settings.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            value = settings.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            value = settings.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            // The contains check is needed because every long is a valid double bit pattern.
            // Without it, a missing key would decode getLong's 0 into 0.0 instead of returning the
            // caller's default.
            value = settings.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Double) {
            // Double 以原始位存为 long
            if (settings.contains(key)) {
                Long nor = settings.getLong(key, 0);
                value = Double.longBitsToDouble(nor);
            } else {
                value = defaultObject;
            }
        } else {
            value = defaultObject;
        }
        return value;
    }

    /**
     * Dispatches on the simple class name of the value, writes synchronously and returns that
     * name. A null value throws NullPointerException at getClass. A value of any other type, such
     * as a Short, writes nothing, yet commit still runs and the name is still returned.
     */
    public static String putPreference(Context context, String key,
                                       Object object) {
        String type = object.getClass().getSimpleName();
        SharedPreferences settings = context.getSharedPreferences("sp",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, ((Integer) object).intValue());
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, ((Boolean) object).booleanValue());
        } else if ("Float".equals(type)) {
            editor.putFloat(key, ((Float) object).floatValue());
        } else if ("Long".equals(type)) {
            editor.putLong(key, ((Long) object).longValue());
        } else if ("Double".equals(type)) {
            // doubleToRawLongBits keeps the exact bit pattern, so longBitsToDouble in
            // getPreference restores the same double. For example, 12.5 round-trips unchanged.
            editor.putLong(key, Double.doubleToRawLongBits((Double) object));
        }

        // commit writes to disk on the calling thread before it returns.
        editor.commit();
        return type;
    }


    /**
     * apply returns at once and writes in the background. The in-memory map is updated
     * immediately, so a read right after already misses the key.
     */
    public static void removePreference(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences("sp",
                Context.MODE_PRIVATE);
        settings.edit().remove(key).apply();
    }


    /**
     * Only the "sp" file is cleared; the search history in "search_history" is kept.
     */
    public static void clearPreferences(Context context) {
        SharedPreferences settings = context.getSharedPreferences("sp",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }

    public static void setDeviceId(Context context, String deviceID) {
        // This setter has no empty check, so a null id reaches putPreference.
        putPreference(context, "deviceId", deviceID);
    }

    public static String getDeviceId(Context context) {
        return (String) getPreference(context, "deviceId", "");
    }

    public static double getBalance(Context context) {
        // The 0.0 default routes the read through the raw-bit Double branch, and the cast unboxes
        // the returned Double.
        return (double) getPreference(context, "balance", 0.0);
    }

    public static String getPhone(Context context) {
        return (String) getPreference(context, "phone", "");
    }

    public static String getUserName(Context context) {
        return (String) getPreference(context, "userName", "");
    }

    public static void setUserName(Context context, String userName) {
        if (TextUtils.isEmpty(userName)) {
            userName = "";
        }
        putPreference(context, "userName", userName);
    }


    public static void setRToken(Context context, String rToken) {
        putPreference(context, "r_token", rToken);
    }

    public static String getRToken(Context context) {
        return (String) getPreference(context, "r_token", "");
    }

    public static void setIdModCurrency(Context context, int idModCurrency) {
        putPreference(context, "id_mod_currency", idModCurrency);
    }

    public static int getIdModCurrency(Context context) {
        // The cast unboxes the Integer from getInt. A key written with another type, such as a
        // Long, would make getInt throw ClassCastException instead.
        return (int) getPreference(context, "id_mod_currency", 0);
    }

    public static void setShowAd(Context context, boolean isShowAd) {
        putPreference(context, "isshowad", isShowAd);
    }

    public static boolean isShowAd(Context context) {
        // The flag reads true until a false value has been stored.
        return (boolean) getPreference(context, "isshowad", true);
    }

    public static void setLanguageType(Context context, String languageType) {
        putPreference(context, "language_type", languageType);
    }

    public static String getLanguageType(Context context) {
        return (String) getPreference(context, "language_type", "");
    }

    public static boolean isUnRead(Context context) {
        // Reads false until setUnRead(true) has been stored.
        return (boolean) getPreference(context, "unRead", false);
    }

    public static void setUnRead(Context context, boolean unRead) {
        putPreference(context, "unRead", unRead);
    }

    public static void setSportToken(Context context, String sportToken) {
        putPreference(context, "sport_token", sportToken);
    }


    public static String getSportToken(Context context) {
        return (String) getPreference(context, "sport_token", "");
    }

    public static void setBigLevel(Context context, int bigLevel) {
        putPreference(context, "bigLevel", bigLevel);
    }

    /**
     * Splits the comma-joined history. String.split drops the trailing empty piece left by the
     * final comma, so "a,b," gives [a, b]. When there are more than 50 entries, only the last 50
     * are returned, which are the most recently appended. An empty store gives a single
     * placeholder entry taken from a string resource instead of an empty array.
     */
    public static String[] getSearchHistory(Context context){
        SharedPreferences sp=context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String history = sp.getString("history", "");
        String[] split = history.split(",");
        // This check runs before the empty case. For example, with 60 stored entries it copies
        // indices 10 through 59.
        if(split.length>50){
            String[] newSplit=new String[50];
            System.arraycopy(split,split.length-50,newSplit,0,50);
            return newSplit;
        }
        if(TextUtils.isEmpty(history)){
            split=new String[]{context.getString(R.string.tv_update_near)};
        }
        return split;
    }


    /**
     * Appends the term plus a trailing comma unless the term is already present. The loop only
     * sees what getSearchHistory returns, which is at most the last 50 entries. The
     * comma-delimited contains check below therefore also catches duplicates older than that
     * window.
     */
    public static void addSearchHistory(Context context,String string){
        SharedPreferences sp=context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String[] srr=getSearchHistory(context);
        for (String oldData : srr) {
            if(!TextUtils.isEmpty(oldData)){
                if(string.equals(oldData)){
                    return ;
                }
            }
        }
        String history = sp.getString("history", "");
        StringBuilder stringBuilder = new StringBuilder(history).append(string + ",");
        // Wrapping the history in commas lets every entry, the first included, be matched as
        // ",term,", and avoids partial matches. For example, history "a,b," with term "b" gives
        // ",a,b,", which contains ",b,", so nothing is written; term "ab" would not match.
        if(!("," + history).contains("," + string + ",")){
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("history",stringBuilder.toString() );
            editor.commit();
        }
    }

    public static void setChannel(Context context, String channel) {
        putPreference(context, "channel", channel);
    }


    public static String getChannel(Context context) {
        return (String) getPreference(context, "channel", "");
    }

    public static int getUpgradeBonus(Context context) {
        return (int) getPreference(context, "upgradeBonus", 26);
    }

    public static void setUpgradeBonus(Context context, int upgradeBonus) {
        putPreference(context, "upgradeBonus", upgradeBonus);
    }

    public static void setExp(Context context, long exp) {
        putPreference(context, "exp", exp);
    }


    public static void setRealName(Context context, String realName) {
        putPreference(context, "realName", realName);
    }

    public static void setModifyNick(Context context, boolean modifyNick) {
        putPreference(context, "isModifyNick", modifyNick);
    }

    public static String getRealName(Context context) {
        return (String) getPreference(context, "realName", "");
    }

    public static void setCurrentLevel(Context context, int currentLevel) {
        putPreference(context, "currentLevel", currentLevel);
    }


    public static int getCurrentLevel(Context context) {
        return (int) getPreference(context, "currentLevel", 1);
    }

    public static void setLevelVipJson(Context context, String levelVipJson) {
        putPreference(context, "levelVipJson", levelVipJson);
    }


    public static String getLevelVipJson(Context context) {
        return (String) getPreference(context, "levelVipJson", "");
    }

    public static void setNextLevelNeed(Context context, int nextLevelNeed) {
        putPreference(context, "nextLevelNeed", nextLevelNeed);
    }


    public static int getNextLevelNeed(Context context) {
        return (int) getPreference(context, "nextLevelNeed", 1);
    }


    public static void setNextLevelNeedEnd(Context context, int nextLevelNeed) {
        putPreference(context, "nextLevelNeedEnd", nextLevelNeed);
    }


    public static int getNextLevelNeedEnd(Context context) {
        return (int) getPreference(context, "nextLevelNeedEnd", 1000);
    }

    public static void setTodayIsSign(Context context, boolean todayIsSign) {
        putPreference(context, "todayIsSign", todayIsSign);
    }

    public static void setPackageAndroid(Context context, String packageAndroid) {
        putPreference(context, "packageAndroid", packageAndroid);
    }


    public static String getPackageAndroid(Context context) {
        return (String) getPreference(context, "packageAndroid", "");
    }

    public static void setGiftData(Context context, String giftData) {
        putPreference(context, "gift_data", giftData);
    }


    public static String getGiftData(Context context) {
        return (String) getPreference(context, "gift_data", "");
    }

    public static void setHuaBalance(Context context, long hualiujin) {
        putPreference(context, "huabalance", hualiujin);
    }

    /**
     * Reads with getLong directly. This works because setHuaBalance passes a boxed Long, which
     * putPreference writes through its Long branch.
     */
    public static long getHuaBalance(Context context) {
        SharedPreferences settings = context.getSharedPreferences("sp",
                Context.MODE_PRIVATE);
        return settings.getLong("huabalance", 0);
    }

    public static void setLiveLevel(Context context, int livelevel) {
        putPreference(context, "livelevel", livelevel);
    }


    public static int getLiveLevel(Context context) {
        return (int) getPreference(context, "livelevel", 0);
    }

    public static void setLiveUserToken(Context context, String token) {
        putPreference(context, "liveUserToken", token);
    }


    public static String getLiveUserToken(Context context) {
        return (String) getPreference(context, "liveUserToken", "");
    }

    public static void setLiveSysMsg(Context context, String token) {
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        putPreference(context, "live_sys_msg", token);
    }


    public static String getLiveSysMsg(Context context) {
        return (String) getPreference(context, "live_sys_msg", "");
    }


    public static void setNoUpdate(Context context, String token,boolean isNoUpdate) {
        // The token is appended to the key, so each token has its own flag. For example, token
        // "abc" uses the key "no_updateabc".
        putPreference(context, "no_update"+token, isNoUpdate);
    }


    public static boolean isNoUpdate(Context context,String token) {
        return (boolean) getPreference(context, "no_update"+token, false);
    }

    public static void setSvgData(Context context, String svgData) {
        putPreference(context, "svg_data", svgData);
    }


    public static String getSvgData(Context context) {
        return (String) getPreference(context, "svg_data", "");
    }

    /**
     * Like the other save* methods, this only forwards to the set* method. saveUserName therefore
     * maps empty input to "", and savePassword ignores empty input.
     */
    public static void saveUserName(Context context, String userName) {
        setUserName(context, userName);
    }

    public static void saveFullName(Context context, String fullName) {
        setFullname(context, fullName);
    }

    public static void saveAgentId(Context context, int agentId) {
        setAgentId(context, agentId);
    }

    public static void savePassword(Context context, String password) {
        setPassword(context, password);
    }

    public static void saveUserId(Context context, String userId) {
        setUserId(context, userId);
    }

    public static void saveBalance(Context context, double balance) {
        setBalance(context, balance);
    }

    public static void saveSessionId(Context context, String sessionId) {
        setSessionId(context, sessionId);
    }

    public static void saveWithdrawPass(Context context, String withdrawPass) {
        setWithdrawPass(context, withdrawPass);
    }

    public static void saveBankId(Context context, String bankId) {
        setBankId(context, bankId);
    }

    public static void saveBankAccName(Context context, String bankAccName) {
        setBankAccName(context, bankAccName);
    }

    public static void saveBankAccNo(Context context, String bankAccNo) {
        // Writes the bank_num key, which getBankNum reads.
        setBankNum(context, bankAccNo);
    }

    public static void saveCurrencyId(Context context, int currencyId) {
        // Stored under id_mod_currency and read back by getIdModCurrency.
        setIdModCurrency(context, currencyId);
    }

    public static void saveCurrencyName(Context context, String currencyName) {
        setCurrencyName(context, currencyName);
    }

    public static void saveStreamToken(Context context, String streamToken) {
        // Stored under liveUserToken and read back by getLiveUserToken.
        setLiveUserToken(context, streamToken);
    }
}
