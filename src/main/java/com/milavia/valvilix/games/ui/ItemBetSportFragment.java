/*
 * Shows one match's betting odds as a grid of up to seven tappable cells in three columns, and
 * lets the user keep at most one odd of that match selected at a time. newInstance or
 * setMatchArguments stores the arguments. bindRootView looks up the views and then calls
 * bindFromArguments, which uses the sport id and the page flag to pick the column titles, hide
 * cells and call one of five bind methods. Each bind method fills a cell from an OddBean in the
 * match's OddsMap, or shows that cell's lock icon, and attaches a click handler. Each handler
 * flips the bean's status between 0 and 1 in the shared OddsMap, refreshes viewPagerAdapter and
 * reports through the OddsCallback, so setViewPagerAdapter must be called before any cell is
 * tapped.
 */
package com.milavia.valvilix.games.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.MatchBean;
import com.milavia.valvilix.beans.OddBean;
import com.milavia.valvilix.beans.OddsMap;
import com.milavia.valvilix.games.adapter.ItemSportAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;

import app.bet.callback.OddsCallback;
import app.game.common.IntentLauncher;

/**
 * Cell fields use two digits: the first is the column, titled by playTypeNLabel, and the second is
 * the position inside that column. So label31, odd31Text, lockIcon31, row31Layout and layout31 all
 * belong to the first cell of the third column.
 */
public class ItemBetSportFragment extends BaseFragment<NoViewModel> {
    //体育-玩法
    public TextView playType1Label;
    /**
     * bindFromArguments sets all three column titles from string resources chosen by sport id and
     * page; sports 3 and 100 give the second and third titles an empty string on a non-zero page.
     */
    public TextView playType2Label;
    public TextView playType3Label;
    //左上赔率
    public TextView label11;
    /**
     * Containers for five of the seven cells, which bindFromArguments hides per sport: GONE for
     * cell 33 when the bind method fills only six cells, and INVISIBLE where the cell must keep
     * its space. Cells 11 and 12 have no container field, so they are shown for every sport.
     */
    public RelativeLayout layout21;
    public RelativeLayout layout22;
    public RelativeLayout layout31;
    public RelativeLayout layout32;
    public RelativeLayout layout33;
    /**
     * Receives String.valueOf of the bean's odds value, so the number shows however that value
     * formats as text; no rounding is done in this class.
     */
    public TextView odd11Text;
    //左下赔率
    public TextView label12;
    public TextView odd12Text;
    //中上赔率
    public TextView label21;
    public TextView odd21Text;
    //中下赔率
    public TextView label22;
    public TextView odd22Text;
    //右上赔率
    public TextView label31;
    public TextView odd31Text;
    //右中赔率
    public TextView label32;
    public TextView odd32Text;
    //右下赔率
    public TextView label33;
    public TextView odd33Text;
    //更多赔率
    public TextView moreButton;
    //未开锁
    public ImageView lockIcon11;
    /**
     * The bind methods set a lock icon VISIBLE when the OddsMap has no bean for its cell; this
     * class only ever sets them VISIBLE.
     */
    public ImageView lockIcon12;
    public ImageView lockIcon21;
    public ImageView lockIcon22;
    public ImageView lockIcon31;
    public ImageView lockIcon32;
    public ImageView lockIcon33;
    //已开锁
    public LinearLayout row11Layout;
    /**
     * Tappable cell layouts: each bind method sets the background from the bean's status and
     * attaches the click handler for that bean.
     */
    public LinearLayout row12Layout;
    public LinearLayout row21Layout;
    public LinearLayout row22Layout;
    public LinearLayout row31Layout;
    public LinearLayout row32Layout;
    public LinearLayout row33Layout;

    /**
     * Adapter of the enclosing pager. Every deselect path calls notifyDataSetChanged on it
     * directly, and PARLAY selections call it through notifyBetSelected, so it must be set before
     * the first tap or the handler throws a NullPointerException.
     */
    public ItemSportAdapter.ViewHolder.ViewPagerAdapter viewPagerAdapter;

    /**
     * Packs the match and its two list positions into the arguments Bundle, under the same keys
     * that bindFromArguments reads and setMatchArguments writes. position is stored under
     * positionOne and childPosition under positionTwo; MatchBean must be Serializable for
     * putSerializable to accept it.
     */
    public static ItemBetSportFragment newInstance(MatchBean match, String sportId, int page, String menuId, int position, int childPosition){
        Bundle args = new Bundle();
        ItemBetSportFragment fragment = new ItemBetSportFragment();
        args.putSerializable("matchBean", match);
        args.putString("sportId", sportId);
        args.putString("menuId", menuId);
        args.putInt("page", page); //0全场，1半场
        args.putInt("positionOne", position);
        args.putInt("positionTwo", childPosition);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills all seven cells for sport id 1: the ah pair in column one, the ou pair in column two,
     * and the 1x2 _h, _a and _d beans in column three. Page 0 reads the full-match getters and any
     * other page reads the 1st getters. The same page goes to each click handler, so the bean is
     * written back through the matching setter.
     */
    public final void bindAhOdds(final OddsMap oddsMap, final int page, final String menuId, final int positionOne, final int positionTwo, final MatchBean match) {
        // Any page other than 0 counts as the first-half page, not only 1. Example: page 1 with a
        // non-null getAh1st_h whose status is 1 gives cell 11 the selected background.
        final OddBean ah_h = page == 0 ? oddsMap.getAh_h() : oddsMap.getAh1st_h();
        if (null != ah_h) {
            // Status 1 marks the selected odd; any other value draws the unselected shape.
            row11Layout.setBackgroundResource(ah_h.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            // A null or empty specifier becomes empty text, and the next line removes the label
            // with GONE, so it takes no space in the cell.
            label11.setText(TextUtils.isEmpty(ah_h.getSpecifier()) ? "" : ah_h.getSpecifier());
            label11.setVisibility(TextUtils.isEmpty(ah_h.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd11Text.setText(String.valueOf(ah_h.getOdds()));
            // The lambda captures this bean and page, so a tap acts on the bean as bound here; a
            // later bind call replaces the listener with a new capture.
            row11Layout.setOnClickListener(v -> onAhHomeOrFirstHalfClick(ah_h, page, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon11.setVisibility(View.VISIBLE);
        }

        final OddBean ah_a = page == 0 ? oddsMap.getAh_a() : oddsMap.getAh1st_a();
        if (null != ah_a) {
            row12Layout.setBackgroundResource(ah_a.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label12.setText(TextUtils.isEmpty(ah_a.getSpecifier()) ? "" : ah_a.getSpecifier());
            label12.setVisibility(TextUtils.isEmpty(ah_a.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd12Text.setText(String.valueOf(ah_a.getOdds()));
            row12Layout.setOnClickListener(v -> onAhAwayOrFirstHalfClick(ah_a, page, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon12.setVisibility(View.VISIBLE);
        }

        // Column two repeats the pattern with the ou pair, switching to getOu1st_o and getOu1st_u
        // on a non-zero page.
        final OddBean ou_o = page == 0 ? oddsMap.getOu_o() : oddsMap.getOu1st_o();
        if (null != ou_o) {
            row21Layout.setBackgroundResource(ou_o.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label21.setText(TextUtils.isEmpty(ou_o.getSpecifier()) ? "" : ou_o.getSpecifier());
            label21.setVisibility(TextUtils.isEmpty(ou_o.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd21Text.setText(String.valueOf(ou_o.getOdds()));
            row21Layout.setOnClickListener(v -> onOverOrFirstHalfOverClick(ou_o, page, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon21.setVisibility(View.VISIBLE);
        }

        final OddBean ou_u = page == 0 ? oddsMap.getOu_u() : oddsMap.getOu1st_u();
        if (null != ou_u) {
            row22Layout.setBackgroundResource(ou_u.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label22.setText(TextUtils.isEmpty(ou_u.getSpecifier()) ? "" : ou_u.getSpecifier());
            label22.setVisibility(TextUtils.isEmpty(ou_u.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd22Text.setText(String.valueOf(ou_u.getOdds()));
            row22Layout.setOnClickListener(v -> onUnderOrFirstHalfUnderClick(ou_u, page, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon22.setVisibility(View.VISIBLE);
        }

        // Column three follows the page like the other columns, choosing between get_$1x2_h and
        // get_$1x21st_h.
        final OddBean _1x2_h = page == 0 ? oddsMap.get_$1x2_h() : oddsMap.get_$1x21st_h();
        if (null != _1x2_h) {
            row31Layout.setBackgroundResource(_1x2_h.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label31.setText(TextUtils.isEmpty(_1x2_h.getSpecifier()) ? "" : _1x2_h.getSpecifier());
            label31.setVisibility(TextUtils.isEmpty(_1x2_h.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd31Text.setText(String.valueOf(_1x2_h.getOdds()));
            row31Layout.setOnClickListener(v -> on1x2HomeOrFirstHalfClick(_1x2_h, page, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon31.setVisibility(View.VISIBLE);
        }

        final OddBean _1x2t_a = page == 0 ? oddsMap.get_$1x2_a() : oddsMap.get_$1x21st_a();
        if (null != _1x2t_a) {
            row32Layout.setBackgroundResource(_1x2t_a.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label32.setText(TextUtils.isEmpty(_1x2t_a.getSpecifier()) ? "" : _1x2t_a.getSpecifier());
            label32.setVisibility(TextUtils.isEmpty(_1x2t_a.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd32Text.setText(String.valueOf(_1x2t_a.getOdds()));
            row32Layout.setOnClickListener(v -> on1x2AwayOrFirstHalfClick(_1x2t_a, page, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon32.setVisibility(View.VISIBLE);
        }

        // Cell 33 is filled here, and for sport 1 bindFromArguments leaves layout33 visible, so
        // the _d bean has a visible cell on both pages.
        final OddBean _1x2_d = page == 0 ? oddsMap.get_$1x2_d() : oddsMap.get_$1x21st_d();
        if (null != _1x2_d) {
            row33Layout.setBackgroundResource(_1x2_d.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label33.setText(TextUtils.isEmpty(_1x2_d.getSpecifier()) ? "" : _1x2_d.getSpecifier());
            label33.setVisibility(TextUtils.isEmpty(_1x2_d.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd33Text.setText(String.valueOf(_1x2_d.getOdds()));
            row33Layout.setOnClickListener(v -> onDrawOrFirstHalfClick(_1x2_d, page, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon33.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills six cells for sport id 3. Only column one follows the page: page 0 reads getSh_h and
     * getSh_a, and any other page reads getTgou_o and getTgou_u. Columns two and three always read
     * the full-match gh and 1x2 beans, and on a non-zero page bindFromArguments makes those
     * containers INVISIBLE, so they are filled but not seen. Cell 33 is not touched here because
     * sport 3 removes it with GONE.
     */
    public final void bindGoalOdds(final OddsMap oddsMap, final int page, final String menuId, final int positionOne, final int positionTwo, final MatchBean match) {
        final OddBean sh_h = page == 0 ? oddsMap.getSh_h() : oddsMap.getTgou_o();
        if (null != sh_h) {
            row11Layout.setBackgroundResource(sh_h.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label11.setText(TextUtils.isEmpty(sh_h.getSpecifier()) ? "" : sh_h.getSpecifier());
            label11.setVisibility(TextUtils.isEmpty(sh_h.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd11Text.setText(String.valueOf(sh_h.getOdds()));
            // The page is passed on so onHdpHomeOrOverClick writes the bean back through setSh_h
            // or setTgou_o, the slot it was read from.
            row11Layout.setOnClickListener(v -> onHdpHomeOrOverClick(sh_h, page, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon11.setVisibility(View.VISIBLE);
        }

        final OddBean sh_a = page == 0 ? oddsMap.getSh_a() : oddsMap.getTgou_u();
        if (null != sh_a) {
            row12Layout.setBackgroundResource(sh_a.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label12.setText(TextUtils.isEmpty(sh_a.getSpecifier()) ? "" : sh_a.getSpecifier());
            label12.setVisibility(TextUtils.isEmpty(sh_a.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd12Text.setText(String.valueOf(sh_a.getOdds()));
            row12Layout.setOnClickListener(v -> onHdpAwayOrUnderClick(sh_a, page, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon12.setVisibility(View.VISIBLE);
        }

        // No page check: the gh pair is read the same way on every page, and its handlers take no
        // page argument.
        final OddBean gh_h = oddsMap.getGh_h();
        if (null != gh_h) {
            row21Layout.setBackgroundResource(gh_h.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label21.setText(TextUtils.isEmpty(gh_h.getSpecifier()) ? "" : gh_h.getSpecifier());
            label21.setVisibility(TextUtils.isEmpty(gh_h.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd21Text.setText(String.valueOf(gh_h.getOdds()));
            row21Layout.setOnClickListener(v -> onGoalHomeClick(gh_h, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon21.setVisibility(View.VISIBLE);
        }

        final OddBean gh_a = oddsMap.getGh_a();
        if (null != gh_a) {
            row22Layout.setBackgroundResource(gh_a.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label22.setText(TextUtils.isEmpty(gh_a.getSpecifier()) ? "" : gh_a.getSpecifier());
            label22.setVisibility(TextUtils.isEmpty(gh_a.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd22Text.setText(String.valueOf(gh_a.getOdds()));
            row22Layout.setOnClickListener(v -> onGoalAwayClick(gh_a, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon22.setVisibility(View.VISIBLE);
        }

        // Only _h and _a of the 1x2 group are bound; the _d bean is not read in this method.
        final OddBean _1x2_h = oddsMap.get_$1x2_h();
        if (null != _1x2_h) {
            row31Layout.setBackgroundResource(_1x2_h.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label31.setText(TextUtils.isEmpty(_1x2_h.getSpecifier()) ? "" : _1x2_h.getSpecifier());
            label31.setVisibility(TextUtils.isEmpty(_1x2_h.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd31Text.setText(String.valueOf(_1x2_h.getOdds()));
            row31Layout.setOnClickListener(v -> on1x2HomeClick(_1x2_h, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon31.setVisibility(View.VISIBLE);
        }

        final OddBean _1x2_a = oddsMap.get_$1x2_a();
        if (null != _1x2_a) {
            row32Layout.setBackgroundResource(_1x2_a.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label32.setText(TextUtils.isEmpty(_1x2_a.getSpecifier()) ? "" : _1x2_a.getSpecifier());
            label32.setVisibility(TextUtils.isEmpty(_1x2_a.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd32Text.setText(String.valueOf(_1x2_a.getOdds()));
            row32Layout.setOnClickListener(v -> on1x2AwayClick(_1x2_a, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon32.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills six cells for sport ids 2 and 7 from full-match beans only: the ah pair, the ou pair,
     * and the 1x2 _h and _a beans. It takes no page, so the page value in the arguments has no
     * effect on these sports. Its ou and 1x2 handlers are the Alt variants, which store back
     * through full-match setters only.
     */
    public final void bindMainOdds(final OddsMap oddsMap, final String menuId, final int positionOne, final int positionTwo, final MatchBean match) {
        final OddBean ah_h = oddsMap.getAh_h();
        if (null != ah_h) {
            row11Layout.setBackgroundResource(ah_h.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label11.setText(TextUtils.isEmpty(ah_h.getSpecifier()) ? "" : ah_h.getSpecifier());
            label11.setVisibility(TextUtils.isEmpty(ah_h.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd11Text.setText(String.valueOf(ah_h.getOdds()));
            row11Layout.setOnClickListener(v -> onAhHomeClick(ah_h, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon11.setVisibility(View.VISIBLE);
        }

        // Cell 12 uses onAhAwayClick, the page-free counterpart of onAhAwayOrFirstHalfClick.
        final OddBean ah_a = oddsMap.getAh_a();
        if (null != ah_a) {
            row12Layout.setBackgroundResource(ah_a.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label12.setText(TextUtils.isEmpty(ah_a.getSpecifier()) ? "" : ah_a.getSpecifier());
            label12.setVisibility(TextUtils.isEmpty(ah_a.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd12Text.setText(String.valueOf(ah_a.getOdds()));
            row12Layout.setOnClickListener(v -> onAhAwayClick(ah_a, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon12.setVisibility(View.VISIBLE);
        }

        final OddBean ou_o = oddsMap.getOu_o();
        if (null != ou_o) {
            row21Layout.setBackgroundResource(ou_o.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label21.setText(TextUtils.isEmpty(ou_o.getSpecifier()) ? "" : ou_o.getSpecifier());
            label21.setVisibility(TextUtils.isEmpty(ou_o.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd21Text.setText(String.valueOf(ou_o.getOdds()));
            row21Layout.setOnClickListener(v -> onOverBetClickAlt(ou_o, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon21.setVisibility(View.VISIBLE);
        }

        final OddBean ou_u = oddsMap.getOu_u();
        if (null != ou_u) {
            row22Layout.setBackgroundResource(ou_u.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label22.setText(TextUtils.isEmpty(ou_u.getSpecifier()) ? "" : ou_u.getSpecifier());
            label22.setVisibility(TextUtils.isEmpty(ou_u.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd22Text.setText(String.valueOf(ou_u.getOdds()));
            row22Layout.setOnClickListener(v -> onUnderBetClickAlt(ou_u, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon22.setVisibility(View.VISIBLE);
        }

        // Cell 33 is never bound here, matching layout33 being GONE for sports 2 and 7.
        final OddBean _1x2_h = oddsMap.get_$1x2_h();
        if (null != _1x2_h) {
            row31Layout.setBackgroundResource(_1x2_h.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label31.setText(TextUtils.isEmpty(_1x2_h.getSpecifier()) ? "" : _1x2_h.getSpecifier());
            label31.setVisibility(TextUtils.isEmpty(_1x2_h.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd31Text.setText(String.valueOf(_1x2_h.getOdds()));
            row31Layout.setOnClickListener(v -> on1x2HomeClickAlt(_1x2_h, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon31.setVisibility(View.VISIBLE);
        }

        final OddBean _1x2_a = oddsMap.get_$1x2_a();
        if (null != _1x2_a) {
            row32Layout.setBackgroundResource(_1x2_a.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label32.setText(TextUtils.isEmpty(_1x2_a.getSpecifier()) ? "" : _1x2_a.getSpecifier());
            label32.setVisibility(TextUtils.isEmpty(_1x2_a.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd32Text.setText(String.valueOf(_1x2_a.getOdds()));
            row32Layout.setOnClickListener(v -> on1x2AwayClickAlt(_1x2_a, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon32.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills all seven cells for sport id 100. Column one reads getAh_h and getAh_a on page 0 and
     * getOe_o and getOe_e otherwise. Columns two and three always read the full-match ou and 1x2
     * beans, including _d for cell 33. On a non-zero page bindFromArguments makes cells 21 to 33
     * INVISIBLE, so only column one can be seen.
     */
    public final void bindOddEvenOdds(final OddsMap oddsMap, final int page, final String menuId, final int positionOne, final int positionTwo, final MatchBean match) {
        // On a non-zero page the local names home and away hold the oe beans, not ah beans.
        final OddBean home = page == 0 ? oddsMap.getAh_h() : oddsMap.getOe_o();
        if (null != home) {
            row11Layout.setBackgroundResource(home.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label11.setText(TextUtils.isEmpty(home.getSpecifier()) ? "" : home.getSpecifier());
            label11.setVisibility(TextUtils.isEmpty(home.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd11Text.setText(String.valueOf(home.getOdds()));
            row11Layout.setOnClickListener(v -> onAhHomeOrOddEvenClick(home, page, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon11.setVisibility(View.VISIBLE);
        }

        // The page goes to onAhAwayOrOddEvenClick so it stores back through setAh_a on page 0 and
        // setOe_e otherwise.
        final OddBean away = page == 0 ? oddsMap.getAh_a() : oddsMap.getOe_e();
        if (null != away) {
            row12Layout.setBackgroundResource(away.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label12.setText(TextUtils.isEmpty(away.getSpecifier()) ? "" : away.getSpecifier());
            label12.setVisibility(TextUtils.isEmpty(away.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd12Text.setText(String.valueOf(away.getOdds()));
            row12Layout.setOnClickListener(v -> onAhAwayOrOddEvenClick(away, page, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon12.setVisibility(View.VISIBLE);
        }

        // No page choice here: onOverBetClick always stores through setOu_o, the slot this line
        // reads.
        final OddBean ou_o = oddsMap.getOu_o();
        if (null != ou_o) {
            row21Layout.setBackgroundResource(ou_o.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label21.setText(TextUtils.isEmpty(ou_o.getSpecifier()) ? "" : ou_o.getSpecifier());
            label21.setVisibility(TextUtils.isEmpty(ou_o.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd21Text.setText(String.valueOf(ou_o.getOdds()));
            row21Layout.setOnClickListener(v -> onOverBetClick(ou_o, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon21.setVisibility(View.VISIBLE);
        }

        final OddBean ou_u = oddsMap.getOu_u();
        if (null != ou_u) {
            row22Layout.setBackgroundResource(ou_u.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label22.setText(TextUtils.isEmpty(ou_u.getSpecifier()) ? "" : ou_u.getSpecifier());
            label22.setVisibility(TextUtils.isEmpty(ou_u.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd22Text.setText(String.valueOf(ou_u.getOdds()));
            row22Layout.setOnClickListener(v -> onUnderBetClick(ou_u, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon22.setVisibility(View.VISIBLE);
        }

        final OddBean _1x2_h = oddsMap.get_$1x2_h();
        if (null != _1x2_h) {
            row31Layout.setBackgroundResource(_1x2_h.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label31.setText(TextUtils.isEmpty(_1x2_h.getSpecifier()) ? "" : _1x2_h.getSpecifier());
            label31.setVisibility(TextUtils.isEmpty(_1x2_h.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd31Text.setText(String.valueOf(_1x2_h.getOdds()));
            row31Layout.setOnClickListener(v -> on1x2HomeClickSecond(_1x2_h, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon31.setVisibility(View.VISIBLE);
        }

        final OddBean _1x2_a = oddsMap.get_$1x2_a();
        if (null != _1x2_a) {
            row32Layout.setBackgroundResource(_1x2_a.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label32.setText(TextUtils.isEmpty(_1x2_a.getSpecifier()) ? "" : _1x2_a.getSpecifier());
            label32.setVisibility(TextUtils.isEmpty(_1x2_a.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd32Text.setText(String.valueOf(_1x2_a.getOdds()));
            row32Layout.setOnClickListener(v -> on1x2AwayClickSecond(_1x2_a, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon32.setVisibility(View.VISIBLE);
        }

        // Cell 33 is bound on every page; on a non-zero page its container is INVISIBLE.
        final OddBean _1x2_d = oddsMap.get_$1x2_d();
        if (null != _1x2_d) {
            row33Layout.setBackgroundResource(_1x2_d.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label33.setText(TextUtils.isEmpty(_1x2_d.getSpecifier()) ? "" : _1x2_d.getSpecifier());
            label33.setVisibility(TextUtils.isEmpty(_1x2_d.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd33Text.setText(String.valueOf(_1x2_d.getOdds()));
            row33Layout.setOnClickListener(v -> onDrawClick(_1x2_d, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon33.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills six cells for sport ids 4, 5 and 6 from full-match beans: the ph pair, the tpou pair,
     * and the 1x2 _h and _a beans. The page is not consulted, and cell 33 stays unbound because
     * those sports remove layout33.
     */
    public final void bindTeamPointOdds(final OddsMap oddsMap, final String menuId, final int positionOne, final int positionTwo, final MatchBean match) {
        final OddBean ph_h = oddsMap.getPh_h();
        if (null != ph_h) {
            row11Layout.setBackgroundResource(ph_h.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label11.setText(TextUtils.isEmpty(ph_h.getSpecifier()) ? "" : ph_h.getSpecifier());
            label11.setVisibility(TextUtils.isEmpty(ph_h.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd11Text.setText(String.valueOf(ph_h.getOdds()));
            row11Layout.setOnClickListener(v -> onPhHomeClick(ph_h, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon11.setVisibility(View.VISIBLE);
        }

        final OddBean ph_a = oddsMap.getPh_a();
        if (null != ph_a) {
            row12Layout.setBackgroundResource(ph_a.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label12.setText(TextUtils.isEmpty(ph_a.getSpecifier()) ? "" : ph_a.getSpecifier());
            label12.setVisibility(TextUtils.isEmpty(ph_a.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd12Text.setText(String.valueOf(ph_a.getOdds()));
            row12Layout.setOnClickListener(v -> onPhAwayClick(ph_a, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon12.setVisibility(View.VISIBLE);
        }

        // Column two uses the tpou pair rather than ou, while bindFromArguments still titles it
        // o_u_s for these sports.
        final OddBean tpou_o = oddsMap.getTpou_o();
        if (null != tpou_o) {
            row21Layout.setBackgroundResource(tpou_o.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label21.setText(TextUtils.isEmpty(tpou_o.getSpecifier()) ? "" : tpou_o.getSpecifier());
            label21.setVisibility(TextUtils.isEmpty(tpou_o.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd21Text.setText(String.valueOf(tpou_o.getOdds()));
            row21Layout.setOnClickListener(v -> onTpOverClick(tpou_o, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon21.setVisibility(View.VISIBLE);
        }

        final OddBean tpou_u = oddsMap.getTpou_u();
        if (null != tpou_u) {
            row22Layout.setBackgroundResource(tpou_u.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label22.setText(TextUtils.isEmpty(tpou_u.getSpecifier()) ? "" : tpou_u.getSpecifier());
            label22.setVisibility(TextUtils.isEmpty(tpou_u.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd22Text.setText(String.valueOf(tpou_u.getOdds()));
            row22Layout.setOnClickListener(v -> onTpUnderClick(tpou_u, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon22.setVisibility(View.VISIBLE);
        }

        final OddBean _1x2_h = oddsMap.get_$1x2_h();
        if (null != _1x2_h) {
            row31Layout.setBackgroundResource(_1x2_h.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label31.setText(TextUtils.isEmpty(_1x2_h.getSpecifier()) ? "" : _1x2_h.getSpecifier());
            label31.setVisibility(TextUtils.isEmpty(_1x2_h.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd31Text.setText(String.valueOf(_1x2_h.getOdds()));
            row31Layout.setOnClickListener(v -> on1x2HomeClickThird(_1x2_h, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon31.setVisibility(View.VISIBLE);
        }

        final OddBean _1x2_a = oddsMap.get_$1x2_a();
        if (null != _1x2_a) {
            row32Layout.setBackgroundResource(_1x2_a.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            label32.setText(TextUtils.isEmpty(_1x2_a.getSpecifier()) ? "" : _1x2_a.getSpecifier());
            label32.setVisibility(TextUtils.isEmpty(_1x2_a.getSpecifier()) ? View.GONE : View.VISIBLE);
            odd32Text.setText(String.valueOf(_1x2_a.getOdds()));
            row32Layout.setOnClickListener(v -> on1x2AwayClickThird(_1x2_a, oddsMap, menuId, positionOne, positionTwo, match, v));
        } else {
            lockIcon32.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs with the inflated layout. It must look up every field before calling bindFromArguments,
     * because that method writes to these views at once.
     */
    @Override
    public void bindRootView(Object object, View rootView) {
        // Title ids follow play_type_<column>.
        playType1Label = rootView.findViewById(R.id.play_type_1);
        playType2Label = rootView.findViewById(R.id.play_type_2);
        playType3Label = rootView.findViewById(R.id.play_type_3);

        // Name and odds ids follow tv_type_<column>_<position>, the same two digits as the field
        // names.
        label11 = rootView.findViewById(R.id.tv_type_1_1_name);
        label21 = rootView.findViewById(R.id.tv_type_2_1_name);
        label31 = rootView.findViewById(R.id.tv_type_3_1_name);
        label12 = rootView.findViewById(R.id.tv_type_1_2_name);
        label22 = rootView.findViewById(R.id.tv_type_2_2_name);
        label32 = rootView.findViewById(R.id.tv_type_3_2_name);
        label33 = rootView.findViewById(R.id.tv_type_3_3_name);

        odd11Text = rootView.findViewById(R.id.tv_type_1_1_odd);
        odd21Text = rootView.findViewById(R.id.tv_type_2_1_odd);
        odd31Text = rootView.findViewById(R.id.tv_type_3_1_odd);
        odd12Text = rootView.findViewById(R.id.tv_type_1_2_odd);
        odd22Text = rootView.findViewById(R.id.tv_type_2_2_odd);
        odd32Text = rootView.findViewById(R.id.tv_type_3_2_odd);
        odd33Text = rootView.findViewById(R.id.tv_type_3_3_odd);
        //未开锁: locked odds swallow clicks
        lockIcon11 = rootView.findViewById(R.id.iv_lock_1_1);
        // The listener body is empty because setting any click listener makes the icon clickable,
        // so the touch ends at the icon and does not start a bet.
        lockIcon11.setOnClickListener(v -> {
        });
        lockIcon21 = rootView.findViewById(R.id.iv_lock_2_1);
        lockIcon21.setOnClickListener(v -> {
        });
        lockIcon31 = rootView.findViewById(R.id.iv_lock_3_1);
        lockIcon31.setOnClickListener(v -> {
        });
        lockIcon12 = rootView.findViewById(R.id.iv_lock_1_2);
        lockIcon12.setOnClickListener(v -> {
        });
        lockIcon22 = rootView.findViewById(R.id.iv_lock_2_2);
        lockIcon22.setOnClickListener(v -> {
        });
        lockIcon32 = rootView.findViewById(R.id.iv_lock_3_2);
        lockIcon32.setOnClickListener(v -> {
        });
        lockIcon33 = rootView.findViewById(R.id.iv_lock_3_3);
        lockIcon33.setOnClickListener(v -> {
        });
        //已开锁
        row11Layout = rootView.findViewById(R.id.ll_1_1);
        // Row ids follow ll_<column>_<position>; these are the views that receive the bet click
        // handlers.
        row12Layout = rootView.findViewById(R.id.ll_1_2);
        row21Layout = rootView.findViewById(R.id.ll_2_1);
        row22Layout = rootView.findViewById(R.id.ll_2_2);
        row31Layout = rootView.findViewById(R.id.ll_3_1);
        row32Layout = rootView.findViewById(R.id.ll_3_2);
        row33Layout = rootView.findViewById(R.id.ll_3_3);

        // Container ids follow view_<column>_<position>; bindFromArguments changes their
        // visibility for sports 2 to 7 and 100.
        layout21 = rootView.findViewById(R.id.view_2_1);
        layout22 = rootView.findViewById(R.id.view_2_2);
        layout31 = rootView.findViewById(R.id.view_3_1);
        layout32 = rootView.findViewById(R.id.view_3_2);
        layout33 = rootView.findViewById(R.id.view_3_3);

        // The field is used only to hide the button; the click listener is attached through a
        // second lookup of the same id.
        moreButton = rootView.findViewById(R.id.btn_more);
        rootView.findViewById(R.id.btn_more).setOnClickListener(v -> onMoreClick(v));

        // Binding happens here rather than in initViews, which is empty. Arguments replaced later
        // through setMatchArguments are shown only after bindFromArguments runs again.
        bindFromArguments();
    }

    /**
     * Reads the arguments and sets up the grid for the sport id: column titles, which containers
     * to hide, whether the more button shows, and which bind method fills the cells. Without
     * arguments nothing happens, and an unknown sport id falls through to default, leaving the
     * views as inflated. Example: sportId "3" with page 1 titles column one o_u_s, empties the
     * other two titles, makes cells 21 to 32 INVISIBLE, removes 33, hides the more button, and
     * calls bindGoalOdds, which reads the tgou pair.
     */
    public void bindFromArguments() {
        if (null != getArguments()) {
            // matchBean is required here, since getOddsMap is called on it with no null check.
            MatchBean match = (MatchBean) getArguments().getSerializable("matchBean");
            final OddsMap oddsMap = match.getOddsMap();
            String sportId = getArguments().getString("sportId");
            final String menuId = getArguments().getString("menuId");
            // Missing positions default to 0, and a missing page defaults to 0, the full-match
            // page.
            int positionOne = getArguments().getInt("positionOne", 0);
            int positionTwo = getArguments().getInt("positionTwo", 0);
            final int page;   //0全场，1半场
            page = getArguments().getInt("page", 0);
            // sportId must not be null, because a switch on a String dereferences it and throws a
            // NullPointerException on null.
            switch (sportId) {
                case "1":
                    // Sport 1 is the only case whose three titles all switch to their 1h variants
                    // on a non-zero page.
                    playType1Label.setText(page == 0 ? R.string.hdp_s : R.string.s_1h_hdp_s);
                    playType2Label.setText(page == 0 ? R.string.o_u_s : R.string.s_1h_o_u_s);
                    playType3Label.setText(page == 0 ? R.string.s1x2_s : R.string.s_1h_1x2_s);
                    bindAhOdds(oddsMap, page, menuId, positionOne, positionTwo, match);
                    break;
                case "2":
                    playType1Label.setText(R.string.hdp_s);
                    playType2Label.setText(R.string.o_u_s);
                    playType3Label.setText(R.string.s1x2_s);
                    // Cell 33 is removed with GONE because bindMainOdds fills only six cells.
                    // Sports 1 and 2 are the only cases that leave the more button visible.
                    layout33.setVisibility(View.GONE);
                    bindMainOdds(oddsMap, menuId, positionOne, positionTwo, match);
                    break;
                case "3":
                    playType1Label.setText(page == 0 ? R.string.sh_s : R.string.o_u_s);
                    playType2Label.setText(page == 0 ? R.string.g_hdp_s : R.string.empty_s);
                    playType3Label.setText(page == 0 ? R.string.s1x2_s : R.string.empty_s);
                    // INVISIBLE rather than GONE keeps each cell's space on the non-zero page,
                    // while hiding the cells that bindGoalOdds still fills from full-match beans.
                    layout21.setVisibility(page == 0 ? View.VISIBLE : View.INVISIBLE);
                    layout22.setVisibility(page == 0 ? View.VISIBLE : View.INVISIBLE);
                    layout31.setVisibility(page == 0 ? View.VISIBLE : View.INVISIBLE);
                    layout32.setVisibility(page == 0 ? View.VISIBLE : View.INVISIBLE);
                    layout33.setVisibility(View.GONE);
                    moreButton.setVisibility(View.INVISIBLE);
                    bindGoalOdds(oddsMap, page, menuId, positionOne, positionTwo, match);
                    break;
                // Ids 4 and 6 share this branch. Id 5 runs the same bind method in its own case,
                // with hdp_s instead of ph_s as the first title.
                case "4":
                case "6":
                    playType1Label.setText(R.string.ph_s);
                    playType2Label.setText(R.string.o_u_s);
                    playType3Label.setText(R.string.s1x2_s);
                    layout33.setVisibility(View.GONE);
                    moreButton.setVisibility(View.INVISIBLE);
                    bindTeamPointOdds(oddsMap, menuId, positionOne, positionTwo, match);
                    break;
                case "5":
                    playType1Label.setText(R.string.hdp_s);
                    playType2Label.setText(R.string.o_u_s);
                    playType3Label.setText(R.string.s1x2_s);
                    layout33.setVisibility(View.GONE);
                    moreButton.setVisibility(View.INVISIBLE);
                    bindTeamPointOdds(oddsMap, menuId, positionOne, positionTwo, match);
                    break;
                // Same as sport 2 except that the more button is hidden.
                case "7":
                    playType1Label.setText(R.string.hdp_s);
                    playType2Label.setText(R.string.o_u_s);
                    playType3Label.setText(R.string.s1x2_s);
                    layout33.setVisibility(View.GONE);
                    moreButton.setVisibility(View.INVISIBLE);
                    bindMainOdds(oddsMap, menuId, positionOne, positionTwo, match);
                    break;
                // On page 0 all seven cells are visible. On any other page only column one stays
                // visible, titled o_e_s, while bindOddEvenOdds still fills the hidden cells.
                case "100":
                    playType1Label.setText(page == 0 ? R.string.ph_s : R.string.o_e_s);
                    playType2Label.setText(page == 0 ? R.string.o_u_s : R.string.empty_s);
                    playType3Label.setText(page == 0 ? R.string.s1x2_s : R.string.empty_s);
                    layout21.setVisibility(page == 0 ? View.VISIBLE : View.INVISIBLE);
                    layout22.setVisibility(page == 0 ? View.VISIBLE : View.INVISIBLE);
                    layout31.setVisibility(page == 0 ? View.VISIBLE : View.INVISIBLE);
                    layout32.setVisibility(page == 0 ? View.VISIBLE : View.INVISIBLE);
                    layout33.setVisibility(page == 0 ? View.VISIBLE : View.INVISIBLE);
                    moreButton.setVisibility(View.INVISIBLE);
                    bindOddEvenOdds(oddsMap, page, menuId, positionOne, positionTwo, match);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles cell 11 of bindGoalOdds. Tapping a bean with status 1 sets it to 0, stores it back,
     * refreshes the adapter and reports the removal. Tapping any other bean first zeroes every
     * bean in the map, then sets this one to 1, stores it and reports the pick, so at most one odd
     * per match is selected. Example: page 1, tgou_o at 0 and sh_h at 1: sh_h drops to 0 and
     * tgou_o becomes 1. The view argument v is not read.
     */
    public void onHdpHomeOrOverClick(OddBean odd, int page, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) { // deselected
            odd.setStatus(0);
            if (page == 0) {
                oddsMap.setSh_h(odd);
            } else {
                oddsMap.setTgou_o(odd);
            }
            // The adapter is refreshed on every deselect; on select it is refreshed only inside
            // notifyBetSelected, and only for the PARLAY menu.
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else { // selected
            // Clearing comes before setting status 1, because clearSelections walks every slot of
            // the map and would otherwise zero the new pick whenever the map holds this bean.
            clearSelections(oddsMap);
            odd.setStatus(1);
            if (page == 0) {
                // Storing through the setter points the map's slot at this bean even if the slot
                // was replaced after binding.
                oddsMap.setSh_h(odd);
            } else {
                oddsMap.setTgou_o(odd);
            }
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Same toggle for cell 12 of bindGoalOdds: page 0 stores through setSh_a, and any other page
     * through setTgou_u.
     */
    private void onHdpAwayOrUnderClick(OddBean odd, int page, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) {
            odd.setStatus(0);
            if (page == 0) {
                oddsMap.setSh_a(odd);
            } else {
                oddsMap.setTgou_u(odd);
            }
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else {
            clearSelections(oddsMap);
            odd.setStatus(1);
            if (page == 0) {
                oddsMap.setSh_a(odd);
            } else {
                oddsMap.setTgou_u(odd);
            }
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 21 of bindAhOdds: page 0 stores through setOu_o, and any other page through setOu1st_o.
     * The deselect branch never calls clearSelections, so other beans keep their statuses.
     */
    private void onOverOrFirstHalfOverClick(OddBean odd, int page, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) {
            odd.setStatus(0);
            if (page == 0) {
                oddsMap.setOu_o(odd);
            } else {
                oddsMap.setOu1st_o(odd);
            }
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else {
            clearSelections(oddsMap);
            odd.setStatus(1);
            if (page == 0) {
                oddsMap.setOu_o(odd);
            } else {
                oddsMap.setOu1st_o(odd);
            }
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 21 of bindOddEvenOdds. It takes no page and always stores through setOu_o, matching the
     * full-match bean that bindOddEvenOdds reads on every page.
     */
    private void onOverBetClick(OddBean odd, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) {
            odd.setStatus(0);
            oddsMap.setOu_o(odd);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else {
            clearSelections(oddsMap);
            odd.setStatus(1);
            oddsMap.setOu_o(odd);
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 21 of bindMainOdds; its body is the same as onOverBetClick, including the store through
     * setOu_o.
     */
    private void onOverBetClickAlt(OddBean odd, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) {
            odd.setStatus(0);
            oddsMap.setOu_o(odd);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else {
            clearSelections(oddsMap);
            odd.setStatus(1);
            oddsMap.setOu_o(odd);
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 22 of bindAhOdds: page 0 stores through setOu_u, and any other page through setOu1st_u.
     */
    private void onUnderOrFirstHalfUnderClick(OddBean odd, int page, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) {
            odd.setStatus(0);
            if (page == 0) {
                oddsMap.setOu_u(odd);
            } else {
                oddsMap.setOu1st_u(odd);
            }
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else {
            clearSelections(oddsMap);
            odd.setStatus(1);
            if (page == 0) {
                oddsMap.setOu_u(odd);
            } else {
                oddsMap.setOu1st_u(odd);
            }
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 22 of bindOddEvenOdds; always stores through setOu_u, whatever the page.
     */
    private void onUnderBetClick(OddBean odd, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) {
            odd.setStatus(0);
            oddsMap.setOu_u(odd);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else {
            clearSelections(oddsMap);
            odd.setStatus(1);
            oddsMap.setOu_u(odd);
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 22 of bindMainOdds; same body as onUnderBetClick.
     */
    private void onUnderBetClickAlt(OddBean odd, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) {
            odd.setStatus(0);
            oddsMap.setOu_u(odd);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else {
            clearSelections(oddsMap);
            odd.setStatus(1);
            oddsMap.setOu_u(odd);
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 21 of bindGoalOdds. It always stores through setGh_h, since that bind method reads
     * getGh_h on every page.
     */
    private void onGoalHomeClick(OddBean odd, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) { // deselected
            odd.setStatus(0);
            oddsMap.setGh_h(odd);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else { // selected
            clearSelections(oddsMap);
            odd.setStatus(1);
            oddsMap.setGh_h(odd);
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 31 of bindGoalOdds; stores through set_$1x2_h with no page check.
     */
    private void on1x2HomeClick(OddBean odd, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) { // deselected
            odd.setStatus(0);
            oddsMap.set_$1x2_h(odd);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else { // selected
            clearSelections(oddsMap);
            odd.setStatus(1);
            oddsMap.set_$1x2_h(odd);
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 31 of bindAhOdds. The page picks set_$1x2_h or set_$1x21st_h, mirroring the getter
     * chosen at bind time, so the bean goes back to the slot it came from.
     */
    private void on1x2HomeOrFirstHalfClick(OddBean odd, int page, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) {
            odd.setStatus(0);
            if (page == 0) {
                oddsMap.set_$1x2_h(odd);
            } else {
                oddsMap.set_$1x21st_h(odd);
            }
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else {
            clearSelections(oddsMap);
            odd.setStatus(1);
            if (page == 0) {
                oddsMap.set_$1x2_h(odd);
            } else {
                oddsMap.set_$1x21st_h(odd);
            }
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 32 of bindGoalOdds; stores through set_$1x2_a.
     */
    private void on1x2AwayClick(OddBean odd, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) { // deselected
            odd.setStatus(0);
            oddsMap.set_$1x2_a(odd);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else { // selected
            clearSelections(oddsMap);
            odd.setStatus(1);
            oddsMap.set_$1x2_a(odd);
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 32 of bindAhOdds: page 0 stores through set_$1x2_a, and any other page through
     * set_$1x21st_a.
     */
    private void on1x2AwayOrFirstHalfClick(OddBean odd, int page, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) {
            odd.setStatus(0);
            if (page == 0) {
                oddsMap.set_$1x2_a(odd);
            } else {
                oddsMap.set_$1x21st_a(odd);
            }
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else {
            clearSelections(oddsMap);
            odd.setStatus(1);
            if (page == 0) {
                oddsMap.set_$1x2_a(odd);
            } else {
                oddsMap.set_$1x21st_a(odd);
            }
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 33 of bindAhOdds. Example: page 1 and status 0: clearSelections zeroes all 26 slots,
     * this bean becomes 1 and is stored through set_$1x21st_d, and then notifyBetSelected runs.
     */
    private void onDrawOrFirstHalfClick(OddBean odd, int page, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) {
            odd.setStatus(0);
            if (page == 0) {
                oddsMap.set_$1x2_d(odd);
            } else {
                oddsMap.set_$1x21st_d(odd);
            }
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else {
            clearSelections(oddsMap);
            odd.setStatus(1);
            if (page == 0) {
                oddsMap.set_$1x2_d(odd);
            } else {
                oddsMap.set_$1x21st_d(odd);
            }
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 32 of bindMainOdds; stores through set_$1x2_a on every page.
     */
    private void on1x2AwayClickAlt(OddBean odd, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) {
            odd.setStatus(0);
            oddsMap.set_$1x2_a(odd);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else {
            clearSelections(oddsMap);
            odd.setStatus(1);
            oddsMap.set_$1x2_a(odd);
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 31 of bindMainOdds; stores through set_$1x2_h on every page.
     */
    private void on1x2HomeClickAlt(OddBean odd, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) {
            odd.setStatus(0);
            oddsMap.set_$1x2_h(odd);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else {
            clearSelections(oddsMap);
            odd.setStatus(1);
            oddsMap.set_$1x2_h(odd);
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 31 of bindTeamPointOdds; same toggle, storing through set_$1x2_h.
     */
    private void on1x2HomeClickThird(OddBean odd, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) {
            odd.setStatus(0);
            oddsMap.set_$1x2_h(odd);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else {
            clearSelections(oddsMap);
            odd.setStatus(1);
            oddsMap.set_$1x2_h(odd);
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 32 of bindTeamPointOdds; same toggle, storing through set_$1x2_a.
     */
    private void on1x2AwayClickThird(OddBean odd, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) {
            odd.setStatus(0);
            oddsMap.set_$1x2_a(odd);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else {
            clearSelections(oddsMap);
            odd.setStatus(1);
            oddsMap.set_$1x2_a(odd);
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 11 of bindMainOdds; stores through setAh_h. It is public, unlike most handlers, but
     * behaves the same as the private ones.
     */
    public void onAhHomeClick(OddBean odd, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) { // deselected
            odd.setStatus(0);
            oddsMap.setAh_h(odd);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else { // selected
            clearSelections(oddsMap);
            odd.setStatus(1);
            oddsMap.setAh_h(odd);
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 11 of bindOddEvenOdds: page 0 stores through setAh_h, and any other page through
     * setOe_o. Selecting an oe bean also clears any ah, ou or 1x2 pick on this match, because
     * clearSelections covers all of them.
     */
    public void onAhHomeOrOddEvenClick(OddBean odd, int page, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) { // deselected
            odd.setStatus(0);
            if (page == 0) {
                oddsMap.setAh_h(odd);
            } else {
                oddsMap.setOe_o(odd);
            }
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else { // selected
            clearSelections(oddsMap);
            odd.setStatus(1);
            if (page == 0) {
                oddsMap.setAh_h(odd);
            } else {
                oddsMap.setOe_o(odd);
            }
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 12 of bindOddEvenOdds: page 0 stores through setAh_a, and any other page through
     * setOe_e.
     */
    private void onAhAwayOrOddEvenClick(OddBean odd, int page, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) { // deselected
            odd.setStatus(0);
            if (page == 0) {
                oddsMap.setAh_a(odd);
            } else {
                oddsMap.setOe_e(odd);
            }
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else { // selected
            clearSelections(oddsMap);
            odd.setStatus(1);
            if (page == 0) {
                oddsMap.setAh_a(odd);
            } else {
                oddsMap.setOe_e(odd);
            }
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 11 of bindAhOdds: page 0 stores through setAh_h, and any other page through setAh1st_h.
     */
    public void onAhHomeOrFirstHalfClick(OddBean odd, int page, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) {
            odd.setStatus(0);
            if (page == 0) {
                oddsMap.setAh_h(odd);
            } else {
                oddsMap.setAh1st_h(odd);
            }
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else { // selected
            clearSelections(oddsMap);
            odd.setStatus(1);
            if (page == 0) {
                oddsMap.setAh_h(odd);
            } else {
                oddsMap.setAh1st_h(odd);
            }
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 12 of bindAhOdds: page 0 stores through setAh_a, and any other page through setAh1st_a.
     */
    private void onAhAwayOrFirstHalfClick(OddBean odd, int page, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) {
            odd.setStatus(0);
            if (page == 0) {
                oddsMap.setAh_a(odd);
            } else {
                oddsMap.setAh1st_a(odd);
            }
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else { // selected
            clearSelections(oddsMap);
            odd.setStatus(1);
            if (page == 0) {
                oddsMap.setAh_a(odd);
            } else {
                oddsMap.setAh1st_a(odd);
            }
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 12 of bindMainOdds; always stores through setAh_a.
     */
    private void onAhAwayClick(OddBean odd, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) {
            odd.setStatus(0);
            oddsMap.setAh_a(odd);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else {
            clearSelections(oddsMap);
            odd.setStatus(1);
            oddsMap.setAh_a(odd);
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 11 of bindTeamPointOdds; stores through setPh_h.
     */
    public void onPhHomeClick(OddBean odd, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) { // deselected
            odd.setStatus(0);
            oddsMap.setPh_h(odd);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else { // selected
            clearSelections(oddsMap);
            odd.setStatus(1);
            oddsMap.setPh_h(odd);
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 12 of bindTeamPointOdds; stores through setPh_a.
     */
    private void onPhAwayClick(OddBean odd, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) { // deselected
            odd.setStatus(0);
            oddsMap.setPh_a(odd);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else { // selected
            clearSelections(oddsMap);
            odd.setStatus(1);
            oddsMap.setPh_a(odd);
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 21 of bindTeamPointOdds; stores through setTpou_o.
     */
    private void onTpOverClick(OddBean odd, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) { // deselected
            odd.setStatus(0);
            oddsMap.setTpou_o(odd);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else { // selected
            clearSelections(oddsMap);
            odd.setStatus(1);
            oddsMap.setTpou_o(odd);
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 22 of bindTeamPointOdds; stores through setTpou_u.
     */
    private void onTpUnderClick(OddBean odd, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) { // deselected
            odd.setStatus(0);
            oddsMap.setTpou_u(odd);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else { // selected
            clearSelections(oddsMap);
            odd.setStatus(1);
            oddsMap.setTpou_u(odd);
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 33 of bindOddEvenOdds; always stores through set_$1x2_d, the only page-free handler for
     * a _d bean.
     */
    private void onDrawClick(OddBean odd, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) { // deselected
            odd.setStatus(0);
            oddsMap.set_$1x2_d(odd);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else { // selected
            clearSelections(oddsMap);
            odd.setStatus(1);
            oddsMap.set_$1x2_d(odd);
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 31 of bindOddEvenOdds; stores through set_$1x2_h on every page.
     */
    private void on1x2HomeClickSecond(OddBean odd, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) { // deselected
            odd.setStatus(0);
            oddsMap.set_$1x2_h(odd);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else { // selected
            clearSelections(oddsMap);
            odd.setStatus(1);
            oddsMap.set_$1x2_h(odd);
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Cell 32 of bindOddEvenOdds; stores through set_$1x2_a on every page.
     */
    private void on1x2AwayClickSecond(OddBean odd, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) {
            odd.setStatus(0);
            oddsMap.set_$1x2_a(odd);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else {
            clearSelections(oddsMap);
            odd.setStatus(1);
            oddsMap.set_$1x2_a(odd);
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * Opens a web screen for ConstantsUtil.signalUrl through IntentLauncher, then asks the
     * callback to reset. startActivity returns at once, so onReset runs right away and not when
     * the opened screen closes.
     */
    private void onMoreClick(View v) {
        startActivity(IntentLauncher.createSportWebIntent(getContext(), ConstantsUtil.signalUrl));
        if (null!=oddsCallback){
            oddsCallback.onReset();
        }
    }

    /**
     * Left empty; all view setup happens in bindRootView.
     */
    @Override
    public void initViews(Bundle bundle) {
    }

    /**
     * Layout whose ids bindRootView looks up; each id it names must exist in this layout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_item_sport_bet;
    }

    /**
     * Called by the enclosing adapter; every tap handler depends on this value being set first.
     */
    public void setViewPagerAdapter(ItemSportAdapter.ViewHolder.ViewPagerAdapter adapter) {
        this.viewPagerAdapter = adapter;
    }

    /**
     * Sets status 0 on each of the 26 beans the map can hold, skipping null slots, full-match and
     * first-half alike, so a pick made on one page is cleared by a pick on the other. It covers
     * every getter the bind methods read, which is what keeps a single selection per match for
     * every sport. Only statuses change here; the views repaint only when the adapter is notified.
     */
    public final void clearSelections(final OddsMap oddsMap) {
        // Each slot is null-checked because any market may be missing for a match, as the
        // lock-icon branches in the bind methods show.
        if (null != oddsMap.getSh_a()){
            oddsMap.getSh_a().setStatus(0);
        }
        if (null != oddsMap.getSh_h()){
            oddsMap.getSh_h().setStatus(0);
        }
        if (null != oddsMap.getAh1st_h()){
            oddsMap.getAh1st_h().setStatus(0);
        }
        if (null != oddsMap.getOu_o()){
            oddsMap.getOu_o().setStatus(0);
        }
        if (null != oddsMap.getAh_h()){
            oddsMap.getAh_h().setStatus(0);
        }
        if (null != oddsMap.get_$1x2_a()){
            oddsMap.get_$1x2_a().setStatus(0);
        }
        if (null != oddsMap.get_$1x2_d()){
            oddsMap.get_$1x2_d().setStatus(0);
        }
        if (null != oddsMap.get_$1x2_h()){
            oddsMap.get_$1x2_h().setStatus(0);
        }
        if (null != oddsMap.get_$1x21st_a()){
            oddsMap.get_$1x21st_a().setStatus(0);
        }
        if (null != oddsMap.get_$1x21st_d()){
            oddsMap.get_$1x21st_d().setStatus(0);
        }
        if (null != oddsMap.get_$1x21st_h()){
            oddsMap.get_$1x21st_h().setStatus(0);
        }
        if (null != oddsMap.getAh1st_a()){
            oddsMap.getAh1st_a().setStatus(0);
        }
        if (null != oddsMap.getAh_a()){
            oddsMap.getAh_a().setStatus(0);
        }
        if (null != oddsMap.getGh_a()){
            oddsMap.getGh_a().setStatus(0);
        }
        if (null != oddsMap.getGh_h()){
            oddsMap.getGh_h().setStatus(0);
        }
        if (null != oddsMap.getOe_e()){
            oddsMap.getOe_e().setStatus(0);
        }
        if (null != oddsMap.getOe_o()){
            oddsMap.getOe_o().setStatus(0);
        }
        if (null != oddsMap.getOu1st_o()){
            oddsMap.getOu1st_o().setStatus(0);
        }
        if (null != oddsMap.getOu1st_u()){
            oddsMap.getOu1st_u().setStatus(0);
        }
        if (null != oddsMap.getOu_u()){
            oddsMap.getOu_u().setStatus(0);
        }
        if (null != oddsMap.getPh_a()){
            oddsMap.getPh_a().setStatus(0);
        }
        if (null != oddsMap.getPh_h()){
            oddsMap.getPh_h().setStatus(0);
        }
        if (null != oddsMap.getTgou_o()){
            oddsMap.getTgou_o().setStatus(0);
        }
        if (null != oddsMap.getTgou_u()){
            oddsMap.getTgou_u().setStatus(0);
        }
        if (null != oddsMap.getTpou_o()){
            oddsMap.getTpou_o().setStatus(0);
        }
        if (null != oddsMap.getTpou_u()){
            oddsMap.getTpou_u().setStatus(0);
        }
    }

    /**
     * Cell 22 of bindGoalOdds; always stores through setGh_a, since that bind method reads getGh_a
     * on every page.
     */
    private void onGoalAwayClick(OddBean odd, OddsMap oddsMap, String menuId, int positionOne, int positionTwo, MatchBean match, View v) {
        if (odd.getStatus() == 1) {
            odd.setStatus(0);
            oddsMap.setGh_a(odd);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(menuId, positionOne, positionTwo, match, odd);
        } else {
            clearSelections(oddsMap);
            odd.setStatus(1);
            oddsMap.setGh_a(odd);
            notifyBetSelected(menuId, positionOne, positionTwo, match, odd);
        }
    }

    /**
     * 点击赔率回调
     */
    public OddsCallback oddsCallback;

    /**
     * Replaces the arguments of an existing fragment with the same six keys newInstance uses.
     * Nothing is redrawn until bindFromArguments runs again.
     */
    public void setMatchArguments(MatchBean match, String sportId, int page, String menuId, int position, int childPosition) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("matchBean", match);
        bundle.putString("sportId", sportId);
        bundle.putString("menuId", menuId);
        bundle.putInt("page", page); //0全场，1半场
        bundle.putInt("positionOne", position);
        bundle.putInt("positionTwo", childPosition);
        setArguments(bundle);
    }

    /**
     * Registers the receiver of onOddAdded, onOddUpdated, onOddRemoved and onReset. With none set,
     * taps still change statuses and refresh the adapter but report nothing.
     */
    public void setOnBetItemClickListener(OddsCallback oddsCallback){
        this.oddsCallback = oddsCallback;
    }

    /**
     * Reports a newly selected odd. For the PARLAY menu it refreshes the pager adapter and calls
     * onOddUpdated; for any other menu it calls onOddRemoved and leaves the adapter alone.
     * Handlers pass positionOne and then positionTwo, so position2nd receives positionOne and the
     * callback gets the same order as in notifyBetDeselected.
     */
    public final void notifyBetSelected(String menuId, int position2nd, int position1st, final MatchBean match, final OddBean odd) {
        // menuId must not be null, since equals is called on it. The match is exact and
        // case-sensitive, so "parlay" takes the else branch.
        if (menuId.equals("PARLAY")){
            viewPagerAdapter.notifyDataSetChanged();
            if (null != oddsCallback) {
                oddsCallback.onOddUpdated(position2nd, position1st, match, odd);
            }
        }else {
            if (null != oddsCallback) {
                oddsCallback.onOddRemoved(position2nd, position1st, match, odd);
            }
        }
    }

    /**
     * Reports a deselected odd only for the PARLAY menu, through onOddAdded; for every other menu
     * it does nothing. The calling handler has already refreshed the adapter. menuId must not be
     * null here either.
     */
    public final void notifyBetDeselected(String menuId, int positionOne, int positionTwo, final MatchBean match, final OddBean odd) {
        if (menuId.equals("PARLAY")){
            if (null != oddsCallback) {
                oddsCallback.onOddAdded(positionOne, positionTwo, match, odd);
            }
        }
    }

}
