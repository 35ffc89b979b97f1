/*
 * Binds each Chips entry of a bet-confirmation list into item_bet_confirm, putting a built title
 * in tv_title and the entry's bet point in tv_points. The title comes from a branch chosen by the
 * gameType string given to the constructor. Each branch turns the entry's numeric bet type and
 * chips type into text, either through GameLabels maps or through the switch helpers below. Those
 * helpers read resource strings from the adapter's context and return an empty string for any code
 * they do not list, so an unknown code leaves an empty part in the title rather than failing.
 */
package com.milavia.valvilix.games.adapter;

import android.content.Context;

import com.dc6.live.R;
import com.milavia.valvilix.games.bean.Chips;
import com.milavia.valvilix.mine.adapter.BaseRecycleAdapter;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;

import app.game.common.GameLabels;

import java.util.List;
import java.util.Map;

public class PopupBetConfirmAdapter extends BaseRecycleAdapter<Chips> {
    /**
     * Picks the branch in bindItem that builds the title; a value matching no case sets neither
     * text view for that row.
     */
    public String gameType;
    /**
     * Read only in the "1064" branch, where "130000" selects the dice-bet and animal helpers
     * instead of the dice-type and number helpers.
     */
    public String gameCode;
    public PopupBetConfirmAdapter(Context context, List<Chips> list, String gameType,String gameCode) {
        super(context, list);
        this.gameType = gameType;
        this.gameCode = gameCode;
    }

    @Override
    public int getItemLayoutId(int viewType, Chips data) {
        return R.layout.item_bet_confirm;
    }

    @Override
    public void bindItem(BaseRecycleViewHolder holder, Chips data, int position) {
        switch (gameType){
            case "61":
                // Map.get returns null for a bet type the baccarat label map does not hold.
                Map<Integer, String> baccaratLabels = GameLabels.getBaccaratLabels(context);
                holder.setText(R.id.tv_title, baccaratLabels.get(data.getBetType()));
                holder.setText(R.id.tv_points, data.getBetPoint());
                break;
            case "1062":
                String tvPoint;
                // Bet type 10 prints chips types below 20 as plain numbers, while other bet types
                // print only those below 11; for example chips type 15 shows "15" under bet type
                // 10 but the rank label for 15 under bet type 3.
                if (data.getBetType() == 10) {
                    if (data.getChipsType() < 20) {
                        tvPoint = data.getChipsType() + "";
                    } else {
                        tvPoint = GameLabels.getRankLabels(context).get(data.getChipsType());
                    }
                } else {
                    if (data.getChipsType() < 11) {
                        tvPoint = data.getChipsType() + "";
                    } else {
                        tvPoint = GameLabels.getRankLabels(context).get(data.getChipsType());
                    }
                }
                // A chips type of 0 is printed as "0" and is shown as "10" instead.
                if ("0".equals(tvPoint)) {
                    tvPoint = "10";
                }
                // For example bet type 3 with chips type 0 gives the rank label for 3 followed by
                // "【10】".
                holder.setText(R.id.tv_title, GameLabels.getRankLabels(context).get(data.getBetType()) + "【" + tvPoint + "】");
                holder.setText(R.id.tv_points, data.getBetPoint());
                break;
            case "1063":
                String tvRightPoint;
                // Chips types 0 to 10 are shown as digits, and larger ones use the ball label map.
                if (data.getChipsType() < 11) {
                    tvRightPoint = data.getChipsType() + "";
                } else {
                    tvRightPoint = GameLabels.getBallLabels(context).get(data.getChipsType());
                }
                holder.setText(R.id.tv_title, GameLabels.getBallLabels(context).get(data.getBetType()) + "【" + tvRightPoint + "】");
                holder.setText(R.id.tv_points, data.getBetPoint());
                break;
            case "1064":
                String name = "";
                // gameCode must be non-null here, because equals is called on it.
                if(gameCode.equals("130000")){
                    // For example bet type 2 with chips type 13 gives the double_dice_s text, "|",
                    // then the fish_s and gourd_s texts joined by "-".
                    name = getDiceBetName(data.getBetType())+"|"+getAnimalComboName(data.getChipsType());
                }
                else{
                    name = getDiceTypeName(data.getBetType())+"|"+getNumberName(data.getChipsType());
                }
                holder.setText(R.id.tv_title, name);
                holder.setText(R.id.tv_points, data.getBetPoint());
                break;
            case "1065":
                // For example bet type 1 with chips type 5 gives the monochrome_s text, "|", then
                // the single text.
                String betName = getColorBetName(data.getBetType()) + "|" + getCountName(data.getChipsType());
                holder.setText(R.id.tv_title, betName);
                holder.setText(R.id.tv_points, data.getBetPoint());
                break;

            case "1066":
                String positionName = getPositionBetName(data.getBetType());
                // The lookup key concatenates the two codes as text, so bet type 2 with chips type
                // 3 looks up "23".
                String outcome = GameLabels.getFanTanNames(context).get("" + data.getBetType() + data.getChipsType());
                holder.setText(R.id.tv_title, positionName + "|" + outcome);
                holder.setText(R.id.tv_points, data.getBetPoint());
                break;

            case "1067":
                String codeName = getSpecialCodeName(data.getBetType());
                String result;
                // Bet type 2 shows the raw chips number, so chips type 7 gives the code name
                // followed by "|7".
                if (data.getBetType() == 2) {
                    result = data.getChipsType() + "";
                    result = codeName + "|" + result;
                } else {
                    // 其他仍用映射处理
                    String key = data.getBetType() + "" + data.getChipsType();
                    // The map is fetched per chips type, and the key joins both codes; for example
                    // bet type 3 with chips type 5 looks up "35".
                    result = GameLabels.getWaveOptions(context, data.getChipsType()).get(key);
                    result = codeName + "|" + result;
                }
                holder.setText(R.id.tv_title, result);
                holder.setText(R.id.tv_points, data.getBetPoint());
                break;
        }
    }

    /**
     * Only codes 1 to 3 have names.
     */
    public final String getDiceBetName(int type) {

        switch (type) {
            case 1: return context.getString(R.string.single_dice_s); // 单骰
            case 2: return context.getString(R.string.double_dice_s); // 双骰
            case 3: return context.getString(R.string.each_single_dice_s); // 各骰单
            default: return "";
        }
    }

    /**
     * Codes 1 to 6 name a single animal. Two-digit codes whose digits are two of those codes,
     * smaller first, join both names with "-", so 25 gives the shrimp_s and crab texts.
     */
    public final String getAnimalComboName(int type) {
        switch (type) {
            case 1: return context.getString(R.string.fish_s);      // 鱼
            case 2: return context.getString(R.string.shrimp_s);    // 虾
            case 3: return context.getString(R.string.gourd_s);     // 葫芦
            case 4: return context.getString(R.string.deer_s);      // 鹿
            case 5: return context.getString(R.string.crab);    // 蟹
            case 6: return context.getString(R.string.chicken_s);   // 鸡

            // 两个动物组合
            case 12: return context.getString(R.string.fish_s) + "-" + context.getString(R.string.shrimp_s);
            case 13: return context.getString(R.string.fish_s) + "-" + context.getString(R.string.gourd_s);
            case 14: return context.getString(R.string.fish_s) + "-" + context.getString(R.string.deer_s);
            case 15: return context.getString(R.string.fish_s) + "-" + context.getString(R.string.crab);
            case 16: return context.getString(R.string.fish_s) + "-" + context.getString(R.string.chicken_s);

            case 23: return context.getString(R.string.shrimp_s) + "-" + context.getString(R.string.gourd_s);
            case 24: return context.getString(R.string.shrimp_s) + "-" + context.getString(R.string.deer_s);
            case 25: return context.getString(R.string.shrimp_s) + "-" + context.getString(R.string.crab);
            case 26: return context.getString(R.string.shrimp_s) + "-" + context.getString(R.string.chicken_s);

            case 34: return context.getString(R.string.gourd_s) + "-" + context.getString(R.string.deer_s);
            case 35: return context.getString(R.string.gourd_s) + "-" + context.getString(R.string.crab);
            case 36: return context.getString(R.string.gourd_s) + "-" + context.getString(R.string.chicken_s);
            case 45: return context.getString(R.string.deer_s) + "-" + context.getString(R.string.crab);
            case 46: return context.getString(R.string.deer_s) + "-" + context.getString(R.string.chicken_s);
            case 56: return context.getString(R.string.crab) + "-" + context.getString(R.string.chicken_s);

            default: return "";
        }
    }


    /**
     * Codes 1 to 6 map to position names; any other code gives "".
     */
    public final String getPositionBetName(int type) {
        switch (type) {
            case 1: return context.getString(R.string.fan_s);
            case 2: return context.getString(R.string.idea_s);
            case 3: return context.getString(R.string.angle_s);
            case 4: return context.getString(R.string.through_s);
            case 5: return context.getString(R.string.sanmen_s);
            case 6: return context.getString(R.string.two_sides);
            default: return "";
        }
    }

    /**
     * Codes 1 to 4 name the special-code bet kinds used in the "1067" branch.
     */
    public final String getSpecialCodeName(int type) {
        switch (type) {
            case 1:
                return context.getString(R.string.special_code_two_sides_s); // 特码两面
            case 2:
                return context.getString(R.string.special_code_s);                    // 特码
            case 3:
                return context.getString(R.string.special_code_zodiac_s);     // 特码生肖
            case 4: return context.getString(R.string.special_code_color_wave_s);// 特码色波
            default:
                return "";
        }
    }
    public final String getColorBetName(int type) {
        switch (type){
            case 1: return context.getString(R.string.monochrome_s);
            case 2: return context.getString(R.string.three_belt_one_s);
            case 3: return context.getString(R.string.two_sides);
            default: return "";
        }
    }
    /**
     * Codes 0, 1, 3 and 4 return their own digits, 5 and 6 return the single and doubles words,
     * and every other code gives "".
     */
    public final String getCountName(int type) {
        switch (type) {
            case 0: return "0";
            case 1: return "1";
            case 3: return "3";
            case 4: return "4";
            case 5: return context.getString(R.string.single);
            case 6: return context.getString(R.string.doubles);
            default: return "";
        }
    }

    /**
     * Only codes 1, 2 and 4 have names.
     */
    public final String getDiceTypeName(int type) {
        switch (type) {
            case 1: return context.getString(R.string.single_dice_s);
            case 2: return context.getString(R.string.pair_s);
            case 4: return context.getString(R.string.big_small_s);
            default: return "";
        }
    }

    /**
     * Codes 1 to 6 return their digits, 18 to 21 return the small, big, single and doubles words,
     * and any other code gives "".
     */
    public final String getNumberName(int num) {
        switch (num) {
            case 1: return "1"; // 数字1
            case 2: return "2"; // 数字2
            case 3: return "3"; // 数字3
            case 4: return "4"; // 数字4
            case 5: return "5"; // 数字5
            case 6: return "6"; // 数字6
            case 18: return context.getString(R.string.tv_small); // 小文字
            case 19: return context.getString(R.string.tv_big);   // 大文字
            case 20: return context.getString(R.string.single);   // 单文字
            case 21: return context.getString(R.string.doubles); // 双文字
            default: return "";
        }
    }
}
