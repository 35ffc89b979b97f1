/*
 * Shows a list of past game rounds in a RecyclerView, one row per RecordsBean, with the row layout
 * chosen by the game id given at construction. Callers pass the rows through setRecords, which
 * keeps the list and rebinds every row. For game id "61" each row is bound by ViewHolderBaccarat,
 * which parses the record's result JSON into BJLParams and shows player and banker cards. Every
 * other id uses ViewHolderOther, which parses the result as a JSON integer list, draws it as
 * images and fills a summary strip from the win-list JSON. Both holders read gameId, sourceCode
 * and context from the enclosing adapter, so these stay fixed for its lifetime.
 */
package com.milavia.valvilix.games.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.baselibrary.banner.util.LogUtils;
import com.milavia.valvilix.games.bean.BJLParams;
import com.milavia.valvilix.games.bean.GameInfo;
import com.milavia.valvilix.games.bean.RecordsBean;
import com.milavia.valvilix.games.bean.WinTypeList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.game.common.BetHelper;
import app.game.common.GameLabels;
import app.game.common.PlayerTimeUtils;

import java.lang.reflect.Type;
import java.util.List;

public class HistoryRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The context inflates row layouts and creates the views added at bind time; gameId picks the
     * row type and every per-game branch below; sourceCode "130000" hides the summary strip and
     * switches the image prefix for game "1064".
     */
    public final Context context;
    public final String gameId;
    public final String sourceCode;
    /**
     * Stays null until setRecords is first called, and afterwards holds the reference passed in,
     * not a copy.
     */
    public List<RecordsBean> records;

    public HistoryRecordAdapter(Context context, String gameId, String sourceCode) {
        this.context = context;
        this.gameId = gameId;
        this.sourceCode = sourceCode;
    }

    /**
     * Replaces the whole list and redraws every row; passing null empties the list, since
     * getItemCount treats null as zero rows.
     */
    public void setRecords(List<RecordsBean> data) {
        this.records = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * The type depends only on gameId, never on position, so all rows of one adapter share one
     * layout: "61" gives 0 and any other id gives 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (gameId.equals("61")) {
            return 0;
        } else {
            return 1;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecordsBean record = records.get(position);
        // Casting by the same type test that onCreateViewHolder used keeps each holder matched to
        // the layout it was built for.
        if (getItemViewType(position) == 0) {
            ((ViewHolderBaccarat) holder).bindRecord(record);
        } else {
            ((ViewHolderOther) holder).bindRecord(record);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
            // only so the layout params from the XML apply.
            View v = LayoutInflater.from(context).inflate(R.layout.item_history_baccarat, parent, false);
            return new ViewHolderBaccarat(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.item_history_lottery, parent, false);
            return new ViewHolderOther(v);
        }
    }

    /**
     * Holder for non-card rows: draws one image per number in the result and fills the sum, label,
     * zodiac and colour chips of the summary strip, all steered by the outer gameId.
     */
    public class ViewHolderOther extends RecyclerView.ViewHolder {


        public final LinearLayout itemLayout;
        public final TextView tvPeriod;
        public final AppCompatTextView tvSum, tvBigSmall, tvSingleDouble, tvSeBo, tvZodiac;
        public final LinearLayout llHistorySum;
        public final LinearLayout historyContainer;

        public ViewHolderOther(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_history_ll);
            historyContainer = itemView.findViewById(R.id.item_history_view);
            llHistorySum = itemView.findViewById(R.id.ll_history_sum);
            tvPeriod = itemView.findViewById(R.id.tv_period);
            tvSum = itemView.findViewById(R.id.tv_sum);
            tvBigSmall = itemView.findViewById(R.id.tv_big_small);
            tvSingleDouble = itemView.findViewById(R.id.tv_single_double);
            tvSeBo = itemView.findViewById(R.id.tv_se_bo);
            tvZodiac = itemView.findViewById(R.id.tv_zodiac);
        }

        /**
         * Binds one row in this order: period text, JSON decoding of result and winList, clearing
         * old images, summary, then images. For example, for game "1067" with result [3,15,22,7],
         * lastElement is 7; the list returned by BetHelper.dropLastElement is drawn, then the plus
         * sign and the image for 7.
         */
        public final void bindRecord(RecordsBean record) {
            tvPeriod.setText(record.getGamePeriod());
            String openCode = record.getResult();
            Type type = new TypeToken<List<Integer>>() {
            }.getType();
            // result must be a JSON array of integers, and winList must decode to an object whose
            // winTypeList feeds the summary.
            List<Integer> codeList = new Gson().fromJson(openCode, type);
            String winList = record.getWinList();
            Type winType = new TypeToken<GameInfo.DataGameInfo>() {
            }.getType();
            GameInfo.DataGameInfo dataGameInfo = new Gson().fromJson(winList, winType);
            List<WinTypeList> winTypeList = dataGameInfo.getWinTypeList();
            // Holders are reused across rows, so images from the previously bound record must be
            // removed before new ones are added.
            historyContainer.removeAllViews();
            // Runs before the "1065" and "1067" rewrites below, so the summary and its total use
            // the list exactly as decoded from the result. Only the drawn images see the rewritten
            // list.
            showWinResults(codeList, winTypeList);
            if (getGameId().equals("1065")) {
                codeList = BetHelper.buildOddsPattern(codeList);
            }
            // Stays 0 unless the list has more than one entry, so a one-number result draws the
            // image for 0 after the plus.
            int lastElement = 0;
            if(getGameId().equals("1067")) {
                if (codeList.size() > 1) {
                    lastElement = codeList.get(codeList.size() - 1);
                }
                codeList = BetHelper.dropLastElement(codeList);
            }
            // Each number becomes a new ImageView whose drawable, size and padding setBallImage
            // chooses by game id; the unboxing loop needs every entry to be non-null.
            for (int item : codeList) {
                ImageView imageView = new ImageView(getContext());
                setBallImage(itemLayout, llHistorySum, imageView, item);
                historyContainer.addView(imageView);
            }
            // the last number is shown separately after a plus sign
            if (getGameId().equals("1067")) {
                TextView textView = new TextView(getContext());
                textView.setText("+");
                // The size is in sp, so the plus sign scales with the user's font setting.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                textView.setTextColor(getContext().getResources().getColor(R.color.white));
                historyContainer.addView(textView);
                ImageView imageView = new ImageView(getContext());
                setBallImage(itemLayout, llHistorySum, imageView, lastElement);
                historyContainer.addView(imageView);
            }
        }

        /**
         * Fills the summary strip from the decoded numbers and win types. Most games put the sum
         * of the numbers in tvSum; "1062" takes it from its bet-type-10 entry and "1067" from the
         * last number. Label text is looked up in GameLabels tables by a win number, and its
         * background is the big/single shape when the text matches R.string.single (or
         * R.string.tv_big where that is tested), else the small/double shape.
         */
        public final void showWinResults(List<Integer> code, List<WinTypeList> winTypeLists) {
            // Source "130000" hides the whole strip and returns before any total is computed or
            // tvSum is written.
            if (sourceCode.equals("130000")) {
                llHistorySum.setVisibility(View.GONE);
                return;
            } else {
                // Views are recycled, so visibility that an earlier row set to GONE is reset here
                // before each game branch hides what it does not use.
                llHistorySum.setVisibility(View.VISIBLE);
                tvSum.setVisibility(View.VISIBLE);
                tvBigSmall.setVisibility(View.VISIBLE);
                tvSingleDouble.setVisibility(View.VISIBLE);
            }
            // Any exception inside, such as a label missing from a table or a short win-number
            // list, is logged and ends the method, leaving tvSum and later chips with whatever
            // text they held before.
            try {
                int total = 0;
                switch (getGameId()) {
                    // Sums all numbers, e.g. [1,2,3] gives total 6; only the single/double chip is
                    // filled, from the first win number of bet type 6.
                    case "1066":
                        for (Integer item : code) {
                            total += item;
                        }
                        tvBigSmall.setVisibility(View.GONE);
                        for (WinTypeList item : winTypeLists) {
                            if (item.getBetType() == 6) {
                                String bigOrSmall = GameLabels.getLabelsByCode(getContext()).get(String.valueOf(item.getWinNumList().get(0)));
                                tvSingleDouble.setText(bigOrSmall);
                                tvSingleDouble.setBackgroundResource(bigOrSmall.equals(getContext().getString(R.string.single)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                            }
                        }
                        break;
                    // Same as "1066" but reading bet type 3; the sum uses the numbers before
                    // bindRecord rewrites them with buildOddsPattern.
                    case "1065":
                        for (int item : code) {
                            total += item;
                        }
                        tvBigSmall.setVisibility(View.GONE);
                        for (WinTypeList item : winTypeLists) {
                            if (item.getBetType() == 3) {
                                String bigOrSmall = GameLabels.getLabelsByCode(getContext()).get(String.valueOf(item.getWinNumList().get(0)));
                                tvSingleDouble.setText(bigOrSmall);
                                tvSingleDouble.setBackgroundResource(bigOrSmall.equals(getContext().getString(R.string.single)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                            }
                        }
                        break;
                    // Bet type 4 carries two win numbers: index 0 labels tvBigSmall and index 1
                    // labels tvSingleDouble. For numbers [1,3,5] the total is 9 and shows in
                    // tvSum.
                    case "1064":
                        for (Integer item : code) {
                            total += item;
                        }
                        for (WinTypeList item : winTypeLists) {
                            if (item.getBetType() == 4) {
                                // An empty win-number list hides the sum and both chips and
                                // returns before tvSum is set, so no value appears for this round.
                                if (item.getWinNumList().size() == 0) {
                                    tvSum.setVisibility(View.GONE);
                                    tvBigSmall.setVisibility(View.GONE);
                                    tvSingleDouble.setVisibility(View.GONE);
                                    return;
                                } else {
                                    String bigOrSmall = GameLabels.getLabelsByCode(getContext()).get(String.valueOf(item.getWinNumList().get(0)));
                                    tvBigSmall.setText(bigOrSmall);
                                    tvBigSmall.setBackgroundResource(bigOrSmall.equals(getContext().getString(R.string.single)) || bigOrSmall.equals(getContext().getString(R.string.tv_big)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                                    bigOrSmall = GameLabels.getLabelsByCode(getContext()).get(String.valueOf(item.getWinNumList().get(1)));
                                    tvSingleDouble.setText(bigOrSmall);
                                    tvSingleDouble.setBackgroundResource(bigOrSmall.equals(getContext().getString(R.string.single)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                                }
                            }
                        }
                        break;
                    // total is not a sum of the numbers here but win number 0 of bet type 10; win
                    // numbers 1 and 2 index into getRankLabels. If no such entry exists, total
                    // stays 0.
                    case "1062":
                        for (WinTypeList item : winTypeLists) {
                            if (item.getBetType() == 10) {
                                total = item.getWinNumList().get(0);
                                String bigOrSmall = GameLabels.getRankLabels(getContext()).get(item.getWinNumList().get(1));
                                tvBigSmall.setText(bigOrSmall);
                                tvBigSmall.setBackgroundResource((bigOrSmall.equals(getContext().getString(R.string.single)) || bigOrSmall.equals(getContext().getString(R.string.tv_big))) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                                bigOrSmall = GameLabels.getRankLabels(getContext()).get(item.getWinNumList().get(2));
                                tvSingleDouble.setText(bigOrSmall);
                                tvSingleDouble.setBackgroundResource((bigOrSmall.equals(getContext().getString(R.string.single)) || bigOrSmall.equals(getContext().getString(R.string.tv_big))) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                            }
                        }
                        break;
                    // Win numbers 0 and 1 of bet type 6 index getBallLabels for the two chips,
                    // then the numbers are summed like the other games.
                    case "1063":
                        for (WinTypeList item : winTypeLists) {
                            if (item.getBetType() == 6) {
                                String bigOrSmall = GameLabels.getBallLabels(getContext()).get(item.getWinNumList().get(0));
                                tvBigSmall.setText(bigOrSmall);
                                tvBigSmall.setBackgroundResource((bigOrSmall.equals(getContext().getString(R.string.tv_big)) || bigOrSmall.equals(getContext().getString(R.string.single))) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                                bigOrSmall = GameLabels.getBallLabels(getContext()).get(item.getWinNumList().get(1));
                                tvSingleDouble.setText(bigOrSmall);
                                tvSingleDouble.setBackgroundResource((bigOrSmall.equals(getContext().getString(R.string.single)) || bigOrSmall.equals(getContext().getString(R.string.tv_big))) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                            }
                        }
                        for (Integer item : code) {
                            total += item;
                        }
                        break;
                    // The zodiac and colour chips are made visible only in this branch. total is
                    // the last number when there are at least two, else 0; e.g. [3,15,22,7] shows
                    // 7, matching the number drawn after the plus.
                    case "1067":
                        tvZodiac.setVisibility(View.VISIBLE);
                        tvSeBo.setVisibility(View.VISIBLE);
                        total = code != null && code.size() > 1 ? code.get(code.size() - 1) : 0;
                        for (WinTypeList item : winTypeLists) {
                            if (item.getBetType() == 1) {
                                // Exactly two win numbers are needed for the size and odd/even
                                // chips; any other count, or null, hides both chips.
                                if (item.getWinNumList() != null && item.getWinNumList().size() == 2) {
                                    String bigOrSmall = GameLabels.getSizeOddEvenLabels(getContext()).get(item.getWinNumList().get(0));
                                    tvBigSmall.setText(bigOrSmall);
                                    tvBigSmall.setBackgroundResource(bigOrSmall.equals(getContext().getString(R.string.tv_big)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                                    bigOrSmall = GameLabels.getSizeOddEvenLabels(getContext()).get(item.getWinNumList().get(1));
                                    tvSingleDouble.setText(bigOrSmall);
                                    tvSingleDouble.setBackgroundResource(bigOrSmall.equals(getContext().getString(R.string.single)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                                } else {
                                    tvBigSmall.setVisibility(View.GONE);
                                    tvSingleDouble.setVisibility(View.GONE);
                                }
                            }
                            if (item.getBetType() == 3) {
                                // Bet types 3 and 4 read only win number 0: it picks the zodiac
                                // name, and for type 4 both the colour name and its background
                                // drawable.
                                int zodiacCode = item.getWinNumList().get(0);
                                String zodiac = GameLabels.getZodiacName(getContext(), zodiacCode);
                                tvZodiac.setText(zodiac);
                            }
                            if (item.getBetType() == 4) {
                                int seBoCode = item.getWinNumList().get(0);
                                String seBo = GameLabels.getColorName(getContext(), seBoCode);
                                tvSeBo.setText(seBo);
                                int bg = GameLabels.getColorDrawable(item.getWinNumList().get(0));
                                tvSeBo.setBackgroundResource(bg);
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Reached by every branch that did not return, including unknown ids, where total
                // is 0.
                tvSum.setText(String.valueOf(total));
            } catch (Exception e) {
                LogUtils.d(e.toString());
            }
        }

        /**
         * Picks per game the drawable name prefix, image size and padding, and sets the row's
         * orientation, then applies them to imageView. The number i is appended to the prefix,
         * e.g. game "1063" with 8 gives "ic_round_8", resolved through
         * PlayerTimeUtils.getDrawableId. It runs once per image, so orientation and sum padding
         * are set again on each call with the same value.
         */
        public final void setBallImage(LinearLayout itemLayout, LinearLayout historySumLayout, ImageView imageView, int i) {
            String imageName;
            ViewGroup.LayoutParams layoutParams;
            switch (getGameId()) {
                case "1062":
                    itemLayout.setOrientation(LinearLayout.VERTICAL);
                    // setPadding takes raw pixels, so this left inset is 5 px, unlike the
                    // dp-converted sizes.
                    historySumLayout.setPadding(5, 0, 0, 0);
                    imageName = "ic_square_" + i;
                    layoutParams = new ViewGroup.LayoutParams(PlayerTimeUtils.dpToPx(getContext(), 25.0F), PlayerTimeUtils.dpToPx(getContext(), 25.0F));
                    imageView.setPadding(PlayerTimeUtils.dpToPx(getContext(), 2.0F), 0, PlayerTimeUtils.dpToPx(getContext(), 2.0F), 0);
                    break;
                case "1064":
                    itemLayout.setOrientation(LinearLayout.HORIZONTAL);
                    // Source "130000" switches this game to a different image set; the number
                    // suffix stays the same.
                    imageName = sourceCode.equals("130000") ? "ic_fsc_" + i : "ic_ks_" + i;
                    imageView.setPadding(PlayerTimeUtils.dpToPx(getContext(), 5.0F), 0, PlayerTimeUtils.dpToPx(getContext(), 5.0F), 0);
                    layoutParams = new ViewGroup.LayoutParams(PlayerTimeUtils.dpToPx(getContext(), 35.0F), PlayerTimeUtils.dpToPx(getContext(), 35.0F));
                    break;
                case "1065":
                    itemLayout.setOrientation(LinearLayout.HORIZONTAL);
                    imageName = "ic_se_die_" + i;
                    layoutParams = new ViewGroup.LayoutParams(PlayerTimeUtils.dpToPx(getContext(), 25.0F), PlayerTimeUtils.dpToPx(getContext(), 25.0F));
                    imageView.setPadding(PlayerTimeUtils.dpToPx(getContext(), 2.0F), 0, PlayerTimeUtils.dpToPx(getContext(), 2.0F), 0);
                    break;
                case "1066":
                    itemLayout.setOrientation(LinearLayout.HORIZONTAL);
                    imageName = "ic_fan_tan_s_" + i;
                    // Wider than tall, 110 by 25 dp, unlike the square images of the other games.
                    layoutParams = new ViewGroup.LayoutParams(PlayerTimeUtils.dpToPx(getContext(), 110.0F), PlayerTimeUtils.dpToPx(getContext(), 25.0F));
                    imageView.setPadding(PlayerTimeUtils.dpToPx(getContext(), 2.0F), 0, PlayerTimeUtils.dpToPx(getContext(), 2.0F), 0);
                    break;
                case "1067":
                    itemLayout.setOrientation(LinearLayout.VERTICAL);
                    historySumLayout.setPadding(5, 0, 0, 0);
                    imageName = "ic_six_" + i;
                    layoutParams = new ViewGroup.LayoutParams(PlayerTimeUtils.dpToPx(getContext(), 25.0F), PlayerTimeUtils.dpToPx(getContext(), 25.0F));
                    imageView.setPadding(PlayerTimeUtils.dpToPx(getContext(), 2.0F), 0, PlayerTimeUtils.dpToPx(getContext(), 2.0F), 0);
                    break;
                case "1063":
                    itemLayout.setOrientation(LinearLayout.HORIZONTAL);
                    imageName = "ic_round_" + i;
                    layoutParams = new ViewGroup.LayoutParams(PlayerTimeUtils.dpToPx(getContext(), 25.0F), PlayerTimeUtils.dpToPx(getContext(), 25.0F));
                    imageView.setPadding(PlayerTimeUtils.dpToPx(getContext(), 2.0F), 0, PlayerTimeUtils.dpToPx(getContext(), 2.0F), 0);
                    break;
                // Unknown ids get a 5 dp view, and an empty name is passed to getDrawableId.
                default:
                    itemLayout.setOrientation(LinearLayout.HORIZONTAL);
                    layoutParams = new ViewGroup.LayoutParams(PlayerTimeUtils.dpToPx(getContext(), 5.0F), PlayerTimeUtils.dpToPx(getContext(), 5.0F));
                    imageName = "";
                    break;
            }
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(PlayerTimeUtils.getDrawableId(getContext(), imageName));
        }


    }

    /**
     * Holder for game "61" rows: three card images and a number for each of the player and banker
     * sides.
     */
    public class ViewHolderBaccarat extends RecyclerView.ViewHolder {

        public final TextView tvPeriod, playerNum, bankerNum;
        public final ImageView playerCardOne, playerCardTwo, playerCardThree;
        public final ImageView bankerCardOne, bankerCardTwo, bankerCardThree;

        public ViewHolderBaccarat(@NonNull View itemView) {
            super(itemView);
            tvPeriod = itemView.findViewById(R.id.tv_period);
            playerNum = itemView.findViewById(R.id.player_num);
            bankerNum = itemView.findViewById(R.id.banker_num);
            playerCardOne = itemView.findViewById(R.id.player_iv_one);
            playerCardTwo = itemView.findViewById(R.id.player_iv_two);
            playerCardThree = itemView.findViewById(R.id.player_iv_three);
            bankerCardOne = itemView.findViewById(R.id.banker_iv_one);
            bankerCardTwo = itemView.findViewById(R.id.banker_iv_two);
            bankerCardThree = itemView.findViewById(R.id.banker_iv_three);
        }

        /**
         * Each side's string is expected as three dash-separated card codes, a pipe, then the
         * value shown in the number view. For example, "5-12-0|7" makes player_num show 7 and
         * gives the cards drawables "ic_bjl_5" and "ic_bjl_12", and the third is hidden because
         * its code is "0". Fewer parts throw an index exception, which this method does not catch.
         */
        public final void showCards(BJLParams bjlParams) {
            String playerCards = bjlParams.getPlayer();
            String[] player = playerCards.split("\\|");
            playerNum.setText(player[1]);
            String[] card = player[0].split("-");
            String cardOne = card[0].trim();
            playerCardOne.setImageResource(PlayerTimeUtils.getDrawableId(getContext(), "ic_bjl_" + cardOne));
            // Visibility is set on every bind, so a card hidden for one row comes back when the
            // holder is reused for a row that has it.
            playerCardOne.setVisibility(cardOne.equals("0") ? View.GONE : View.VISIBLE);
            String cardTwo = card[1].trim();
            playerCardTwo.setImageResource(PlayerTimeUtils.getDrawableId(getContext(), "ic_bjl_" + cardTwo));
            playerCardTwo.setVisibility(cardTwo.equals("0") ? View.GONE : View.VISIBLE);
            String cardThree = card[2].trim();
            playerCardThree.setImageResource(PlayerTimeUtils.getDrawableId(getContext(), "ic_bjl_" + cardThree));
            playerCardThree.setVisibility(cardThree.equals("0") ? View.GONE : View.VISIBLE);

            // The banker side is parsed the same way, reusing the card array.
            String bankerCards = bjlParams.getBanker();
            String[] banker = bankerCards.split("\\|");
            bankerNum.setText(banker[1]);
            card = banker[0].split("-");
            cardOne = card[0].trim();
            bankerCardOne.setImageResource(PlayerTimeUtils.getDrawableId(getContext(), "ic_bjl_" + cardOne));
            bankerCardOne.setVisibility(cardOne.equals("0") ? View.GONE : View.VISIBLE);
            cardTwo = card[1].trim();
            bankerCardTwo.setImageResource(PlayerTimeUtils.getDrawableId(getContext(), "ic_bjl_" + cardTwo));
            bankerCardTwo.setVisibility(cardTwo.equals("0") ? View.GONE : View.VISIBLE);
            cardThree = card[2].trim();
            bankerCardThree.setImageResource(PlayerTimeUtils.getDrawableId(getContext(), "ic_bjl_" + cardThree));
            bankerCardThree.setVisibility(cardThree.equals("0") ? View.GONE : View.VISIBLE);
        }

        /**
         * Here result is a JSON object decoded into BJLParams rather than a list of numbers.
         */
        public final void bindRecord(RecordsBean record) {
            tvPeriod.setText(record.getGamePeriod());
            String openCode = record.getResult();
            Type type = new TypeToken<BJLParams>() {
            }.getType();
            BJLParams bjlParams = new Gson().fromJson(openCode, type);
            showCards(bjlParams);
        }
    }

    /**
     * Private accessors on the adapter; the holders are inner classes, so they read the enclosing
     * adapter's gameId and context through these.
     */
    private String getGameId() {
        return gameId;
    }

    private Context getContext() {
        return context;
    }
}
