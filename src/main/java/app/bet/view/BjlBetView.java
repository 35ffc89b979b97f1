/*
 * Seven-area bet keyboard: tapping an area selects it and stacks one chip of the current chipValue
 * on it, tapping that area's icon clears it, and submitBets turns the stacked chips into a BetBean
 * handed to a ResultCallback. Chips live in betsByArea as area index to a map of chip value to
 * count, and the parallel arrays from initChipViews use the same indices 0 to 6 for small, pPair,
 * bPair, big, player, tie and banker. The constructor must inflate, bind views and build those
 * arrays before any area method runs.
 */
package app.bet.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dc6.live.R;
import com.milavia.baselibrary.banner.util.LogUtils;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.games.bean.BJLLimit;
import com.milavia.valvilix.games.bean.BetBJLList;
import com.milavia.valvilix.games.bean.BetBean;

import app.core.base.callback.ResultCallback;
import app.game.common.StringUtils;
import app.game.common.GameLabels;
import app.game.common.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BjlBetView extends BaseInflateView {
    /**
     * Area that addChip puts chips on; stays -1 until the first selectArea call, which then
     * deselects the previous area before selecting the new one.
     */
    public int selectedArea = -1;

    /**
     * container is the whole keyboard toggled by setContainerVisibility; each chips layout is
     * shown only while its area holds chips.
     */
    public LinearLayout container, smallChips, pPairChips, bPairChips, bigChips, playerChips, tieChips, bankerChips;


    /**
     * Each count view shows its area's total formatted by StringUtils.formatAmount and is reset to
     * "0" when the area is cleared.
     */
    public TextView smallCount, pPairCount, bPairCount, bigCount, playerCount, tieCount, bankerCount;

    public RelativeLayout smallArea, pPairArea, bPairArea, bigArea, playerArea, tieArea, bankerArea;

    /**
     * Tapping an icon clears its area; icons are visible only while the area holds chips, and
     * pairIcon sits at index 4 with the player area.
     */
    public ImageView smallIcon, pPairIcon, bPairIcon, bigIcon, pairIcon, tieIcon, bankerIcon;

    /**
     * Masks cover the small and big areas while setBetEnabled(true) keeps them locked.
     */
    public View smallMask, bigMask;

    /**
     * All four arrays share one index order, the same index used as the betsByArea key and as the
     * position in GameLabels.labelIds.
     */
    public ViewGroup[] chipContainers;

    public TextView[] countViews;

    public ViewGroup[] betAreas;

    public ImageView[] betIcons;

    /**
     * Value of the chip added per area tap; it stays 0 until setChipValue is called, so earlier
     * taps stack 0-value chips.
     */
    public int chipValue = 0;

    /**
     * Keys are autoboxed Integer area indices, so clearArea's remove(int) matches what addChip
     * put; for example two 10 chips and one 50 on the player area give {4: {10: 2, 50: 1}}.
     */
    public final Map<Object, HashMap<Integer, Integer>> betsByArea = new HashMap<>();

    /**
     * submitBets checks only the first entry; a null or empty list skips the amount checks
     * entirely.
     */
    public List<BJLLimit> limits;

    /**
     * Order matters: super inflates the layout into parent, bindViews then finds views in parent,
     * and the listeners and the index arrays need those views to be non-null.
     */
    public BjlBetView(Context context, ViewGroup parent) {
        super(context, parent, "61");

        bindViews(parent);
        bindClickListeners();
        initChipViews();
    }

    /**
     * Area taps call selectArea with the area's fixed index, which also stacks a chip there.
     */
    private void onTieClick(View view) {
        selectArea(5);
    }

    private void onBankerClick(View view) {
        selectArea(6);
    }

    /**
     * Icon taps call clearArea with the same index as their area.
     */
    private void onSmallIconClick(View view) {
        clearArea(0);
    }

    private void onPPairIconClick(View view) {
        clearArea(1);
    }

    private void onBPairIconClick(View view) {
        clearArea(2);
    }

    private void onBigIconClick(View view) {
        clearArea(3);
    }

    private void onPlayerIconClick(View view) {
        clearArea(4);
    }

    private void onTieIconClick(View view) {
        clearArea(5);
    }

    private void onBankerIconClick(View view) {
        clearArea(6);
    }

    private void onSmallClick(View view) {
        selectArea(0);
    }

    private void onPPairClick(View view) {
        selectArea(1);
    }

    private void onBPairClick(View view) {
        selectArea(2);
    }

    private void onBigClick(View view) {
        selectArea(3);
    }

    private void onPlayerClick(View view) {
        selectArea(4);
    }

    /**
     * Runs the same steps as clearArea for all seven indices; selectedArea is kept, so the next
     * area tap still deselects it first.
     */
    public void clearAllBets() {
        for (int i = 0; i < 7; i++) {
            betsByArea.remove(i);

            betAreas[i].setSelected(false);

            if (chipContainers[i].getVisibility() == View.VISIBLE) {
                chipContainers[i].setVisibility(View.GONE);
            }

            betIcons[i].setVisibility(View.GONE);

            countViews[i].setText("0");
        }
    }

    /**
     * Applies to chips added by later taps only; chips already stacked keep the value they were
     * added with.
     */
    public void setChipValue(int value) {
        this.chipValue = value;
    }

    public void setContainerVisibility(int visibility) {
        container.setVisibility(visibility);
    }

    public void setLimits(List<BJLLimit> limits) {
        this.limits = limits;
    }

    /**
     * Each call adds exactly one chip, so tapping the same area again stacks another one; area
     * must be 0 to 6 to index the view arrays.
     */
    public final void selectArea(int area) {
        if (selectedArea >= 0) {
            betAreas[selectedArea].setSelected(false);
        }

        selectedArea = area;

        betAreas[selectedArea].setSelected(true);

        addChip(chipValue);
    }

    // true clears and locks the small and big areas, false unlocks them
    public void setBetEnabled(boolean enabled) {
        if (enabled) {
            // Clearing before locking drops chips already placed on small and big, so a later
            // submitBets cannot include bets on areas the user can no longer tap.
            clearArea(0);
            clearArea(3);

            smallArea.setEnabled(false);
            bigArea.setEnabled(false);

            smallMask.setVisibility(View.VISIBLE);
            bigMask.setVisibility(View.VISIBLE);
        } else {
            smallArea.setEnabled(true);
            bigArea.setEnabled(true);

            smallMask.setVisibility(View.GONE);
            bigMask.setVisibility(View.GONE);
        }
    }

    /**
     * Removing the entry is what keeps the area out of submitBets; the view resets only bring the
     * screen in line with that.
     */
    public final void clearArea(int area) {
        betsByArea.remove(area);

        betAreas[area].setSelected(false);

        if (chipContainers[area].getVisibility() == View.VISIBLE) {
            chipContainers[area].setVisibility(View.GONE);
        }

        betIcons[area].setVisibility(View.GONE);

        countViews[area].setText("0");
    }

    /**
     * Needs at least one area with chips; per area it sums value times count, expands the counts
     * into a flat chip list and maps the area to a bet type code, then checks the total against
     * the first limit and calls the callback only if the total passes.
     */
    public void submitBets(ResultCallback<BetBean<BetBJLList>> callback) {
        // With nothing placed the user gets a toast and the callback is not called.
        if (betsByArea.size() < 1) {
            ToastUtil.show(this.context.getString(R.string.bet_select_tip_s));
            return;
        }

        StringBuilder betTypeBuilder = new StringBuilder(this.context.getString(R.string.bet));
        StringBuilder gameInfoBuilder = new StringBuilder();

        BetBean<BetBJLList> betBean = new BetBean();
        List<BetBJLList> betList = new ArrayList<>();
        long totalAmount = 0;
        long areaAmount;

        // HashMap iteration order is unspecified, so the order of betList and gameBetInfo need not
        // follow the order the areas were tapped.
        Iterator iter = betsByArea.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();

            int key = (int) entry.getKey();

            LogUtils.d("投注：key >> " + key);

            HashMap<Integer, Integer> keychips = (HashMap<Integer, Integer>) entry.getValue();

            List<Integer> chipList = new ArrayList<>();

            areaAmount = 0;

            // Example: {10: 2, 50: 1} gives areaAmount 10*2 + 50*1 = 70 and chipList holding 10,
            // 10, 50 in map order.
            for (Map.Entry<Integer, Integer> subentry : keychips.entrySet()) {
                int key2 = subentry.getKey();

                int value2 = subentry.getValue();

                LogUtils.d("投注：Value >> " + value2);

                areaAmount += key2 * value2;

                for (int i = 0; i < value2; i++) {
                    chipList.add(key2);
                    LogUtils.d("投注：key2 >> " + key2);
                }
            }

            totalAmount += areaAmount;

            BetBJLList betLotteryBean = new BetBJLList();

            // The area index picks a label resource whose text is then the key into
            // GameLabels.getBetTypeCodes, so labelIds needs an entry for each of the seven
            // indices.
            String labelKey = this.context.getString(GameLabels.labelIds[key]);

            betLotteryBean.setBetType(GameLabels.getBetTypeCodes(this.context).get(labelKey));
            betLotteryBean.setChips(chipList);

            betList.add(betLotteryBean);

            betTypeBuilder
                    .append("\n")
                    .append(this.context.getString(GameLabels.labelIds[key]))
                    .append("/")
                    .append(areaAmount);

            // The slash separator goes only between areas; player with 70 and banker with 20 give
            // "4/70/6/20", in map order.
            if (!TextUtils.isEmpty(gameInfoBuilder)) {
                gameInfoBuilder.append("/");
            }

            gameInfoBuilder
                    .append(key)
                    .append("/")
                    .append(areaAmount);
        }

        betBean.setBetList(betList);

        betBean.setGameBetInfo(gameInfoBuilder.toString());

        // The bean is built first but only passed on if the total is within bounds; bounds are
        // getMinGold()/100 and getMaxGold()/100, so a min of 1000 rejects a total of 5 with a
        // toast showing 10, while a total equal to a bound passes.
        if (limits != null && limits.size() > 0) {
            if (totalAmount < limits.get(0).getMinGold() / 100) {
                ToastUtil.show(this.context.getString(R.string.bet_no_less_tip) + limits.get(0).getMinGold() / 100);
                return;
            }

            if (totalAmount > limits.get(0).getMaxGold() / 100) {
                ToastUtil.show(this.context.getString(R.string.bet_bo_more_tip_s) + limits.get(0).getMaxGold() / 100);
                return;
            }
        }

        // With a null callback a bet that passes every check produces no result at all.
        if (callback != null) {
            callback.onResult(true, betBean);
        }
    }

    /**
     * Increments the count for chipValue in the selected area's map, creating the map on that
     * area's first chip, then shows the area's chips and icon and rewrites its total; selectArea
     * sets selectedArea before calling it.
     */
    public final void addChip(int chipValue) {
        if (betsByArea.containsKey(selectedArea)) {
            HashMap<Integer, Integer> selectedValueAreaMap = betsByArea.get(selectedArea);
            // A null map stored under the key makes the method return before any view is updated.
            if (selectedValueAreaMap == null) {
                return;
            }

            if (selectedValueAreaMap.containsKey(chipValue)) {
                selectedValueAreaMap.put(chipValue, selectedValueAreaMap.get(chipValue) + 1);
            } else {
                selectedValueAreaMap.put(chipValue, 1);
            }
        } else {
            HashMap<Integer, Integer> selectedValueAreaMap = new HashMap<>();
            selectedValueAreaMap.put(chipValue, 1);
            betsByArea.put(selectedArea, selectedValueAreaMap);
        }

        if (chipContainers[selectedArea].getVisibility() == View.GONE) {
            chipContainers[selectedArea].setVisibility(View.VISIBLE);
        }

        if (betIcons[selectedArea].getVisibility() == View.GONE) {
            betIcons[selectedArea].setVisibility(View.VISIBLE);
        }

        // The total is rebuilt from every entry of the map rather than incremented, so the count
        // view always matches what submitBets will send; {10: 2, 50: 1} shows 70.
        int total = 0;

        Iterator iter = betsByArea.get(selectedArea).entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();

            int key = (int) entry.getKey();

            int value = (int) entry.getValue();

            total += key * value;
        }

        countViews[selectedArea].setText(StringUtils.formatAmount(total));
    }

    /**
     * Array order must match the indices passed by the click handlers and the labelIds positions
     * used in submitBets.
     */
    public final void initChipViews() {
        chipContainers = new ViewGroup[]{smallChips, pPairChips, bPairChips, bigChips, playerChips, tieChips, bankerChips};

        countViews = new TextView[]{smallCount, pPairCount, bPairCount, bigCount, playerCount, tieCount, bankerCount};

        betAreas = new ViewGroup[]{smallArea, pPairArea, bPairArea, bigArea, playerArea, tieArea, bankerArea};

        betIcons = new ImageView[]{smallIcon, pPairIcon, bPairIcon, bigIcon, pairIcon, tieIcon, bankerIcon};
    }


    /**
     * Each area and icon gets a lambda calling its handler; pairIcon is wired to the player clear
     * at index 4.
     */
    public final void bindClickListeners() {
        smallArea.setOnClickListener((view) -> onSmallClick(view));

        pPairArea.setOnClickListener((view) -> onPPairClick(view));

        bPairArea.setOnClickListener((view) -> onBPairClick(view));

        bigArea.setOnClickListener((view) -> onBigClick(view));

        playerArea.setOnClickListener((view) -> onPlayerClick(view));

        tieArea.setOnClickListener((view) -> onTieClick(view));

        bankerArea.setOnClickListener((view) -> onBankerClick(view));

        smallIcon.setOnClickListener((view) -> onSmallIconClick(view));

        pPairIcon.setOnClickListener((view) -> onPPairIconClick(view));

        bPairIcon.setOnClickListener((view) -> onBPairIconClick(view));

        bigIcon.setOnClickListener((view) -> onBigIconClick(view));

        pairIcon.setOnClickListener((view) -> onPlayerIconClick(view));

        tieIcon.setOnClickListener((view) -> onTieIconClick(view));

        bankerIcon.setOnClickListener((view) -> onBankerIconClick(view));
    }

    /**
     * Every view is looked up in parent, which already holds the layout inflated by the base
     * constructor.
     */
    public final void bindViews(ViewGroup parent) {
        this.container = parent.findViewById(R.id.live_bjl_container);

        this.smallArea = (RelativeLayout) parent.findViewById(R.id.live_bjl_rl_small);
        this.smallMask = parent.findViewById(R.id.un_chick_small);
        this.bigMask = parent.findViewById(R.id.un_chick_big);

        this.pPairArea = (RelativeLayout) parent.findViewById(R.id.live_bjl_rl_p_pair);
        this.bPairArea = (RelativeLayout) parent.findViewById(R.id.live_bjl_rl_b_pair);
        this.bigArea = (RelativeLayout) parent.findViewById(R.id.live_bjl_rl_big);
        this.playerArea = (RelativeLayout) parent.findViewById(R.id.live_bjl_rl_player);
        this.tieArea = (RelativeLayout) parent.findViewById(R.id.live_bjl_rl_tie);
        this.bankerArea = (RelativeLayout) parent.findViewById(R.id.live_bjl_rl_banker);

        this.smallChips = (LinearLayout) parent.findViewById(R.id.live_bjl_ll_bet_small);
        this.pPairChips = (LinearLayout) parent.findViewById(R.id.live_bjl_ll_bet_p_pair);
        this.bPairChips = (LinearLayout) parent.findViewById(R.id.live_bjl_ll_bet_b_pair);
        this.bigChips = (LinearLayout) parent.findViewById(R.id.live_bjl_ll_bet_big);
        this.playerChips = (LinearLayout) parent.findViewById(R.id.live_bjl_ll_bet_player);
        this.tieChips = (LinearLayout) parent.findViewById(R.id.live_bjl_ll_bet_tie);
        this.bankerChips = (LinearLayout) parent.findViewById(R.id.live_bjl_ll_bet_banker);

        this.smallCount = (TextView) parent.findViewById(R.id.live_bjl_tv_bet_small_count);
        this.pPairCount = (TextView) parent.findViewById(R.id.live_bjl_tv_bet_p_pair_count);
        this.bPairCount = (TextView) parent.findViewById(R.id.live_bjl_tv_bet_b_pair_count);
        this.bigCount = (TextView) parent.findViewById(R.id.live_bjl_tv_bet_big_count);
        this.playerCount = (TextView) parent.findViewById(R.id.live_bjl_tv_bet_player_count);
        this.tieCount = (TextView) parent.findViewById(R.id.live_bjl_tv_bet_tie_count);
        this.bankerCount = (TextView) parent.findViewById(R.id.live_bjl_tv_banker_count);

        this.smallIcon = (ImageView) parent.findViewById(R.id.live_bjl_img_small);
        this.pPairIcon = (ImageView) parent.findViewById(R.id.live_bjl_img_p_pair);
        this.bPairIcon = (ImageView) parent.findViewById(R.id.live_bjl_img_b_pair);
        this.bigIcon = (ImageView) parent.findViewById(R.id.live_bjl_img_big);
        this.pairIcon = (ImageView) parent.findViewById(R.id.live_bjl_img_pair);
        this.tieIcon = (ImageView) parent.findViewById(R.id.live_bjl_img_tie);
        this.bankerIcon = (ImageView) parent.findViewById(R.id.live_bjl_img_banker);

        // Label images are local because only their images change here, once, during binding.
        ImageView smallLabel = parent.findViewById(R.id.bjl_iv_small);
        ImageView pPairLabel = parent.findViewById(R.id.bjl_iv_p_pair);
        ImageView bPairLabel = parent.findViewById(R.id.bjl_iv_b_pair);
        ImageView bigLabel = parent.findViewById(R.id.bjl_iv_big);
        ImageView playerLabel = parent.findViewById(R.id.bjl_iv_player);
        ImageView tieLabel = parent.findViewById(R.id.bjl_iv_tie);
        ImageView bankerLabel = parent.findViewById(R.id.bjl_iv_banker);

        // Picks the label image set by whether this string contains "zh", then "en"; anything
        // else, including a string holding neither, gets the _vi images.
        String lang = MyApplication.getImei();
        if (lang.contains("zh")) {
            smallLabel.setImageResource(R.mipmap.ic_small);
            pPairLabel.setImageResource(R.mipmap.ic_p_pair);
            bPairLabel.setImageResource(R.mipmap.ic_b_pair);
            bigLabel.setImageResource(R.mipmap.ic_big);
            playerLabel.setImageResource(R.mipmap.ic_xian);
            tieLabel.setImageResource(R.mipmap.ic_tie);
            bankerLabel.setImageResource(R.mipmap.ic_banker);
        } else if (lang.contains("en")) {
            smallLabel.setImageResource(R.mipmap.ic_small_en);
            pPairLabel.setImageResource(R.mipmap.ic_p_pair_en);
            bPairLabel.setImageResource(R.mipmap.ic_b_pair_en);
            bigLabel.setImageResource(R.mipmap.ic_big_en);
            playerLabel.setImageResource(R.mipmap.ic_player_en);
            tieLabel.setImageResource(R.mipmap.ic_tie_en);
            bankerLabel.setImageResource(R.mipmap.ic_banker_en);
        } else {
            smallLabel.setImageResource(R.mipmap.ic_small_vi);
            pPairLabel.setImageResource(R.mipmap.ic_p_pair_vi);
            bPairLabel.setImageResource(R.mipmap.ic_b_pair_vi);
            bigLabel.setImageResource(R.mipmap.ic_big_vi);
            playerLabel.setImageResource(R.mipmap.ic_player_vi);
            tieLabel.setImageResource(R.mipmap.ic_tie_vi);
            bankerLabel.setImageResource(R.mipmap.ic_banker_vi);
        }
    }

    /**
     * Called by the BaseInflateView constructor to inflate this keyboard into the parent.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_bjl_live_keyboard;
    }
}
