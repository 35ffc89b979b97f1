/*
 * Converts between the bet representations used by the game and sports screens: JSON room payloads
 * into chat messages, nested chip maps into lists of bet or chip beans and into text, and odds
 * beans into slip entries with selection flags. The nested map always has the shape bet type to
 * (chips type to bet point): buildChipsResultMap fills it, and toBetLotteryList, convertChipsMap,
 * convertChipsMapCopy and chipsMapToString read it. The sports helpers change shared OddBean
 * objects in place; call resetOddsStatus before markOutcomeSelected so that only the new match
 * keeps status 1. Every method is static, and the class keeps no state of its own.
 */
package app.game.common;

import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.beans.MatchBean;
import com.milavia.valvilix.beans.OddBean;
import com.milavia.valvilix.beans.OddsMap;
import com.milavia.valvilix.beans.SlipSport;
import com.milavia.valvilix.games.bean.BetBJLList;
import com.milavia.valvilix.games.bean.BetBean;
import com.milavia.valvilix.games.bean.BetDataInfo;
import com.milavia.valvilix.games.bean.BetLotteryList;
import com.milavia.valvilix.games.bean.Chips;
import com.milavia.valvilix.games.bean.GameBetInfo;
import com.milavia.valvilix.games.bean.GameRoomBean;
import com.milavia.valvilix.games.bean.ResultKeyValue;
import com.milavia.valvilix.live.bean.ChatMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BetHelper {

    /**
     * Builds a chat message for a game result: choose 1 gives room state 4, and any other value
     * gives 12. The vip level is fixed at -1. The text is one of three localized strings taken
     * from the parsed payload.
     */
    public static ChatMessage buildGameResultMessage(String value, int choose) {
        ChatMessage chatMessage = new ChatMessage();
        if (choose == 1) {
            chatMessage.setRoomState(4);
        } else {
            chatMessage.setRoomState(12);
        }
        chatMessage.setVipLevel(-1);
        // The anonymous TypeToken subclass keeps the nested generic type at runtime, so Gson can
        // build GameRoomBean and GameBetInfo objects rather than plain maps.
        Type type = new TypeToken<GameRoomBean<GameBetInfo<Object>>>() {
        }.getType();
        GameRoomBean<GameBetInfo<Object>> gameBetInfo = new Gson().fromJson(value, type);
        // The checks run in a fixed order: a value containing "zh" wins over "en", and any other
        // value, including an empty one, falls back to the ViVN text.
        String language = MyApplication.getImei();
        if (language.contains("zh")) {
            chatMessage.setMessage(gameBetInfo.getData().getZhCN());
        } else if (language.contains("en")) {
            chatMessage.setMessage(gameBetInfo.getData().getEnUS());
        } else {
            chatMessage.setMessage(gameBetInfo.getData().getViVN());
        }

        return chatMessage;
    }

    /**
     * Parses the same JSON string twice. The first pass uses an Object payload to read only the
     * room id and game type. The second pass uses the concrete bet-list type chosen by that game
     * type, so the attached bet data is typed.
     */
    public static ChatMessage buildBetResultMessage(String value) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setRoomState(11);
        Type type = new TypeToken<GameRoomBean<GameBetInfo<BetBean<Object>>>>() {
        }.getType();
        // With Object as the type argument, Gson turns the nested bet list into generic maps, so
        // this result is not used for the bet data itself.
        GameRoomBean<GameBetInfo<BetBean<Object>>> gameBetInfo = new Gson().fromJson(value, type);
        chatMessage.setRoomId(gameBetInfo.getData().getBetInfoMessage().getRoomId());
        String language = MyApplication.getImei();
        String msg;
        // Game type "61" produces type 0 with setDataBjl, and any other game type produces type 1
        // with setDataLottery. Calling equals on getGameType() throws if the payload has no game
        // type.
        if (gameBetInfo.getData().getBetInfoMessage().getGameType().equals("61")) {
            chatMessage.setType(0);
            Type type1 = new TypeToken<GameRoomBean<GameBetInfo<BetBean<BetBJLList>>>>() {
            }.getType();
            // A re-parse is needed because the first result cannot be cast to the typed bean. Here
            // the list items are deserialized as BetBJLList.
            GameRoomBean<GameBetInfo<BetBean<BetBJLList>>> gameBetInfo1 = new Gson().fromJson(value, type1);
            if (language.contains("zh")) {
                msg = gameBetInfo1.getData().getZhCN();
            } else if (language.contains("en")) {
                msg = gameBetInfo1.getData().getEnUS();
            } else {
                msg = gameBetInfo1.getData().getViVN();
            }
            chatMessage.setDataBjl(gameBetInfo1.getData().getBetInfoMessage());
        } else {
            chatMessage.setType(1);
            Type type1 = new TypeToken<GameRoomBean<GameBetInfo<BetBean<BetLotteryList>>>>() {
            }.getType();
            // Same approach as the other branch, but the list items are deserialized as
            // BetLotteryList.
            GameRoomBean<GameBetInfo<BetBean<BetLotteryList>>> gameBetInfo1 = new Gson().fromJson(value, type1);
            if (language.contains("zh")) {
                msg = gameBetInfo1.getData().getZhCN();
            } else if (language.contains("en")) {
                msg = gameBetInfo1.getData().getEnUS();
            } else {
                msg = gameBetInfo1.getData().getViVN();
            }
            chatMessage.setDataLottery(gameBetInfo1.getData().getBetInfoMessage());
        }
        chatMessage.setMessage(msg);
        return chatMessage;
    }


    /**
     * Makes one BetLotteryList for each outer key, with one Chips entry for each inner pair. For
     * example, {1:{3:10,4:20}} gives betType 1 with chips (3,10) and (4,20). The order of the
     * output follows the iteration order of the maps passed in.
     */
    public static List<BetLotteryList> toBetLotteryList(Map<Integer, Map<Integer, Integer>> chipsMap) {
        List<BetLotteryList> betLotteryLists = new ArrayList<>();
        for (Map.Entry<Integer, Map<Integer, Integer>> entry : chipsMap.entrySet()) {
            Iterator<Map.Entry<Integer, Integer>> it = entry.getValue().entrySet().iterator();
            BetLotteryList betLotteryList = new BetLotteryList();
            List<BetLotteryList.Chips> chipsList = new ArrayList<>();
            while (it.hasNext()) {
                Map.Entry<Integer, Integer> entry1 = it.next();
                BetLotteryList.Chips chips = new BetLotteryList.Chips();
                chips.setChipsType(entry1.getKey());
                chips.setBetPoint(entry1.getValue());
                chipsList.add(chips);
            }
            betLotteryList.setBetType(entry.getKey());
            betLotteryList.setChips(chipsList);
            betLotteryLists.add(betLotteryList);
        }
        return betLotteryLists;
    }

    /**
     * Gives every result pair of the chosen table the same bet point. For example, pairs ("1","3")
     * and ("1","4") with chipsAmount "10" give {1:{3:10,4:10}}. Keys, values and the amount go
     * through Integer.parseInt, so any non-numeric string throws NumberFormatException.
     */
    public static Map<Integer, Map<Integer, Integer>> buildChipsResultMap(String gameKey, int type, String chipsAmount) {
        List<ResultKeyValue> resultKeyValues = new ArrayList<>();
        // A type outside 0 to 3 keeps the empty list, so the method returns an empty map.
        switch (type) {
            case 0:
                resultKeyValues = BetDataInfo.getInstance().getTypeOneResult();
                break;
            case 1:
                resultKeyValues = BetDataInfo.getInstance().getTypeTwoResult();
                break;
            case 2:
                resultKeyValues = BetDataInfo.getInstance().getTypeThreeResult();
                break;
            case 3:
                // gameKey is read only when type is 3. Only "1062" selects getTypeFour62Result,
                // and every other key selects getTypeFour63Result.
                if (gameKey.equals("1062")) {
                    resultKeyValues = BetDataInfo.getInstance().getTypeFour62Result();
                } else {
                    resultKeyValues = BetDataInfo.getInstance().getTypeFour63Result();
                }
                break;
        }
        Map<Integer, Map<Integer, Integer>> chipsMap = new HashMap<>();
        for (ResultKeyValue keyValue : resultKeyValues) {
            // Reuses the inner map if the key is already present, so several pairs with the same
            // key merge into one entry. A repeated pair replaces its earlier amount.
            Map<Integer, Integer> typeMap = chipsMap.get(Integer.parseInt(keyValue.getKey()));
            if (typeMap == null) {
                typeMap = new HashMap<>();
            }
            typeMap.put(Integer.parseInt(keyValue.getValue()), Integer.parseInt(chipsAmount));
            // The put is needed the first time a key appears, because the new inner map is not yet
            // in chipsMap. For a map that is already there it stores the same object again.
            chipsMap.put(Integer.parseInt(keyValue.getKey()), typeMap);
        }
        return chipsMap;
    }


    /**
     * Flattens a lottery bet into one Chips for each chip entry, copying the parent's betType into
     * each one. The integer bet point becomes a string, so (1, 3, 10) gives betPoint "10".
     */
    public static List<Chips> lotteryBetToChips(BetBean<BetLotteryList> betBean) {
        List<Chips> chipsList = new ArrayList<>();
        for (BetLotteryList betLotteryList : betBean.getBetList()) {
            for (int i = 0; i < betLotteryList.getChips().size(); i++) {
                Chips chips = new Chips();
                chips.setBetType(betLotteryList.getBetType());
                chips.setChipsType(betLotteryList.getChips().get(i).getChipsType());
                chips.setBetPoint(String.valueOf(betLotteryList.getChips().get(i).getBetPoint()));
                chipsList.add(chips);
            }
        }
        return chipsList;
    }

    /**
     * A null map gives null, not an empty list. Otherwise each inner pair becomes one Chips; for
     * example, {2:{5:50}} gives betType 2, chipsType 5, betPoint "50".
     */
    public static List<Chips> convertChipsMap(Map<Integer, Map<Integer, Integer>> chipsMap) {
        if (chipsMap == null) {
            return null;
        }
        List<Chips> chipsList = new ArrayList<>();
        for (Map.Entry<Integer, Map<Integer, Integer>> entry : chipsMap.entrySet()) {
            int key = entry.getKey();
            Map<Integer, Integer> value = entry.getValue();
            for (Map.Entry<Integer, Integer> entry1 : value.entrySet()) {
                int key1 = entry1.getKey();
                int value1 = entry1.getValue();
                Chips chips = new Chips();
                chips.setBetType(key);
                chips.setChipsType(key1);
                chips.setBetPoint(String.valueOf(value1));
                chipsList.add(chips);
            }
        }
        return chipsList;
    }


    /**
     * Gives one Chips for each BetBJLList, without setting a chipsType. All its chip values are
     * joined with commas into betPoint, so chips [5, 10] give "5,10" and an empty chip list gives
     * "".
     */
    public static List<Chips> bjlBetToChips(BetBean<BetBJLList> betBean) {
        List<Chips> chipsList = new ArrayList<>();
        for (BetBJLList betLotteryList : betBean.getBetList()) {
            Chips chips = new Chips();
            chips.setBetType(betLotteryList.getBetType());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < betLotteryList.getChips().size(); i++) {
                if (i == 0) {
                    sb.append("");
                    sb.append(betLotteryList.getChips().get(i));
                } else {
                    sb.append(",");
                    sb.append(betLotteryList.getChips().get(i));
                }
            }
            chips.setBetPoint(sb.toString());
            chipsList.add(chips);
        }
        return chipsList;
    }

    /**
     * Gives the same result as convertChipsMap, including null for a null map and one Chips for
     * each inner pair.
     */
    public static List<Chips> convertChipsMapCopy(Map<Integer, Map<Integer, Integer>> chipsMap) {
        if (chipsMap == null) {
            return null;
        }
        List<Chips> chipsList = new ArrayList<>();
        for (Map.Entry<Integer, Map<Integer, Integer>> entry : chipsMap.entrySet()) {
            int key = entry.getKey();
            Map<Integer, Integer> value = entry.getValue();
            for (Map.Entry<Integer, Integer> entry1 : value.entrySet()) {
                int key1 = entry1.getKey();
                int value1 = entry1.getValue();
                Chips chips = new Chips();
                chips.setBetType(key);
                chips.setChipsType(key1);
                chips.setBetPoint(String.valueOf(value1));
                chipsList.add(chips);
            }
        }
        return chipsList;
    }

    /**
     * Writes each pair as betType/chipsType/amount followed by a space, so {1:{3:10}} gives
     * "1/3/10 " with a trailing space. An empty map gives "". A null map throws when keySet is
     * called.
     */
    public static String chipsMapToString(Map<Integer, Map<Integer, Integer>> betMaps) {
        StringBuilder sb = new StringBuilder();
        for (Integer betType : betMaps.keySet()) {
            for (Integer chipsType : betMaps.get(betType).keySet()) {
                sb.append(betType);
                sb.append("/");
                sb.append(chipsType);
                sb.append("/");
                sb.append(betMaps.get(betType).get(chipsType));
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * Copies every element except the last into a new list, leaving the input unchanged. For
     * example, [5,7,9] gives [5,7], and both a one-element list and an empty list give an empty
     * list.
     */
    public static List<Integer> dropLastElement(List<Integer> items) {
        List<Integer> newItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (i != items.size() - 1) {
                newItems.add(items.get(i));
            }
        }
        return newItems;
    }


    /**
     * Only the first element is read, and it selects a fixed four-value list of 1s and 2s. A null
     * or empty input, or a first value outside 0 to 4, gives an empty list.
     */
    public static List<Integer> buildOddsPattern(List<Integer> items) {
        List<Integer> pattern = new ArrayList<>();
        if (items != null && items.size() > 0) {
            // For example, a first element of 3 gives [2,2,2,1], and 1 gives [1,1,1,2].
            switch (items.get(0)) {
                case 0:
                    pattern.add(1);
                    pattern.add(1);
                    pattern.add(1);
                    pattern.add(1);
                    break;
                case 1:
                    pattern.add(1);
                    pattern.add(1);
                    pattern.add(1);
                    pattern.add(2);
                    break;
                case 2:
                    pattern.add(1);
                    pattern.add(1);
                    pattern.add(2);
                    pattern.add(2);
                    break;
                case 3:
                    pattern.add(2);
                    pattern.add(2);
                    pattern.add(2);
                    pattern.add(1);
                    break;
                case 4:
                    pattern.add(2);
                    pattern.add(2);
                    pattern.add(2);
                    pattern.add(2);
                    break;
            }
        }
        return pattern;
    }

    /**
     * Copies the match and odds fields into a new slip. The two position values are stored exactly
     * as passed.
     */
    public static SlipSport buildSlipSport(int positionOne, int positionTwo, MatchBean matchBean, OddBean oddBean) {
        SlipSport slipSport = new SlipSport();
        slipSport.setSportCategoryId(matchBean.getSportCategoryId());
        slipSport.setSportCategoryName(matchBean.getSportCategoryName());
        slipSport.setLive(matchBean.isIsLive());
        slipSport.setMarketName(oddBean.getMarketName());
        // Formats the score as "(home:away)", so scores of 2 and 1 give "(2:1)". This call
        // dereferences getScore(), so a match without a score throws here.
        slipSport.setScore("(" + matchBean.getScore().getHomeTeamScore() + ":" + matchBean.getScore().getAwayTeamScore() + ")");
        slipSport.setHomeTeamName(matchBean.getHomeTeamName());
        slipSport.setAwayTeamName(matchBean.getAwayTeamName());
        slipSport.setHomeTeamHandicap(oddBean.getHomeTeamHandicap());
        slipSport.setAwayTeamHandicap(oddBean.getAwayTeamHandicap());
        slipSport.setOutcomeName(oddBean.getOutcomeName());
        slipSport.setOdds(oddBean.getOdds());
        slipSport.setOutcomeId(oddBean.getOutcomeId());
        slipSport.setOddsType(oddBean.getOddsType());
        slipSport.setPositionOne(positionOne);
        slipSport.setPositionTwo(positionTwo);
        return slipSport;
    }


    /**
     * Sets status 0 on each of the 26 odds entries that is not null, and leaves null entries as
     * they are.
     */
    public static void resetOddsStatus(OddsMap oddsMap) {
        if (oddsMap.getSh_a() != null) oddsMap.getSh_a().setStatus(0);
        if (oddsMap.getSh_h() != null) oddsMap.getSh_h().setStatus(0);
        if (oddsMap.getAh1st_h() != null) oddsMap.getAh1st_h().setStatus(0);
        if (oddsMap.getOu_o() != null) oddsMap.getOu_o().setStatus(0);
        if (oddsMap.getAh_h() != null) oddsMap.getAh_h().setStatus(0);
        if (oddsMap.get_$1x2_a() != null) oddsMap.get_$1x2_a().setStatus(0);
        if (oddsMap.get_$1x2_d() != null) oddsMap.get_$1x2_d().setStatus(0);
        if (oddsMap.get_$1x2_h() != null) oddsMap.get_$1x2_h().setStatus(0);
        if (oddsMap.get_$1x21st_a() != null) oddsMap.get_$1x21st_a().setStatus(0);
        if (oddsMap.get_$1x21st_d() != null) oddsMap.get_$1x21st_d().setStatus(0);
        if (oddsMap.get_$1x21st_h() != null) oddsMap.get_$1x21st_h().setStatus(0);
        if (oddsMap.getAh1st_a() != null) oddsMap.getAh1st_a().setStatus(0);
        if (oddsMap.getAh_a() != null) oddsMap.getAh_a().setStatus(0);
        if (oddsMap.getGh_a() != null) oddsMap.getGh_a().setStatus(0);
        if (oddsMap.getGh_h() != null) oddsMap.getGh_h().setStatus(0);
        if (oddsMap.getOe_e() != null) oddsMap.getOe_e().setStatus(0);
        if (oddsMap.getOe_o() != null) oddsMap.getOe_o().setStatus(0);
        if (oddsMap.getOu1st_o() != null) oddsMap.getOu1st_o().setStatus(0);
        if (oddsMap.getOu1st_u() != null) oddsMap.getOu1st_u().setStatus(0);
        if (oddsMap.getOu_u() != null) oddsMap.getOu_u().setStatus(0);
        if (oddsMap.getPh_a() != null) oddsMap.getPh_a().setStatus(0);
        if (oddsMap.getPh_h() != null) oddsMap.getPh_h().setStatus(0);
        if (oddsMap.getTgou_o() != null) oddsMap.getTgou_o().setStatus(0);
        if (oddsMap.getTgou_u() != null) oddsMap.getTgou_u().setStatus(0);
        if (oddsMap.getTpou_o() != null) oddsMap.getTpou_o().setStatus(0);
        if (oddsMap.getTpou_u() != null) oddsMap.getTpou_u().setStatus(0);
    }

    /**
     * Checks the same 26 entries and sets status 1 on every one whose outcome id equals outcomeId.
     * It keeps going after a match and never clears other entries, so earlier selections stay
     * unless resetOddsStatus runs first.
     */
    public static boolean markOutcomeSelected(OddsMap oddsMap, String outcomeId) {
        boolean isExist = false;
        if (oddsMap.getSh_a() != null && oddsMap.getSh_a().getOutcomeId().equals(outcomeId)) {
            oddsMap.getSh_a().setStatus(1);
            isExist = true;
        }
        if (oddsMap.getSh_h() != null && oddsMap.getSh_h().getOutcomeId().equals(outcomeId)) {
            oddsMap.getSh_h().setStatus(1);
            isExist = true;
        }
        if (oddsMap.getAh1st_h() != null && oddsMap.getAh1st_h().getOutcomeId().equals(outcomeId)) {
            oddsMap.getAh1st_h().setStatus(1);
            isExist = true;
        }

        if (oddsMap.getOu_o() != null && oddsMap.getOu_o().getOutcomeId().equals(outcomeId)) {
            oddsMap.getOu_o().setStatus(1);
            isExist = true;
        }
        if (oddsMap.getAh_h() != null && oddsMap.getAh_h().getOutcomeId().equals(outcomeId)) {
            oddsMap.getAh_h().setStatus(1);
            isExist = true;
        }
        if (oddsMap.get_$1x2_a() != null && oddsMap.get_$1x2_a().getOutcomeId().equals(outcomeId)) {
            oddsMap.get_$1x2_a().setStatus(1);
            isExist = true;
        }
        if (oddsMap.get_$1x2_d() != null && oddsMap.get_$1x2_d().getOutcomeId().equals(outcomeId)) {
            oddsMap.get_$1x2_d().setStatus(1);
            isExist = true;
        }
        if (oddsMap.get_$1x2_h() != null && oddsMap.get_$1x2_h().getOutcomeId().equals(outcomeId)) {
            oddsMap.get_$1x2_h().setStatus(1);
            isExist = true;
        }
        if (oddsMap.get_$1x21st_a() != null && oddsMap.get_$1x21st_a().getOutcomeId().equals(outcomeId)) {
            oddsMap.get_$1x21st_a().setStatus(1);
            isExist = true;
        }
        if (oddsMap.get_$1x21st_d() != null && oddsMap.get_$1x21st_d().getOutcomeId().equals(outcomeId)) {
            oddsMap.get_$1x21st_d().setStatus(1);
            isExist = true;
        }
        if (oddsMap.get_$1x21st_h() != null && oddsMap.get_$1x21st_h().getOutcomeId().equals(outcomeId)) {
            oddsMap.get_$1x21st_h().setStatus(1);
            isExist = true;
        }
        if (oddsMap.getAh1st_a() != null && oddsMap.getAh1st_a().getOutcomeId().equals(outcomeId)) {
            oddsMap.getAh1st_a().setStatus(1);
            isExist = true;
        }
        if (oddsMap.getAh_a() != null && oddsMap.getAh_a().getOutcomeId().equals(outcomeId)) {
            oddsMap.getAh_a().setStatus(1);
            isExist = true;
        }
        if (oddsMap.getGh_a() != null && oddsMap.getGh_a().getOutcomeId().equals(outcomeId)) {
            oddsMap.getGh_a().setStatus(1);
            isExist = true;
        }
        if (oddsMap.getGh_h() != null && oddsMap.getGh_h().getOutcomeId().equals(outcomeId)) {
            oddsMap.getGh_h().setStatus(1);
            isExist = true;
        }
        if (oddsMap.getOe_e() != null && oddsMap.getOe_e().getOutcomeId().equals(outcomeId)) {
            oddsMap.getOe_e().setStatus(1);
            isExist = true;
        }
        if (oddsMap.getOe_o() != null && oddsMap.getOe_o().getOutcomeId().equals(outcomeId)) {
            oddsMap.getOe_o().setStatus(1);
            isExist = true;
        }
        if (oddsMap.getOu1st_o() != null && oddsMap.getOu1st_o().getOutcomeId().equals(outcomeId)) {
            oddsMap.getOu1st_o().setStatus(1);
            isExist = true;
        }
        if (oddsMap.getOu1st_u() != null && oddsMap.getOu1st_u().getOutcomeId().equals(outcomeId)) {
            oddsMap.getOu1st_u().setStatus(1);
            isExist = true;
        }
        if (oddsMap.getOu_u() != null && oddsMap.getOu_u().getOutcomeId().equals(outcomeId)) {
            oddsMap.getOu_u().setStatus(1);
            isExist = true;
        }
        if (oddsMap.getPh_a() != null && oddsMap.getPh_a().getOutcomeId().equals(outcomeId)) {
            oddsMap.getPh_a().setStatus(1);
            isExist = true;
        }
        if (oddsMap.getPh_h() != null && oddsMap.getPh_h().getOutcomeId().equals(outcomeId)) {
            oddsMap.getPh_h().setStatus(1);
            isExist = true;
        }
        if (oddsMap.getTgou_o() != null && oddsMap.getTgou_o().getOutcomeId().equals(outcomeId)) {
            oddsMap.getTgou_o().setStatus(1);
            isExist = true;
        }
        if (oddsMap.getTgou_u() != null && oddsMap.getTgou_u().getOutcomeId().equals(outcomeId)) {
            oddsMap.getTgou_u().setStatus(1);
            isExist = true;
        }
        if (oddsMap.getTpou_o() != null && oddsMap.getTpou_o().getOutcomeId().equals(outcomeId)) {
            oddsMap.getTpou_o().setStatus(1);
            isExist = true;
        }
        if (oddsMap.getTpou_u() != null && oddsMap.getTpou_u().getOutcomeId().equals(outcomeId)) {
            oddsMap.getTpou_u().setStatus(1);
            isExist = true;
        }
        // Returns true if at least one entry matched, and false if none did or if every entry is
        // null.
        return isExist;
    }


}
