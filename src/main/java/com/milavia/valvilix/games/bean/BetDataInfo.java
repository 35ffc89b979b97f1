/*
 * Keeps one shared store of the current bet selections and session values, reached through
 * getInstance, and turns those selections into chip lists and bet strings. The setType* methods
 * toggle choices, adding a value when absent and removing it when present. The getType*Result
 * methods flatten the stored lists and maps into key/value pairs, and getBetLottery62ResultContent
 * or getBetLottery63ResultContent joins those pairs with an amount into one space-separated
 * string. clearData wipes only the selections, and clearFastBetInfo drops only the two quick-bet
 * beans.
 */
package com.milavia.valvilix.games.bean;

import android.content.Context;
import android.util.ArrayMap;

import com.dc6.live.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class BetDataInfo {
    /**
     * Created lazily by getInstance and never reassigned afterwards, so all selection state below
     * persists for as long as the class stays loaded.
     */
    private static BetDataInfo betDataInfo;
    private List<String> typeOneKey = new ArrayList<>();//第一类下注的key
    private List<String> typeOneValue = new ArrayList<>();//value
    /**
     * Per-key value lists; a key can stay mapped to an empty list after its last value is toggled
     * off, and such keys yield no result pairs.
     */
    private Map<String, List<String>> typeTwoKeyMap = new HashMap<>();//一个key可对应多个value
    private Map<String, List<String>> typeThreeMap = new HashMap<>();//一个key可对应多个value
    private Map<String, List<String>> typeFour63Map = new HashMap<>();//63的key值为此点值，value为多少点。
    /**
     * Flat value list; getTypeFour62Result pairs every entry with the fixed key "10".
     */
    private List<String> typeFour62 = new ArrayList<>();

    private String balance;//余额
    private GamesBean gameBean;//游戏属性
    private List<GamesBean> gameList;

    private BetQuick62Bean betQuick62Bean;//62游戏快速下注
    private BetQuick63Bean betQuick63Bean;//63游戏快速下注

    private Map<Integer, List<Integer>> fscMap = new HashMap<>();//类型，筹码
    private boolean shouldReStart = false;
    private List<Integer> historyResult = new ArrayList<>();

    /**
     * The outer null test skips the lock once the instance exists; the inner test stops a thread
     * that waited on the lock from building a second instance.
     */
    public static BetDataInfo getInstance() {
        if (betDataInfo == null) {
            synchronized (BetDataInfo.class) {
                if (betDataInfo == null) {
                    betDataInfo = new BetDataInfo();
                }
            }
        }
        return betDataInfo;
    }

    /**
     * Balance, game beans, quick-bet beans, history and shouldReStart are left untouched, so only
     * the selection state starts over.
     */
    public void clearData() {
        typeOneKey.clear();
        typeOneValue.clear();
        typeTwoKeyMap.clear();
        typeThreeMap.clear();
        typeFour62.clear();
        typeFour63Map.clear();
    }


    public void clearFastBetInfo() {
        betQuick62Bean = null;
        betQuick63Bean = null;
    }

    /**
     * At most seven amount chips are kept: the size check runs before each add, so adds happen at
     * sizes 0 through 6; e.g. ten amounts give seven chips plus the customize entry, eight in all.
     * quickAmount must be non-null, since the for-each dereferences it.
     */
    public List<ChipBean> getBJLAmountList(Context context, BJLBean bjlBean) {
        List<ChipBean> list = new ArrayList<>();
        for (Integer data : bjlBean.getQuickAmount()) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(String.valueOf(data));
            chipBean.setSelected(false);
            if (list.size() > 6) {
                break;
            }
            list.add(chipBean);
        }
        // The customize entry is appended last, so the returned list is never empty even when
        // quickAmount is.
        ChipBean chipBean = new ChipBean();
        chipBean.setAmount(context.getString(R.string.money_customize_s));
        chipBean.setSelected(false);
        list.add(chipBean);
        return list;
    }

    public String getBalance() {
        return balance;
    }


    /**
     * Maps each typeThreeMap key, parsed as an int, to its values parsed as ints, each paired with
     * the same parsed amount; e.g. {"2":["5","7"]} with data "100" gives {2:{5:100,7:100}}. A key
     * with an empty list still appears with an empty inner map, and any non-numeric key, value or
     * data throws NumberFormatException.
     */
    public Map<Integer, Map<Integer, Integer>> getBetFSCMap(String data) {
        Map<Integer, Map<Integer, Integer>> map = new HashMap<>();
        Set<String> keyList = typeThreeMap.keySet();
        for (String key : keyList) {
            Map<Integer, Integer> fscListMap = new HashMap<>();
            for (String value : Objects.requireNonNull(typeThreeMap.get(key))) {
                fscListMap.put(Integer.parseInt(value), Integer.parseInt(data));
            }
            map.put(Integer.parseInt(key), fscListMap);
        }
        return map;
    }

    /**
     * Groups are concatenated in the fixed order one, two, three, four, each pair followed by a
     * space, so an empty selection yields an empty string.
     */
    public String getBetLottery62ResultContent(String data) {
        String result = "";
        result += getBet62ItemResult(getTypeOneResult(), data);
        result += getBet62ItemResult(getTypeTwoResult(), data);
        result += getBet62ItemResult(getTypeThreeResult(), data);
        // Type four goes through getBet62FourResult, which writes its values verbatim, whereas the
        // first three groups pass through getBet62ItemResult and its "10" rewrite.
        result += getBet62FourResult(getTypeFour62Result(), data);
        return result;
    }

    /**
     * Same layout as the 62 variant, but every group, including the map-based type four, uses
     * getBet63ItemResult, which never rewrites a value.
     */
    public String getBetLottery63ResultContent(String data) {
        String result = "";
        result += getBet63ItemResult(getTypeOneResult(), data);
        result += getBet63ItemResult(getTypeTwoResult(), data);
        result += getBet63ItemResult(getTypeThreeResult(), data);
        result += getBet63ItemResult(getTypeFour63Result(), data);
        return result;
    }

    public BetQuick62Bean getBetQuick62Bean() {
        return betQuick62Bean;
    }

    public BetQuick63Bean getBetQuick63Bean() {
        return betQuick63Bean;
    }


    /**
     * Unlike getBJLAmountList there is no cap: every amount is copied, then the customize entry is
     * appended; getFSCAmountList, getFanTanAmountList and getSaiCheAmountList follow the same
     * pattern on their own beans.
     */
    public List<ChipBean> getCPAmountList(Context context, BetQuick63Bean betQuick63Bean) {
        List<ChipBean> list = new ArrayList<>();
        for (Integer data : betQuick63Bean.getQuickAmount()) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(String.valueOf(data));
            chipBean.setSelected(false);
            list.add(chipBean);
        }
        ChipBean chipBean = new ChipBean();
        chipBean.setAmount(context.getString(R.string.money_customize_s));
        chipBean.setSelected(false);
        list.add(chipBean);
        return list;
    }

    public List<ChipBean> getFSCAmountList(Context context, FSCBean fscBean) {
        List<ChipBean> list = new ArrayList<>();
        for (Integer data : fscBean.getQuickAmount()) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(String.valueOf(data));
            chipBean.setSelected(false);
            list.add(chipBean);
        }
        ChipBean chipBean = new ChipBean();
        chipBean.setAmount(context.getString(R.string.money_customize_s));
        chipBean.setSelected(false);
        list.add(chipBean);
        return list;
    }

    public List<ChipBean> getFanTanAmountList(Context context, FanTanBean fanTanBean) {
        List<ChipBean> list = new ArrayList<>();
        for (Integer data : fanTanBean.getQuickAmount()) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(String.valueOf(data));
            chipBean.setSelected(false);
            list.add(chipBean);
        }
        ChipBean chipBean = new ChipBean();
        chipBean.setAmount(context.getString(R.string.money_customize_s));
        chipBean.setSelected(false);
        list.add(chipBean);
        return list;
    }


    /**
     * Substitutes an empty GamesBean on first access and keeps it, so this getter never returns
     * null.
     */
    public GamesBean getGameBean() {
        if (gameBean == null) {
            gameBean = new GamesBean();
        }
        return gameBean;
    }

    /**
     * Unlike getGameBean no default is created, so this returns null until setGameList is called.
     */
    public List<GamesBean> getGameList() {
        return gameList;
    }

    /**
     * Recreates the list if setHistoryResult was given null, so the getter never returns null.
     */
    public List<Integer> getHistoryResult() {
        if (historyResult == null) {
            historyResult = new ArrayList<>();
        }
        return historyResult;
    }


    public List<ChipBean> getSaiCheAmountList(Context context, BetQuick62Bean quickBean) {
        List<ChipBean> list = new ArrayList<>();
        for (Integer data : quickBean.getQuickAmount()) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(String.valueOf(data));
            chipBean.setSelected(false);
            list.add(chipBean);
        }
        ChipBean chipBean = new ChipBean();
        chipBean.setAmount(context.getString(R.string.money_customize_s));
        chipBean.setSelected(false);
        list.add(chipBean);
        return list;
    }


    /**
     * Each stored value becomes one pair keyed "10"; e.g. ["3","8"] gives (10,3) and (10,8), which
     * with data "5" are written as "10/3/5 10/8/5 ".
     */
    public List<ResultKeyValue> getTypeFour62Result() {
        List<ResultKeyValue> list = new ArrayList<>();
        for (String key : typeFour62) {
            ResultKeyValue resultKeyValue = new ResultKeyValue();
            resultKeyValue.setKey("10");
            resultKeyValue.setValue(key);
            list.add(resultKeyValue);
        }
        return list;
    }

    /**
     * Emits one pair per value in the map's iteration order, which for a HashMap does not follow
     * insertion, so output order need not match selection order; types two and three flatten the
     * same way.
     */
    public List<ResultKeyValue> getTypeFour63Result() {
        List<ResultKeyValue> list = new ArrayList<>();
        Set<Map.Entry<String, List<String>>> entrySet = typeFour63Map.entrySet();
        for (Map.Entry<String, List<String>> entry : entrySet) {
            for (String value : entry.getValue()) {
                ResultKeyValue resultKeyValue = new ResultKeyValue();
                resultKeyValue.setKey(entry.getKey());
                resultKeyValue.setValue(value);
                list.add(resultKeyValue);
            }
        }
        return list;
    }

    /**
     * Builds the cross product of keys and values: keys ["a","b"] with values ["1","2"] give
     * (a,1), (a,2), (b,1), (b,2), and an empty list on either side gives no pairs.
     */
    public List<ResultKeyValue> getTypeOneResult() {
        List<ResultKeyValue> list = new ArrayList<>();
        for (String key : typeOneKey) {
            for (String value : typeOneValue) {
                ResultKeyValue resultKeyValue = new ResultKeyValue();
                resultKeyValue.setKey(key);
                resultKeyValue.setValue(value);
                list.add(resultKeyValue);
            }
        }
        return list;
    }

    public List<ResultKeyValue> getTypeThreeResult() {
        List<ResultKeyValue> list = new ArrayList<>();
        Set<Map.Entry<String, List<String>>> entrySet = typeThreeMap.entrySet();
        for (Map.Entry<String, List<String>> entry : entrySet) {
            for (String value : entry.getValue()) {
                ResultKeyValue resultKeyValue = new ResultKeyValue();
                resultKeyValue.setKey(entry.getKey());
                resultKeyValue.setValue(value);
                list.add(resultKeyValue);
            }
        }
        return list;
    }

    public List<ResultKeyValue> getTypeTwoResult() {
        List<ResultKeyValue> list = new ArrayList<>();
        Set<Map.Entry<String, List<String>>> entrySet = typeTwoKeyMap.entrySet();
        for (Map.Entry<String, List<String>> entry : entrySet) {
            for (String value : entry.getValue()) {
                ResultKeyValue resultKeyValue = new ResultKeyValue();
                resultKeyValue.setKey(entry.getKey());
                resultKeyValue.setValue(value);
                list.add(resultKeyValue);
            }
        }
        return list;
    }

    public boolean isShouldReStart() {
        return shouldReStart;
    }


    public void setBalance(String balance) {
        this.balance = balance;
    }


    public void setBetQuick62Bean(BetQuick62Bean betQuick62Bean) {
        this.betQuick62Bean = betQuick62Bean;
    }

    public void setBetQuick63Bean(BetQuick63Bean betQuick63Bean) {
        this.betQuick63Bean = betQuick63Bean;
    }

    public void setGameBean(GamesBean gameBean) {
        this.gameBean = gameBean;
    }

    public void setGameList(List<GamesBean> gameList) {
        this.gameList = gameList;
    }


    public void setHistoryResult(List<Integer> historyResult) {
        this.historyResult = historyResult;
    }


    public void setShouldReStart(boolean shouldReStart) {
        this.shouldReStart = shouldReStart;
    }

    // Toggles the value: removes it if present, otherwise adds it
    public void setTypeFour62(String value) {
        // Removing through the iterator drops every equal entry during the scan without a
        // ConcurrentModificationException; the value is added only when none matched.
        if (typeFour62 == null) {
            typeFour62 = new ArrayList<>();
        }
        boolean isExist = false;
        Iterator<String> iterator = typeFour62.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equals(value)) {
                isExist = true;
                iterator.remove();
            }
        }
        if (!isExist) {
            typeFour62.add(value);
        }
    }

    /**
     * Only a new key gets an empty list, so a repeated call keeps the values already chosen for
     * that key.
     */
    public void setTypeFour63Key(String key) {
        if (typeFour63Map == null) {
            typeFour63Map = new ArrayMap<>();
        }
        if (!typeFour63Map.containsKey(key)) {
            List<String> list = new ArrayList<>();
            typeFour63Map.put(key, list);
        }
    }

    /**
     * Toggles the value in the key's list, creating the list when the key is absent, then removes
     * and re-puts the key so the map always holds that list; e.g. key "7" with ["1"] and value "1"
     * leaves "7" mapped to an empty list. Every equal entry is removed, unlike setTypeTwoValue and
     * setTypeThreeValue, which stop after the first.
     */
    public void setTypeFour63Value(String key, String value) {
        if (typeFour63Map == null) {
            setTypeFour63Key(key);
        }
        List<String> list = typeFour63Map.get(key);
        if (list == null) {
            list = new ArrayList<>();
        }
        boolean isExist = false;
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equals(value)) {
                isExist = true;
                iterator.remove();
            }
        }
        if (!isExist) {
            list.add(value);
        }
        typeFour63Map.remove(key);
        typeFour63Map.put(key, list);
    }

    /**
     * List.remove(Object) drops only the first match, and the immediate break keeps the for-each
     * loop from continuing over the list it just changed, which would throw
     * ConcurrentModificationException.
     */
    public void setTypeOneBetKey(String key) {
        if (typeOneKey == null) {
            typeOneKey = new ArrayList<>();
        }
        boolean isExist = false;
        for (String s : typeOneKey) {
            if (s.equals(key)) {
                isExist = true;
                typeOneKey.remove(key);
                break;
            }
        }
        if (!isExist) {
            typeOneKey.add(key);
        }
    }

    /**
     * Same toggle as setTypeFour62; together with typeOneKey this list forms the cross product in
     * getTypeOneResult.
     */
    public void setTypeOneBetValue(String value) {
        if (typeOneValue == null) {
            typeOneValue = new ArrayList<>();
        }
        boolean isExist = false;
        Iterator<String> iterator = typeOneValue.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equals(value)) {
                isExist = true;
                iterator.remove();
            }
        }
        if (!isExist) {
            typeOneValue.add(value);
        }
    }

    public void setTypeThreeKey(String key) {
        if (typeThreeMap == null) {
            typeThreeMap = new ArrayMap<>();
        }
        if (!typeThreeMap.containsKey(key)) {
            List<String> list = new ArrayList<>();
            typeThreeMap.put(key, list);
        }
    }

    /**
     * Same toggle-then-reput pattern as setTypeFour63Value, but the break after the first removal
     * drops only one matching entry; setTypeTwoValue behaves the same on typeTwoKeyMap.
     */
    public void setTypeThreeValue(String key, String value) {
        if (typeThreeMap == null) {
            setTypeThreeKey(key);
        }
        List<String> list = typeThreeMap.get(key);
        if (list == null) {
            list = new ArrayList<>();
        }
        boolean isExist = false;
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equals(value)) {
                isExist = true;
                iterator.remove();
                break;
            }
        }
        if (!isExist) {
            list.add(value);
        }
        typeThreeMap.remove(key);
        typeThreeMap.put(key, list);
    }

    public void setTypeTwoKey(String key) {
        if (typeTwoKeyMap == null) {
            typeTwoKeyMap = new ArrayMap<>();
        }
        if (!typeTwoKeyMap.containsKey(key)) {
            List<String> list = new ArrayList<>();
            typeTwoKeyMap.put(key, list);
        }
    }

    public void setTypeTwoValue(String key, String value) {
        if (typeTwoKeyMap == null) {
            setTypeTwoKey(key);
        }
        List<String> list = typeTwoKeyMap.get(key);
        if (list == null) {
            list = new ArrayList<>();
        }
        boolean isExist = false;
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equals(value)) {
                isExist = true;
                iterator.remove();
                break;
            }
        }
        if (!isExist) {
            list.add(value);
        }
        typeTwoKeyMap.remove(key);
        typeTwoKeyMap.put(key, list);
    }



    /**
     * Writes each pair as key/value/data plus a space, except that a value equal to "10" is
     * written as 0; e.g. key "3" with data "20" gives "3/0/20 " for value "10" and "3/4/20 " for
     * value "4".
     */
    private String getBet62ItemResult(List<ResultKeyValue> list, String data) {
        StringBuilder resultStr = new StringBuilder();
        for (ResultKeyValue chipBean : list) {
            resultStr.append(chipBean.getKey());
            if (chipBean.getValue().equals("10")) {
                resultStr.append("/0/").append(data);
            } else {
                resultStr.append("/").append(chipBean.getValue()).append("/").append(data);
            }
            resultStr.append(" ");
        }
        return resultStr.toString();
    }

    /**
     * Writing verbatim here means a type-four value keeps its text, unlike in getBet62ItemResult.
     */
    private String getBet62FourResult(List<ResultKeyValue> list, String data) {
        StringBuilder resultStr = new StringBuilder();
        for (ResultKeyValue chipBean : list) {
            resultStr.append(chipBean.getKey()).append("/").append(chipBean.getValue()).append("/").append(data);
            resultStr.append(" ");
        }
        return resultStr.toString();
    }

    /**
     * No value is rewritten: key "2", value "10", data "5" gives "2/10/5 ".
     */
    private String getBet63ItemResult(List<ResultKeyValue> list, String data) {
        StringBuilder resultStr = new StringBuilder();
        for (ResultKeyValue chipBean : list) {
            resultStr.append(chipBean.getKey()).append("/").append(chipBean.getValue()).append("/").append(data);
            resultStr.append(" ");
        }
        return resultStr.toString();
    }
}
