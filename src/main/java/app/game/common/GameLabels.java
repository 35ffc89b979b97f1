package app.game.common;

import android.content.Context;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Names of the room games' bet types, options and results, by the codes the game server sends.
 * <ul>
 * <li>Rooms (getLotteryNames, getGameMap): 70103/70105/70106 baccarat tables, 123456 and 123461
 * Beijing racing, 123457 lucky airship, 123458 speed racing, 123459 Chongqing SSC, 123460 speed SSC,
 * 130000 fish-shrimp-crab, 130001 one-minute fast three, 140000 colour dice, 150000 fan-tan,
 * 160000 mark six.</li>
 * <li>Racing 1062 (getRankLabels): 0..9 the positions champion..tenth, 10 the champion+runner-up
 * sum; a position's options 11 big, 12 small, 13 odd, 14 even, 15 dragon, 16 tiger (car numbers
 * are plain, 0 being car 10); the sum's options 20 big, 21 small, 22 odd, 23 even (its numbers
 * 3..19 are plain).</li>
 * <li>SSC 1063 (getBallLabels): 0..4 first..fifth ball, 5 dragon-tiger, 6 sum, 7/8/9
 * first/middle/last three;
 * 11 big, 12 small, 13 odd, 14 even, 15 dragon, 16 tiger, 17 tie, 18 leopard, 19 straight,
 * 20 pair, 21 half straight, 22 mixed six (0..9 are plain digits).</li>
 * <li>Dice games 1064/1065/1066 (getLabelsByCode, keys as text): 18 small, 19 big, 20 odd, 21 even.</li>
 * <li>Mark six 1067 (getSizeOddEvenLabels): 11 big, 12 small, 13 odd, 14 even; zodiac 1..12 from rat to
 * pig; colour 1 red, 2 blue, 3 green.</li>
 * <li>Baccarat 61 (getBaccaratLabels / getBetTypeCodes): the keyboard's area, 0 small, 1 player pair,
 * 2 banker pair, 3 big, 4 player, 5 tie, 6 banker.</li>
 * </ul>
 */
public class GameLabels {

    /** Labels of the baccarat keyboard's areas 0..6: small, player pair, banker pair, big, player, tie, banker. */
    public static final int[] labelIds = {R.string.tv_small, R.string.tv_p_pair, R.string.tv_b_pair, R.string.tv_big,
            R.string.tv_xian, R.string.tv_he, R.string.tv_zhuang};

    private static final int[] BACCARAT_CODES = {0, 1, 2, 3, 4, 5, 6};

    public static Map<Integer, String> getBaccaratLabels(Context context) {
        Map<Integer, String> map = new HashMap<>();
        for (int i = 0; i < labelIds.length; i++) {
            map.put(BACCARAT_CODES[i], context.getString(labelIds[i]));
        }
        return map;
    }

    /** The baccarat bet type code by the area's label text. */
    public static Map<String, Integer> getBetTypeCodes(Context context) {
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i < labelIds.length; i++) {
            map.put(context.getString(labelIds[i]), BACCARAT_CODES[i]);
        }
        return map;
    }

    public static Map<Integer, String> getRankLabels(Context context) {
        int[] ranks = {R.string.champion, R.string.runner_up, R.string.third, R.string.fourth, R.string.fifth,
                R.string.sixth, R.string.seventh, R.string.eighth, R.string.ninth, R.string.tenth};
        Map<Integer, String> map = new HashMap<>();
        for (int i = 0; i < ranks.length; i++) {
            map.put(i, context.getString(ranks[i]));
        }
        map.put(10, context.getString(R.string.champion_runner_up));
        int[] options = {R.string.tv_big, R.string.tv_small, R.string.single, R.string.doubles, R.string.dragon_s,
                R.string.tiger_s};
        for (int i = 0; i < options.length; i++) {
            map.put(11 + i, context.getString(options[i]));
        }
        for (int i = 0; i < 4; i++) {
            map.put(20 + i, context.getString(options[i]));
        }
        return map;
    }

    public static Map<Integer, String> getIssueMap(Context context) {
        return getRankLabels(context);
    }

    public static Map<Integer, String> getBallLabels(Context context) {
        int[] types = {R.string.first_ball_s, R.string.second_ball_s, R.string.third_ball_s, R.string.fourth_ball_s,
                R.string.fifth_ball_s, R.string.dragon_tiger_s, R.string.sum_s, R.string.the_first_three_balls_s,
                R.string.middle_three_goals_s, R.string.last_three_goals_s};
        Map<Integer, String> map = new HashMap<>();
        for (int i = 0; i < types.length; i++) {
            map.put(i, context.getString(types[i]));
        }
        int[] options = {R.string.tv_big, R.string.tv_small, R.string.single, R.string.doubles, R.string.dragon_s,
                R.string.tiger_s, R.string.tv_he, R.string.leopard_s, R.string.junko_s, R.string.pair_s,
                R.string.half_straight_s, R.string.miscellaneous_six_s};
        for (int i = 0; i < options.length; i++) {
            map.put(11 + i, context.getString(options[i]));
        }
        return map;
    }

    public static Map<Integer, String> getSscTypeMap(Context context) {
        return getBallLabels(context);
    }

    public static Map<String, String> getLabelsByCode(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("18", context.getString(R.string.tv_small));
        map.put("19", context.getString(R.string.tv_big));
        map.put("20", context.getString(R.string.single));
        map.put("21", context.getString(R.string.doubles));
        return map;
    }

    public static Map<String, String> getsFTUMap(Context context) {
        return getLabelsByCode(context);
    }

    public static Map<Integer, String> getSizeOddEvenLabels(Context context) {
        Map<Integer, String> map = new HashMap<>();
        map.put(11, context.getString(R.string.tv_big));
        map.put(12, context.getString(R.string.tv_small));
        map.put(13, context.getString(R.string.single));
        map.put(14, context.getString(R.string.doubles));
        return map;
    }

    public static Map<Integer, String> getMarkSixTypeMap(Context context) {
        return getSizeOddEvenLabels(context);
    }

    private static final int[] ZODIAC = {R.string.mouse_s, R.string.cattle_s, R.string.tiger_s, R.string.rabbit_s,
            R.string.dragon_s, R.string.snake_s, R.string.horse_s, R.string.sheep_s, R.string.monkey_s,
            R.string.chicken_s, R.string.dog_s, R.string.pig_s};

    /** Zodiac 1 (rat) .. 12 (pig); "" for other codes. */
    public static String getZodiacName(Context context, int code) {
        return code >= 1 && code <= ZODIAC.length ? context.getString(ZODIAC[code - 1]) : "";
    }

    private static final int[] COLORS = {R.string.red_s, R.string.blue_s, R.string.green_s};
    private static final int[] COLOR_BACKGROUNDS = {R.drawable.shape_mark_six_red, R.drawable.shape_mark_six_blue,
            R.drawable.shape_mark_six_green};

    /** Colour 1 red, 2 blue, 3 green; "" for other codes. */
    public static String getColorName(Context context, int code) {
        return code >= 1 && code <= COLORS.length ? context.getString(COLORS[code - 1]) : "";
    }

    public static String getSeBoName(Context context, int code) {
        return getColorName(context, code);
    }

    /** The colour's background, or 0 (none) for other codes. */
    public static int getColorDrawable(int code) {
        return code >= 1 && code <= COLOR_BACKGROUNDS.length ? COLOR_BACKGROUNDS[code - 1] : 0;
    }

    public static int getColorResource(int code) {
        return getColorDrawable(code);
    }

    /**
     * Mark six options keyed by bet type and option code written together: two sides (1) "111".."114"
     * big/small/odd/even, zodiac (3) "31".."312", colour wave (4) "41".."43" red/blue/green. The
     * special number bet (2) shows its number and has no entry.
     */
    public static Map<String, String> getWaveOptions(Context context, int chipsType) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<Integer, String> entry : getSizeOddEvenLabels(context).entrySet()) {
            map.put("1" + entry.getKey(), entry.getValue());
        }
        for (int i = 1; i <= ZODIAC.length; i++) {
            map.put("3" + i, getZodiacName(context, i));
        }
        int[] waves = {R.string.red_wave_s, R.string.blue_wave_s, R.string.green_wave_s};
        for (int i = 0; i < waves.length; i++) {
            map.put("4" + (i + 1), context.getString(waves[i]));
        }
        return map;
    }

    /**
     * Fan-tan outcomes keyed by position bet type and outcome code written together: fan (1) "11".."14"
     * the numbers 1..4; nim (2) "21".."212" a-nim-b over the ordered pairs; corner (3) "31".."34" 1-2,
     * 2-3, 3-4, 4-1; through (4) "41".."46" the unordered pairs; three doors (5) "51".."54" 123, 234,
     * 341, 412; two sides (6) "61".."64" big/small/odd/even.
     */
    public static Map<String, String> getFanTanNames(Context context) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int n = 1; n <= 4; n++) {
            map.put("1" + n, String.valueOf(n));
        }
        String nim = context.getString(R.string.idea_s);
        int code = 1;
        for (int a = 1; a <= 4; a++) {
            for (int b = 1; b <= 4; b++) {
                if (a != b) {
                    map.put("2" + code++, a + nim + b);
                }
            }
        }
        for (int n = 1; n <= 4; n++) {
            map.put("3" + n, n + "-" + (n % 4 + 1));
        }
        code = 1;
        for (int a = 1; a <= 4; a++) {
            for (int b = a + 1; b <= 4; b++) {
                map.put("4" + code++, a + "-" + b);
            }
        }
        for (int n = 1; n <= 4; n++) {
            map.put("5" + n, "" + n + (n % 4 + 1) + ((n + 1) % 4 + 1));
        }
        int[] sides = {R.string.tv_big, R.string.tv_small, R.string.single, R.string.doubles};
        for (int i = 0; i < sides.length; i++) {
            map.put("6" + (i + 1), context.getString(sides[i]));
        }
        return map;
    }

    /** Room names by room id. */
    public static Map<String, String> getLotteryNames(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("70103", context.getString(R.string.bjl_cg_03_s));
        map.put("70105", context.getString(R.string.bjl_cg_05_s));
        map.put("70106", context.getString(R.string.bjl_cg_06_s));
        map.put("123456", context.getString(R.string.bjsc_cg_s));
        map.put("123461", context.getString(R.string.bjsc_cg_s));
        map.put("123457", context.getString(R.string.xyft_cg_s));
        map.put("123458", context.getString(R.string.jssc_cg_s));
        map.put("123459", context.getString(R.string.cqssc_cg_s));
        map.put("123460", context.getString(R.string.jsssc_cg_s));
        map.put("130000", context.getString(R.string.fsc_s));
        map.put("130001", context.getString(R.string.one_minute_fast_three_s));
        map.put("140000", context.getString(R.string.game_se_die_s));
        map.put("150000", context.getString(R.string.game_fan_tan_s));
        map.put("160000", context.getString(R.string.mark_six_s));
        return map;
    }

    public static Map<String, String> getGameMap(Context context) {
        return getLotteryNames(context);
    }

    /** Fish-shrimp-crab faces "1".."6" (fish, shrimp, gourd, deer, crab, chicken): images ic_fsc_1..6. */
    public static Map<String, Integer> getFscImages() {
        return faceImages("ic_fsc_", 1, 6);
    }

    /** Fast-three dice faces "1".."6": images ic_ks_1..6. */
    public static Map<String, Integer> getKsImages() {
        return faceImages("ic_ks_", 1, 6);
    }

    /** Colour-dice outcomes "0".."6": images ic_se_die_0..6. */
    public static Map<String, Integer> getSdImages() {
        return faceImages("ic_se_die_", 0, 6);
    }

    /** Two-face keys such as "25": the images of face 2 and face 5. */
    public static Map<String, int[]> getFscPairImages() {
        return pairImages(getFscImages());
    }

    public static Map<String, int[]> getKsImagePairs() {
        return pairImages(getKsImages());
    }

    private static Map<String, Integer> faceImages(String prefix, int from, int to) {
        Context context = MyApplication.getInstance();
        Map<String, Integer> map = new HashMap<>();
        for (int n = from; n <= to; n++) {
            map.put(String.valueOf(n), PlayerTimeUtils.getResourceId(context, prefix + n));
        }
        return map;
    }

    private static Map<String, int[]> pairImages(Map<String, Integer> faces) {
        Map<String, int[]> map = new HashMap<>();
        for (Map.Entry<String, Integer> a : faces.entrySet()) {
            for (Map.Entry<String, Integer> b : faces.entrySet()) {
                map.put(a.getKey() + b.getKey(), new int[]{a.getValue(), b.getValue()});
            }
        }
        return map;
    }
}
