/*
 * Shows a bottom dialog where the user picks a chip value and places bets on one game room, read
 * from the GamesBean that setGamesBean puts into the arguments. initViews binds the views and
 * switches the layout between the 61 style (video player, card placeholders, BjlBetView keyboard)
 * and the pager style used by every other type. initGame then sends a per-type request, and
 * handleQuickBetData turns its JSON into a bean, a chip list and, for pager types, tabs and
 * betting pages. The host pushes period changes, open state and new results through the
 * GameCallback methods. Selections live in the BetDataInfo singleton, and userBalance is reduced
 * locally after each accepted bet.
 */
package com.milavia.valvilix.games.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.nodemedia.NodePlayer;
import cn.nodemedia.NodePlayerDelegate;
import cn.nodemedia.NodePlayerView;

import com.dc6.live.R;
import com.milavia.baselibrary.banner.util.LogUtils;
import com.milavia.baselibrary.bean.BaseRes;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.games.adapter.BetTitleAdapter;
import com.milavia.valvilix.games.adapter.GameHistoryAdapter;
import com.milavia.valvilix.games.adapter.JoinFgmAdapter;
import com.milavia.valvilix.games.bean.BJLBean;
import com.milavia.valvilix.games.bean.BJLLimit;
import com.milavia.valvilix.games.bean.BJLLimitBean;
import com.milavia.valvilix.games.bean.BJLParams;
import com.milavia.valvilix.games.bean.BetBJLList;
import com.milavia.valvilix.games.bean.BetBean;
import com.milavia.valvilix.games.bean.BetDataInfo;
import com.milavia.valvilix.games.bean.BetLotteryList;
import com.milavia.valvilix.games.bean.BetQuick62Bean;
import com.milavia.valvilix.games.bean.BetQuick63Bean;
import com.milavia.valvilix.games.bean.ChipBean;
import com.milavia.valvilix.games.bean.Chips;
import com.milavia.valvilix.games.bean.FSCBean;
import com.milavia.valvilix.games.bean.FanTanBean;
import com.milavia.valvilix.games.bean.GameInfo;
import com.milavia.valvilix.games.bean.GamesBean;
import com.milavia.valvilix.games.bean.WinTypeList;
import com.milavia.valvilix.mine.adapter.MineRecyclerAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.widget.CustomViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

import app.analytics.AnalyticsTracker;
import app.core.base.callback.ResultCallback;
import app.ui.dialog.CustomDialog;
import app.bet.callback.GameCallback;
import app.bet.view.BjlBetView;
import app.bet.view.ChipPopup;
import app.game.common.ApiConfig;
import app.game.common.BetHelper;
import app.game.common.DialogUtil;
import app.game.common.GameLabels;
import app.game.common.IntentLauncher;
import app.game.common.PlayerTimeUtils;
import app.game.common.PrefsStore;
import app.game.common.RandomIntEvaluator;
import app.game.common.ToastUtil;
import app.game.common.WalletRequests;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;
import app.net.request.RequestBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes on three roles. As the collection-click listener it lets the wallet refresh call back into
 * fetchBalance. As GameCallback the host can push period and result updates into it, and as the
 * player delegate it receives stream events that toggle the loading spinner.
 */
public class BetFragment extends DialogFragment implements MineRecyclerAdapter.OnCollectionClickListener,
        GameCallback, NodePlayerDelegate {

    ImageView popBetImgGame;
    TextView popBetTvId;
    TextView popBetTvStateTime;
    TextView tvBalance;
    TextView popBetTvRecharge;
    RecyclerView popBetRvTypeTitle;
    CustomViewPager popBetCvp;
    TextView popBetTvBet;
    ImageView imgRefresh;
    TextView tvBetMoney;
    /**
     * Spinner shown while one of the per-type bet data requests is in flight and hidden as soon as
     * its callback arrives, before the body is parsed.
     */
    AVLoadingIndicatorView loadingView;
    LinearLayout llHistorySum;
    TextView tvSum;
    TextView tvBigSmall;
    TextView tvSingleDouble;
    ImageView ivMarkSixLast;
    TextView tvSeBo;
    TextView tvZodiac;
    FrameLayout mBetLayout;

    /**
     * Endless rotation of the refresh icon. onRefreshClick starts it, and it runs until
     * fetchBalance's success or error callback cancels it.
     */
    private ObjectAnimator mObjectAnimator;
    /**
     * Taken once in onCreateView and used afterwards by every callback, including network
     * callbacks that fire after setup has finished.
     */
    private Context context;
    private View rootView;
    /**
     * Selected chip amount kept as text. It starts at "5", is replaced by the first chip amount
     * once bet data loads, or by the popup choice, and is parsed with Integer.parseInt before it
     * reaches mBetView.
     */
    private String betMoney = "5";
    private GamesBean gamesBean;
    private String gameType;
    private GameHistoryAdapter historyAdapter;
    /**
     * Created on the first initAdapter call and cleared on each later one, so the same list
     * instance backs the title adapter every time.
     */
    private List<String> titles;
    private JoinFgmAdapter fragmentAdapter;

    /**
     * Only the bean matching the current game type is filled by handleQuickBetData. The others
     * stay null but are still passed to initAdapter, which hands each page factory only the bean
     * it reads.
     */
    private BetQuick62Bean bet62Bean;
    private BetQuick63Bean bet63Bean;
    private FSCBean fscBean;
    private FanTanBean fanTanBean;

    /**
     * Chip choices built from the loaded bean. While null or empty, the chip popup will not open.
     */
    private List<ChipBean> chips;

    /**
     * Child dialogs are created on first use and then reused, with their game arguments refreshed
     * before each show.
     */
    private BetOrderFragment mBetOrderFragment;
    private HistoryRecordFragment mHistoryRecordFragment;
    private GamePlayFragment mGamePlayFragment;
    private OnBetFragmentListener listener;

    /**
     * Built only in the 61 branch of handleQuickBetData and reset to null in onCreateView. For
     * other game types it stays null, so code that guards on it does nothing there.
     */
    private BjlBetView mBetView;
    /**
     * One confirm popup is shared by the 61 path and the pager path. Each path installs its own
     * confirm listener before showing it, replacing the previous one.
     */
    private PopupBetConfirm popupBetConfirm;
    TextView mTvLimitNum;
    RelativeLayout mRlVideoView;
    ProgressBar mLoadingView;

    /**
     * Placeholder animators for the 61 layout. They are created in initAdapter's counterpart
     * initAnimators, run while a round's cards are unknown, and are cancelled once real cards
     * arrive.
     */
    ValueAnimator totalAnimator;
    ValueAnimator playerCardAnimator;
    ValueAnimator bankerCardAnimator1;
    ValueAnimator bankerCardAnimator2;
    private ValueAnimator markSixAnimator;

    private NodePlayer player;

    /**
     * Local copy of the balance. It is seeded from PrefsStore, checked against bet totals before
     * sending, and reduced after a successful bet so the display changes without another request.
     */
    private long userBalance;
    /**
     * Read by both confirm listeners before any bet is sent to the host.
     */
    private boolean isHasOpenGame;

    /**
     * The arguments start empty. The caller must call setGamesBean before the view is created,
     * because initViews reads the room from the "gamesBean" entry that setGamesBean writes.
     */
    public static BetFragment newInstance() {
        Bundle bundle = new Bundle();
        BetFragment fragment = new BetFragment();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_Bottom);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mBetView is reset so that a recreated view builds a fresh BjlBetView on the new keyboard
        // layout instead of reusing one tied to the old views.
        rootView = inflater.inflate(R.layout.fgm_bet_live_layout, container, false);
        context = getContext();
        mBetView = null;
        initViews();
        return rootView;
    }

    private void initViews() {
        // When arguments exist but hold no gamesBean, the method returns before any view is bound,
        // listeners are not set and no request is sent.
        if (getArguments() != null) {
            gamesBean = getArguments().getParcelable("gamesBean");
            if (gamesBean == null) return;
            gameType = gamesBean.getGameType();
        }

        popBetImgGame = rootView.findViewById(R.id.pop_bet_img_game);
        imgRefresh = rootView.findViewById(R.id.img_refresh);
        loadingView = rootView.findViewById(R.id.loading_view);
        popBetTvId = rootView.findViewById(R.id.pop_bet_tv_id);
        tvBetMoney = rootView.findViewById(R.id.tv_bet_money);
        popBetTvStateTime = rootView.findViewById(R.id.pop_bet_tv_state_time);
        tvBalance = rootView.findViewById(R.id.tv_balance);
        popBetTvRecharge = rootView.findViewById(R.id.pop_bet_tv_recharge);
        popBetTvBet = rootView.findViewById(R.id.pop_bet_tv_bet);
        llHistorySum = rootView.findViewById(R.id.ll_history_sum);
        tvSum = rootView.findViewById(R.id.tv_sum);
        tvBigSmall = rootView.findViewById(R.id.tv_big_small);
        tvSingleDouble = rootView.findViewById(R.id.tv_single_double);
        ivMarkSixLast = rootView.findViewById(R.id.iv_mark_six_last);
        TextView tvPlusSign = rootView.findViewById(R.id.tv_plus_sign);
        tvSeBo = rootView.findViewById(R.id.tv_se_bo);
        tvZodiac = rootView.findViewById(R.id.tv_zodiac);
        RecyclerView popBetRvNum = rootView.findViewById(R.id.pop_bet_rv_num);
        // The history list is bound to the game type and room, and is later fed results by
        // getResultFromNet and onBjlBetPlaced.
        popBetRvNum.setAdapter(historyAdapter = new GameHistoryAdapter(context, gameType, gamesBean.getRoomId(), false));
        // The cached balance is shown at once, so the header has a value before any refresh
        // request completes.
        tvBalance.setText(String.valueOf(PrefsStore.getHuaBalance(context)));
        userBalance = PrefsStore.getHuaBalance(context);
        popBetRvTypeTitle = rootView.findViewById(R.id.pop_bet_rv_type_title);
        popBetCvp = rootView.findViewById(R.id.pop_bet_cvp);
        // A tap on the outer container goes to onClick, which clears selections, resets the pager
        // and dismisses.
        rootView.findViewById(R.id.fgm_bet_live_container).setOnClickListener(this::onClick);
        LinearLayout bjlLayout = rootView.findViewById(R.id.pop_bet_ll_bjl);
        ImageView ivLiveBtn = rootView.findViewById(R.id.iv_live_btn);
        NodePlayerView playerView = rootView.findViewById(R.id.player_view);
        mRlVideoView = rootView.findViewById(R.id.rl_video_view);
        mRlVideoView.setOnClickListener(this::onClick);
        mLoadingView = rootView.findViewById(R.id.loading);
        // A player is created for every game type, but only the 61 branch gives it an input URL.
        // onLiveClick starts and stops it, and onDismiss releases it.
        player = new NodePlayer(context);
        player.setPlayerView(playerView);
        player.setNodePlayerDelegate(this);
        ivLiveBtn.setOnClickListener(this::onLiveClick);
        mBetLayout = rootView.findViewById(R.id.pop_bet_fl_keyboard_layout);
        LinearLayout bjlBetHistoryView = rootView.findViewById(R.id.bjl_bet_history_view);
        mMcPlayerNum = rootView.findViewById(R.id.player_num);
        mMcPlayerIvOne = rootView.findViewById(R.id.player_iv_one);
        mMcPlayerIvTwo = rootView.findViewById(R.id.player_iv_two);
        mMcPlayerIvThree = rootView.findViewById(R.id.player_iv_three);
        mMcBankerNum = rootView.findViewById(R.id.banker_num);
        mMcBankerIvOne = rootView.findViewById(R.id.banker_iv_one);
        mMcBankerIvTwo = rootView.findViewById(R.id.banker_iv_two);
        mMcBankerIvThree = rootView.findViewById(R.id.banker_iv_three);
        mTvLimitNum = rootView.findViewById(R.id.bet_tv_limit_num);
        TextView tvLimitTxt = rootView.findViewById(R.id.bet_tv_limit_txt);

        // Game type 61 shows the live video button, the card history, the bet keyboard and the
        // limit text, and hides the tab titles and pager. Every other type shows the reverse.
        if (gameType.equals("61")) {
            player.setCryptoKey("");
            player.setInputUrl(gamesBean.getLiveUrl());
            initAnimators();
            bjlBetHistoryView.setVisibility(View.VISIBLE);
            popBetRvNum.setVisibility(View.GONE);
            bjlLayout.setVisibility(View.VISIBLE);
            mBetLayout.setVisibility(View.VISIBLE);
            mTvLimitNum.setVisibility(View.VISIBLE);
            tvLimitTxt.setVisibility(View.VISIBLE);
            ivLiveBtn.setVisibility(View.VISIBLE);
            popBetRvTypeTitle.setVisibility(View.GONE);
            popBetCvp.setVisibility(View.GONE);
        } else {
            bjlBetHistoryView.setVisibility(View.GONE);
            popBetRvNum.setVisibility(View.VISIBLE);
            bjlLayout.setVisibility(View.GONE);
            mBetLayout.setVisibility(View.GONE);
            mTvLimitNum.setVisibility(View.GONE);
            tvLimitTxt.setVisibility(View.GONE);
            ivLiveBtn.setVisibility(View.GONE);
            popBetRvTypeTitle.setVisibility(View.VISIBLE);
            popBetCvp.setVisibility(View.VISIBLE);
            // Type 1067 also shows the last-ball image and the plus sign, and gets its own
            // placeholder animator for that image.
            ivMarkSixLast.setVisibility(gameType.equals("1067") ? View.VISIBLE : View.GONE);
            tvPlusSign.setVisibility(gameType.equals("1067") ? View.VISIBLE : View.GONE);
            if (gameType.equals("1067")) {
                setupMarkSixAnimator();
            }
        }
        // Built for every game type because the refresh icon is always present.
        mObjectAnimator = ObjectAnimator.ofFloat(imgRefresh, "rotation", 0f, 360f);
        mObjectAnimator.setDuration(1000);
        mObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // Listeners are attached before initGame so the buttons are wired when the first requests
        // go out.
        initListeners();
        initGame();
    }

    /**
     * Maps each header control to its handler. Recharge and the three record links share
     * onViewClicked, which switches on the view id.
     */
    private void initListeners() {
        popBetTvBet.setOnClickListener(this::onBetClicked);
        tvBetMoney.setOnClickListener(this::chip);
        imgRefresh.setOnClickListener(this::onRefreshClick);
        popBetTvRecharge.setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.tv_how_to_play).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.tv_betting_record).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.tv_lottery_record).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.iv_switch_games).setOnClickListener(this::switchGames);
    }

    /**
     * Four endless animators drive the placeholders while a 61 round's result is unknown. A change
     * to a card slot must be made in both the player and banker branches, since each animator
     * writes one slot of both hands.
     */
    private void initAnimators() {
        // Evaluated between 0 and 9 over three seconds. Each update writes the same value into
        // both hand totals.
        totalAnimator = ValueAnimator
                .ofObject(new RandomIntEvaluator(), 0, 9)
                .setDuration(3000);
        totalAnimator.setRepeatCount(ValueAnimator.INFINITE);
        totalAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            if (mMcPlayerNum != null) {
                mMcPlayerNum.setText(String.valueOf(value));
            }
            if (mMcBankerNum != null) {
                mMcBankerNum.setText(String.valueOf(value));
            }
        });

        // Despite its name, this animator fills the first card slot of both the player and banker
        // hands, using drawable names "ic_bjl_" plus a value between 1 and 52.
        playerCardAnimator = ValueAnimator
                .ofObject(new RandomIntEvaluator(), 1, 52)
                .setDuration(10000);
        playerCardAnimator.setRepeatCount(ValueAnimator.INFINITE);
        playerCardAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            if (mMcPlayerIvOne != null) {
                mMcPlayerIvOne.setVisibility(View.VISIBLE);
                mMcPlayerIvOne.setImageResource(PlayerTimeUtils.getDrawableId(context, "ic_bjl_" + value));
            }
            if (mMcBankerIvOne != null) {
                mMcBankerIvOne.setVisibility(View.VISIBLE);
                mMcBankerIvOne.setImageResource(PlayerTimeUtils.getDrawableId(context, "ic_bjl_" + value));
            }
        });


        // Fills the second card slot of both hands, making each slot visible before setting its
        // image.
        bankerCardAnimator1 = ValueAnimator
                .ofObject(new RandomIntEvaluator(), 1, 52)
                .setDuration(10000);
        bankerCardAnimator1.setRepeatCount(ValueAnimator.INFINITE);
        bankerCardAnimator1.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            if (mMcPlayerIvTwo != null) {
                mMcPlayerIvTwo.setVisibility(View.VISIBLE);
                mMcPlayerIvTwo.setImageResource(PlayerTimeUtils.getDrawableId(context, "ic_bjl_" + value));
            }
            if (mMcBankerIvTwo != null) {
                mMcBankerIvTwo.setVisibility(View.VISIBLE);
                mMcBankerIvTwo.setImageResource(PlayerTimeUtils.getDrawableId(context, "ic_bjl_" + value));
            }
        });

        // Fills the third card slot of both hands. The slots are forced visible here even when
        // applyBjlParams hid them for a "0" card.
        bankerCardAnimator2 = ValueAnimator
                .ofObject(new RandomIntEvaluator(), 1, 52)
                .setDuration(10000);
        bankerCardAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        bankerCardAnimator2.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            if (mMcPlayerIvThree != null) {
                mMcPlayerIvThree.setVisibility(View.VISIBLE);
                mMcPlayerIvThree.setImageResource(PlayerTimeUtils.getDrawableId(context, "ic_bjl_" + value));
            }
            if (mMcBankerIvThree != null) {
                mMcBankerIvThree.setVisibility(View.VISIBLE);
                mMcBankerIvThree.setImageResource(PlayerTimeUtils.getDrawableId(context, "ic_bjl_" + value));
            }
        });
    }

    /**
     * Null checks are needed because the animators exist only for type 61 and onDismiss sets them
     * to null.
     */
    private void startAnimators() {
        if (totalAnimator != null) {
            totalAnimator.start();
        }
        if (playerCardAnimator != null) {
            playerCardAnimator.start();
        }
        if (bankerCardAnimator1 != null) {
            bankerCardAnimator1.start();
        }
        if (bankerCardAnimator2 != null) {
            bankerCardAnimator2.start();
        }
    }

    /**
     * Each of 1064 to 1067 has its own endpoint. All other types, including 61, 1062 and 1063, use
     * the quick-bet endpoint. The result request is sent straight after, without waiting for bet
     * data.
     */
    private void initGame() {
        switch (gameType) {
            case "1064":
                getFastBetData(gameType, gamesBean.getRoomId());
                break;
            case "1065":
                getSeDieData(gameType, gamesBean.getRoomId());
                break;
            case "1066":
                getFanTanData(gameType, gamesBean.getRoomId());
                break;
            case "1067":
                getMarkSixData(gameType, gamesBean.getRoomId());
                break;
            default:
                getQuickBetData(gameType, gamesBean.getRoomId());
                break;
        }
        getResultFromNet(gameType, gamesBean.getRoomId());

        setRoomIcon();

        // The name is looked up by room id, and onDismiss uses the same lookup for onPageEnd so
        // start and end match.
        String gameName = GameLabels.getGameMap(context).get(gamesBean.getRoomId());
        MobclickAgent.onPageStart(gameName);
        HashMap<String, String> map = new HashMap<>();
        map.put("gameName", gameName);
        AnalyticsTracker.onEvent(context, "game", map);
    }

    /**
     * Builds the tab titles and one betting page per title. It is called from handleQuickBetData
     * after the bean loads, and again on each later load, which rebuilds both adapters.
     */
    private void initAdapter(BetQuick62Bean bet62Bean, BetQuick63Bean bet63Bean, FSCBean fscBean, FanTanBean fanTanBean) {
        if (titles == null) {
            titles = new ArrayList<>();
        }
        titles.clear();

        // The span count equals the number of titles in each branch: 4 for 1062, 1063 and 1067, 3
        // for 1064 and 1065, and 6 for 1066. The titles therefore fill one row unless the
        // adapter's span size lookup widens items.
        int span = 4;
        switch (gameType) {
            case "1062":
                titles.add(context.getString(R.string.quick));
                titles.add(context.getString(R.string.top_10));
                titles.add(context.getString(R.string.two_sides));
                titles.add(context.getString(R.string.champion_runner_up));
                break;
            case "1063":
                titles.add(getString(R.string.quick));
                titles.add(getString(R.string.ball_1_5));
                titles.add(getString(R.string.two_sides));
                titles.add(getString(R.string.front_middle_back));
                break;
            case "1064":
                // Room 130000 gets a different set of three tabs from the other 1064 rooms. Both
                // sets have three entries, so span 3 holds for both.
                if (gamesBean.getRoomId().equals("130000")) {
                    titles.add(getString(R.string.single_dice_s));
                    titles.add(getString(R.string.double_dice_s));
                    titles.add(getString(R.string.each_single_dice_s));
                } else {
                    titles.add(getString(R.string.big_small_s));
                    titles.add(getString(R.string.single_dice_s));
                    titles.add(getString(R.string.pair_s));
                }
                span = 3;
                break;
            case "1065":
                titles.add(getString(R.string.monochrome_s));
                titles.add(getString(R.string.three_belt_one_s));
                titles.add(getString(R.string.two_sides));
                span = 3;
                break;
            case "1066":
                span = 6;
                titles.add(getString(R.string.fan_s));
                titles.add(getString(R.string.idea_s));
                titles.add(getString(R.string.angle_s));
                titles.add(getString(R.string.through_s));
                titles.add(getString(R.string.sanmen_s));
                titles.add(getString(R.string.two_sides));
                break;
            case "1067":
                titles.add(getString(R.string.special_code_two_sides_s));
                titles.add(getString(R.string.special_code_s));
                titles.add(getString(R.string.special_code_zodiac_s));
                titles.add(getString(R.string.special_code_color_wave_s));
                break;
            // Any other type gets no titles, so no pages are created for it below.
            default:
                break;
        }

        // Vertical scrolling is turned off so the title grid never scrolls inside the dialog.
        GridLayoutManager manager = new GridLayoutManager(context, span) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        manager.setOrientation(GridLayoutManager.VERTICAL);
        BetTitleAdapter titleAdapter = new BetTitleAdapter(context, titles);
        // A tap on the current tab is ignored. For 1062 and 1063, switching tabs clears the shared
        // selections and redraws the pages, so picks from one tab are not carried into another.
        titleAdapter.setOnTitleItemClickListener(position -> {
            if (position == popBetCvp.getCurrentItem()) return;
            if (gameType.equals("1063") || gameType.equals("1062")) {
                BetDataInfo.getInstance().clearData();
                fragmentAdapter.notifyDataSetChanged();
            }
            popBetCvp.setCurrentItem(position);
        });
        // The lookup comes from the title adapter, so the adapter decides how many columns each
        // title takes.
        manager.setSpanSizeLookup(titleAdapter.getSpanSizeLookup());
        popBetRvTypeTitle.setLayoutManager(manager);
        popBetRvTypeTitle.setAdapter(titleAdapter);

        // Page count follows the title count, and each page gets its index so it knows which bet
        // section to draw. 1064 and 1065 share the FSC page with the room id, and the default
        // branch serves 1062 and 1063 with both quick-bet beans.
        List<Fragment> fragments = new ArrayList<>();
        switch (gameType) {
            case "1064":
            case "1065":
                for (int i = 0; i < titles.size(); i++) {
                    fragments.add(BetFSCFragment.newInstance(i, gamesBean.getRoomId(), fscBean));
                }
                break;
            case "1066":
                for (int i = 0; i < titles.size(); i++) {
                    fragments.add(BetFanTanFragment.newInstance(i, fanTanBean));
                }
                break;
            case "1067":
                for (int i = 0; i < titles.size(); i++) {
                    fragments.add(BetMarkSixFragment.newInstance(i, fanTanBean));
                }
                break;
            default:
                for (int i = 0; i < titles.size(); i++) {
                    fragments.add(BetTypeFragment.newInstance(i, gameType, bet62Bean, bet63Bean));
                }
                break;
        }
        fragmentAdapter = new JoinFgmAdapter(getChildFragmentManager(), fragments, gameType);
        popBetCvp.setAdapter(fragmentAdapter);
        // Swiping is disabled, so only the title taps change pages.
        popBetCvp.setScrollable(false);
        // Each limit is one less than its page count: 3 pages with 2, 4 with 3, and 6 with 5. No
        // page ever sits farther from the current one than the limit.
        if (gameType.equals("1064")) {
            popBetCvp.setOffscreenPageLimit(2);
        }
        if (gameType.equals("1065")) {
            popBetCvp.setOffscreenPageLimit(2);
        }
        if (gameType.equals("1067")) {
            popBetCvp.setOffscreenPageLimit(3);
        }
        if (gameType.equals("1066")) {
            popBetCvp.setOffscreenPageLimit(5);
        }
        popBetCvp.setCurrentItem(0);
    }

    /**
     * The chip popup opens only after the matching bean has loaded, for 1062 and 1063, and only
     * when at least one chip exists.
     */
    private void chip(View view) {
        if (gameType.equals("1062") && bet62Bean == null) return;
        if (gameType.equals("1063") && bet63Bean == null) return;
        if (chips == null || chips.size() == 0) return;
        ChipPopup chipPopup = new ChipPopup(getActivity(), chips);
        chipPopup.show(tvBetMoney);
        chipPopup.setConfirmListener(amount -> {
            // Choosing the custom entry opens an amount dialog. betMoney changes only when that
            // dialog returns a value, and the popup is dismissed there.
            if (amount.equals(getString(R.string.money_customize_s))) {
                DialogUtil.showAmountDialog(getContext(), s -> {
                    LogUtils.d("");
                    betMoney = s;
                    updateBetMoney(betMoney);
                    chipPopup.dismiss();
                    if (mBetView != null) {
                        mBetView.setChipValue(Integer.parseInt(betMoney));
                    }
                });
            } else {
                // A preset chip replaces betMoney directly, and updateBetMoney picks the matching
                // chip background.
                betMoney = amount;
                updateBetMoney(betMoney);
            }
            if (mBetView != null) {
                mBetView.setChipValue(Integer.parseInt(betMoney));
            }
        });
    }


    /**
     * Spins and disables the icon so repeated taps cannot pile up requests. collectAllBalances
     * gets this fragment as its listener, so onCollectionClick then runs fetchBalance, which stops
     * the spin and re-enables the icon.
     */
    private void onRefreshClick(View view) {
        mObjectAnimator.start();
        mObjectAnimator.start();
        imgRefresh.setEnabled(false);
        WalletRequests.collectAllBalances(context, null, this);
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            // The dialog is dismissed before the recharge screen opens.
            case R.id.pop_bet_tv_recharge:
                dismiss();
                IntentLauncher.startRecharge(getActivity());
                break;
            case R.id.tv_how_to_play:
                if (mGamePlayFragment == null) {
                    mGamePlayFragment = GamePlayFragment.newInstance(gameType, gamesBean.getRoomId());
                } else {
                    mGamePlayFragment.setGameArgs(gameType, gamesBean.getRoomId());
                }
                // An isAdded guard stops a second show of a child dialog that is already attached
                // to the child fragment manager.
                if (!mGamePlayFragment.isAdded()) {
                    mGamePlayFragment.show(getChildFragmentManager(), "gamePlayFragment");
                }
                break;
            case R.id.tv_betting_record:
                if (mBetOrderFragment == null) {
                    mBetOrderFragment = BetOrderFragment.newInstance();
                }
                if (!mBetOrderFragment.isAdded()) {
                    mBetOrderFragment.show(getChildFragmentManager(), "betOrderFragment");
                }
                break;
            case R.id.tv_lottery_record:
                if (mHistoryRecordFragment == null) {
                    mHistoryRecordFragment = HistoryRecordFragment.newInstance(gameType, gamesBean.getRoomId());
                } else {
                    mHistoryRecordFragment.setGameArgs(gameType, gamesBean.getRoomId());
                }
                if (!mHistoryRecordFragment.isAdded()) {
                    mHistoryRecordFragment.show(getChildFragmentManager(), "historyRecordFragment");
                }
                break;
        }
    }

    /**
     * Dismissing with state loss allowed lets the switch go ahead even after the activity has
     * saved its state. The host is then told to offer another game.
     */
    private void switchGames(View view) {
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onSwitchGame();
        }
    }

    /**
     * The same request shape is used by all five bet-data loaders: a language-aware GET to the
     * game API with a Locale header and the gameType and roomId params.
     */
    private void getQuickBetData(String gameType, String roomId) {
        loadingView.setVisibility(View.VISIBLE);
        RequestBuilder request = ApiClient.getInstance()
                .getLanguageRequest(ConstantsUtil.gameApiUrl, "api/gameQuickBet");
        request.addHeader("Locale", MyApplication.getImei());
        request.addParam("gameType", gameType);
        request.addParam("roomId", roomId);
        request.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                loadingView.setVisibility(View.GONE);
                try {
                    String str = response.string();
                    handleQuickBetData(str);
                    // handleQuickBetData must run first, because it fills chips. The first chip
                    // then becomes the default bet; with no chips, the previous betMoney is kept.
                    if (chips != null && chips.size() > 0) {
                        betMoney = chips.get(0).getAmount();
                    }
                    updateBetMoney(betMoney);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("getFastBetData ee >> " + e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingView.setVisibility(View.GONE);
                LogUtils.d("getFastBetData ee >> " + e.getMessage());
            }
        });
    }

    /**
     * Mark-six data for type 1067. The success path parses it into a FanTanBean, like 1066.
     */
    private void getMarkSixData(String gameType, String roomId) {
        loadingView.setVisibility(View.VISIBLE);
        RequestBuilder request = ApiClient.getInstance()
                .getLanguageRequest(ConstantsUtil.gameApiUrl, "api/getMarkSix");
        request.addHeader("Locale", MyApplication.getImei());
        request.addParam("gameType", gameType);
        request.addParam("roomId", roomId);
        request.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                loadingView.setVisibility(View.GONE);
                try {
                    String str = response.string();
                    handleQuickBetData(str);
                    if (chips != null && chips.size() > 0) {
                        betMoney = chips.get(0).getAmount();
                    }
                    updateBetMoney(betMoney);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("getFastBetData ee >> " + e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingView.setVisibility(View.GONE);
                LogUtils.d("getFastBetData ee >> " + e.getMessage());
            }
        });
    }

    /**
     * Bet data for type 1064, parsed into an FSCBean that is shared with 1065.
     */
    private void getFastBetData(String gameType, String roomId) {
        loadingView.setVisibility(View.VISIBLE);
        RequestBuilder request = ApiClient.getInstance()
                .getLanguageRequest(ConstantsUtil.gameApiUrl, "api/getLotteryThree");
        request.addHeader("Locale", MyApplication.getImei());
        request.addParam("gameType", gameType);
        request.addParam("roomId", roomId);
        request.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                loadingView.setVisibility(View.GONE);
                try {
                    String str = response.string();
                    handleQuickBetData(str);
                    if (chips != null && chips.size() > 0) {
                        betMoney = chips.get(0).getAmount();
                    }
                    updateBetMoney(betMoney);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("getFastBetData ee >> " + e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingView.setVisibility(View.GONE);
                LogUtils.d("getFastBetData ee >> " + e.getMessage());
            }
        });
    }

    /**
     * Bet data for type 1065, parsed into the same FSCBean form as 1064.
     */
    private void getSeDieData(String gameType, String roomId) {
        loadingView.setVisibility(View.VISIBLE);
        RequestBuilder request = ApiClient.getInstance()
                .getLanguageRequest(ConstantsUtil.gameApiUrl, "api/getLotterySeDie");
        request.addHeader("Locale", MyApplication.getImei());
        request.addParam("gameType", gameType);
        request.addParam("roomId", roomId);
        request.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                loadingView.setVisibility(View.GONE);
                try {
                    String str = response.string();
                    handleQuickBetData(str);
                    if (chips != null && chips.size() > 0) {
                        betMoney = chips.get(0).getAmount();
                    }
                    updateBetMoney(betMoney);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("getFastBetData ee >> " + e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingView.setVisibility(View.GONE);
                LogUtils.d("getFastBetData ee >> " + e.getMessage());
            }
        });
    }

    /**
     * Bet data for type 1066, parsed into a FanTanBean.
     */
    private void getFanTanData(String gameType, String roomId) {
        loadingView.setVisibility(View.VISIBLE);
        RequestBuilder request = ApiClient.getInstance()
                .getLanguageRequest(ConstantsUtil.gameApiUrl, "api/getLotteryFanTan");
        request.addHeader("Locale", MyApplication.getImei());
        request.addParam("gameType", gameType);
        request.addParam("roomId", roomId);
        request.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                loadingView.setVisibility(View.GONE);
                try {
                    String str = response.string();
                    handleQuickBetData(str);
                    if (chips != null && chips.size() > 0) {
                        betMoney = chips.get(0).getAmount();
                    }
                    updateBetMoney(betMoney);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("getFastBetData ee >> " + e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingView.setVisibility(View.GONE);
                LogUtils.d("getFastBetData ee >> " + e.getMessage());
            }
        });
    }

    /**
     * Deserialises the common BaseRes wrapper into the bean for the current game type, derives the
     * chip list from it, and then builds either the tabbed pager or, for 61, the bet keyboard.
     * Unlisted types are ignored.
     */
    private void handleQuickBetData(String str) {
        switch (gameType) {
            case "1063":
                BaseRes<BetQuick63Bean> baseBet63 = new Gson().fromJson(str,
                        new TypeToken<BaseRes<BetQuick63Bean>>() {
                        }.getType());
                bet63Bean = baseBet63.getData();
                chips = BetDataInfo.getInstance().getCPAmountList(context, bet63Bean);
                initAdapter(bet62Bean, bet63Bean, fscBean, fanTanBean);
                break;
            case "1062":
                BaseRes<BetQuick62Bean> baseBet62 = new Gson().fromJson(str,
                        new TypeToken<BaseRes<BetQuick62Bean>>() {
                        }.getType());
                bet62Bean = baseBet62.getData();
                chips = BetDataInfo.getInstance().getSaiCheAmountList(context, bet62Bean);
                initAdapter(bet62Bean, bet63Bean, fscBean, fanTanBean);
                break;
            case "61":
                BaseRes<BJLBean> baseBetBJL = new Gson().fromJson(str,
                        new TypeToken<BaseRes<BJLBean>>() {
                        }.getType());
                BJLBean bjlBean = baseBetBJL.getData();
                chips = BetDataInfo.getInstance().getBJLAmountList(context, bjlBean);
                // The keyboard view is created once per view lifetime and reused on later loads.
                // Each load makes it visible again and resets its chip value.
                if (mBetView == null) {
                    mBetView = new BjlBetView(context, mBetLayout);
                }
                mBetView.setContainerVisibility(View.VISIBLE);
                // Type 61 assumes the chip list has at least one entry. An empty list throws here,
                // and the caller's catch only logs it.
                mBetView.setChipValue(Integer.parseInt(chips.get(0).getAmount()));
                // Limits are fetched only after mBetView exists, so the success callback can pass
                // them straight to it.
                getBetLimitValue(gamesBean.getGameType(), gamesBean.getRoomId());
                break;
            case "1064":
            case "1065":
                BaseRes<FSCBean> baseFSC = new Gson().fromJson(str,
                        new TypeToken<BaseRes<FSCBean>>() {
                        }.getType());
                fscBean = baseFSC.getData();
                chips = BetDataInfo.getInstance().getFSCAmountList(context, fscBean);
                initAdapter(bet62Bean, bet63Bean, fscBean, fanTanBean);
                break;
            case "1066":
            case "1067":
                BaseRes<FanTanBean> baseFan = new Gson().fromJson(str,
                        new TypeToken<BaseRes<FanTanBean>>() {
                        }.getType());
                fanTanBean = baseFan.getData();
                chips = BetDataInfo.getInstance().getFanTanAmountList(context, fanTanBean);
                initAdapter(bet62Bean, bet63Bean, fscBean, fanTanBean);
                break;
            default:
                break;
        }
    }

    /**
     * Loads the room's bet limits for type 61. The limit list goes to the bet view, and the first
     * limit is shown as a min-max range.
     */
    private void getBetLimitValue(String gameType, String roomId) {
        RequestBuilder request = ApiClient.getInstance()
                .getLanguageRequest(ConstantsUtil.gameApiUrl, "api/gameSetting");
        request.addHeader("Locale", MyApplication.getImei());
        request.addParam("gameType", gameType);
        request.addParam("roomId", roomId);
        request.execute(new ResponseCallback<ResponseBody>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(ResponseBody response) {
                try {
                    String str = response.string();
                    BaseRes<BJLLimitBean> baseLimit = new Gson().fromJson(str,
                            new TypeToken<BaseRes<BJLLimitBean>>() {
                            }.getType());
                    // Only code 200 is applied. Other codes and parse errors leave the limit text
                    // and the bet view unchanged.
                    if (baseLimit.getCode() == 200) {
                        List<BJLLimit> limits = baseLimit.getData().getLimit();
                        if (mBetView != null) {
                            mBetView.setLimits(limits);
                        }
                        if (limits != null && limits.size() > 0) {
                            // Both gold values are divided by 100 before display.
                            mTvLimitNum.setText(limits.get(0).getMinGold() / 100 + "-" + limits.get(0).getTotalGold() / 100);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("getLimitData ee >> " + e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("getLimitData ee >> " + e.getMessage());
            }
        });
    }

    /**
     * The placeholders start before the request is sent. For 61 these are the card animators, for
     * the others the history animation, plus the last-ball spinner for 1067. They run until real
     * results arrive, so on error they keep running.
     */
    private void getResultFromNet(String gameType, String roomId) {
        if (gameType.equals("61")) {
            startAnimators();
        } else {
            historyAdapter.setAnimated(true);
            if (gameType.equals("1067")) {
                startMarkSixAnimator();
            }
        }
        RequestBuilder request = ApiClient.getInstance()
                .getLanguageRequest(ConstantsUtil.gameApiUrl, "api/getGamePreInfo");
        request.addHeader("Locale", MyApplication.getImei());
        request.addParam("gameType", gameType);
        request.addParam("roomId", roomId);
        request.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                try {
                    String str = response.string();
                    BaseRes<GameInfo> res = new Gson().fromJson(str,
                            new TypeToken<BaseRes<GameInfo>>() {
                            }.getType());

                    if (res.getCode() == 200) {
                        GameInfo info = res.getData();
                        if (listener != null) {
                            // The host gets every successful game info before this dialog draws
                            // it.
                            listener.requestGameInfo(gamesBean, info);
                        }
                        if (gameType.equals("61")) {
                            // For 61 the header shows the game id, and the card string parameters
                            // replace the placeholders.
                            popBetTvId.setText(info.getGameId());
                            applyBjlParams(info.getData().getParams());
                        } else {
                            GameInfo info2 = res.getData();
                            List<Integer> results;
                            // 1065 results go through buildOddsPattern before display, 1067
                            // results lose their last element, and other types are shown as they
                            // arrive.
                            if (gameType.equals("1065")) {
                                results = BetHelper.buildOddsPattern(info2.getData().getResult());
                            } else if (gameType.equals("1067")) {
                                cancelMarkSixAnimator();
                                // The last element is the special ball, shown in its own image
                                // only when the list holds more than one number, and removed from
                                // the list passed to the history row.
                                if (info2.getData().getResult() != null && info2.getData().getResult().size() > 1) {
                                    ivMarkSixLast.setImageResource(PlayerTimeUtils.getDrawableId(context, "ic_six_" + String.valueOf(info2.getData().getResult().get(info2.getData().getResult().size() - 1))));
                                }
                                results = BetHelper.dropLastElement(info2.getData().getResult());
                            } else {
                                results = info2.getData().getResult();
                            }
                            // The placeholder animation is stopped before the real results are
                            // set, so the history row keeps the new values.
                            historyAdapter.setAnimated(false);
                            popBetTvId.setText(info2.getGameId());
                            historyAdapter.setResults(results);
                            updateWinSummary(info2.getData());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("getResultFromNet ee >> " + e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("getResultFromNet ee >> " + e.getMessage());
            }
        });
    }

    /**
     * Posts webId and userId as JSON to the live host. On ErrorCode 0 it stores both the plain
     * balance and huaBalance in PrefsStore and shows huaBalance.
     */
    private void fetchBalance() {
        JSONObject params = new JSONObject();
        try {
            params.put("webId", ApiConfig.WEB_ID);
            params.put("userId", PrefsStore.getUserId(getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(getContext(), getString(R.string.tv_params_error));
            return;
        }
        JsonRequestBuilder request = ApiClient.getInstance()
                .postLanguageRequest(ApiConfig.LIVE_HOST, "/api/live/getBalance");
        request.setJsonBody(params.toString());
        request.execute(new ResponseCallback<ResponseBody>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(ResponseBody response) {
                // The refresh icon is re-enabled and its spin stopped before parsing, so a bad
                // body still leaves the icon usable.
                imgRefresh.setEnabled(true);
                mObjectAnimator.cancel();
                try {
                    String str = response.string();
                    String logStr = "\u4f59\u989d\u4fe1\u606f str >> " + str;
                    JSONObject object = new JSONObject(str);
                    // ErrorCode defaults to -1 when absent, so a reply without it is treated as a
                    // failure and the balance is not changed.
                    if (object.optInt("ErrorCode", -1) == 0) {
                        JSONObject data = object.getJSONObject("data");
                        userBalance = data.optLong("huaBalance");
                        tvBalance.setText("" + userBalance);
                        PrefsStore.setBalance(getContext(), data.optDouble("balance"));
                        PrefsStore.setHuaBalance(getContext(), data.optLong("huaBalance"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                imgRefresh.setEnabled(true);
                mObjectAnimator.cancel();
            }
        });
    }

    /**
     * Card and total views for the two hands, bound in initViews only. They stay null for a view
     * whose arguments lacked a gamesBean, which is why the animator listeners check them.
     */
    TextView mMcPlayerNum;
    ImageView mMcPlayerIvOne;
    ImageView mMcPlayerIvTwo;
    ImageView mMcPlayerIvThree;
    TextView mMcBankerNum;
    ImageView mMcBankerIvOne;
    ImageView mMcBankerIvTwo;
    ImageView mMcBankerIvThree;

    /**
     * Each hand string has the form "cards|total", with the cards joined by "-". For example
     * "5-12-0|7" shows total 7, cards ic_bjl_5 and ic_bjl_12, and hides the third slot because its
     * value is "0". Strings with fewer than three cards or no "|" throw
     * ArrayIndexOutOfBoundsException.
     */
    private void applyBjlParams(BJLParams params) {
        // The animators are cancelled first so a pending update cannot overwrite the real cards
        // set below.
        cancelAnimators();
        String playerStr = params.getPlayer();
        String[] playerResult = playerStr.split("\\|");
        mMcPlayerNum.setText(playerResult[1]);
        String[] cards = playerResult[0].split("-");
        String cardStr1 = cards[0].trim();
        mMcPlayerIvOne.setImageResource(PlayerTimeUtils.getDrawableId(context, "ic_bjl_" + cardStr1));
        // The image is set even for "0", but the slot is then hidden, so an empty third card
        // leaves no gap image.
        mMcPlayerIvOne.setVisibility(cardStr1.equals("0") ? View.GONE : View.VISIBLE);
        String cardStr2 = cards[1].trim();
        mMcPlayerIvTwo.setImageResource(PlayerTimeUtils.getDrawableId(context, "ic_bjl_" + cardStr2));
        mMcPlayerIvTwo.setVisibility(cardStr2.equals("0") ? View.GONE : View.VISIBLE);
        String cardStr3 = cards[2].trim();
        mMcPlayerIvThree.setImageResource(PlayerTimeUtils.getDrawableId(context, "ic_bjl_" + cardStr3));
        mMcPlayerIvThree.setVisibility(cardStr3.equals("0") ? View.GONE : View.VISIBLE);


        // The banker string is parsed in the same way, into the banker total and card slots.
        String bankerStr = params.getBanker();
        String[] bankerResult = bankerStr.split("\\|");
        mMcBankerNum.setText(bankerResult[1]);
        String[] bankerResults = bankerResult[0].split("-");
        String cardStr4 = bankerResults[0].trim();
        mMcBankerIvOne.setImageResource(PlayerTimeUtils.getDrawableId(context, "ic_bjl_" + cardStr4));
        mMcBankerIvOne.setVisibility(cardStr4.equals("0") ? View.GONE : View.VISIBLE);
        String cardStr5 = bankerResults[1].trim();
        mMcBankerIvTwo.setImageResource(PlayerTimeUtils.getDrawableId(context, "ic_bjl_" + cardStr5));
        mMcBankerIvTwo.setVisibility(cardStr5.equals("0") ? View.GONE : View.VISIBLE);
        String cardStr6 = bankerResults[2].trim();
        mMcBankerIvThree.setImageResource(PlayerTimeUtils.getDrawableId(context, "ic_bjl_" + cardStr6));
        mMcBankerIvThree.setVisibility(cardStr6.equals("0") ? View.GONE : View.VISIBLE);
    }

    /**
     * Cancels without clearing the references, unlike onDismiss, so startAnimators can run them
     * again on the next period.
     */
    private void cancelAnimators() {
        if (totalAnimator != null) {
            totalAnimator.cancel();
        }
        if (playerCardAnimator != null) {
            playerCardAnimator.cancel();
        }
        if (bankerCardAnimator1 != null) {
            bankerCardAnimator1.cancel();
        }
        if (bankerCardAnimator2 != null) {
            bankerCardAnimator2.cancel();
        }
    }

    /**
     * Each branch builds a nested map from page index to a map of bet key to amount. It then turns
     * that into display text and a chip list, and sends all three to the confirm dialog.
     */
    private void onBetClicked(View view) {
        switch (gameType) {
            case "1063": {
                // For 1062 and 1063 the map is built for the current tab only, with betMoney
                // applied to each selection.
                Map<Integer, Map<Integer, Integer>> chipsMap = BetHelper.buildChipsResultMap(gameType, popBetCvp.getCurrentItem(), betMoney);
                String contentStr = BetDataInfo.getInstance().getBetLottery63ResultContent(betMoney);
                showBetConfirmDialog(contentStr, chipsMap, BetHelper.convertChipsMap(chipsMap));
            }
            break;
            case "1062": {
                Map<Integer, Map<Integer, Integer>> chipsMap = BetHelper.buildChipsResultMap(gameType, popBetCvp.getCurrentItem(), betMoney);
                String contentStr = BetDataInfo.getInstance().getBetLottery62ResultContent(betMoney);
                showBetConfirmDialog(contentStr, chipsMap, BetHelper.convertChipsMap(chipsMap));
            }
            break;
            case "1065":
            case "1064": {
                // 1064 and 1065 take their map from the selections stored in BetDataInfo.
                Map<Integer, Map<Integer, Integer>> chipsMap = BetDataInfo.getInstance().getBetFSCMap(betMoney);
                String contentStr = BetHelper.chipsMapToString(chipsMap);
                showBetConfirmDialog(contentStr, chipsMap, BetHelper.convertChipsMap(chipsMap));
            }
            break;
            case "1067":
            case "1066": {
                Map<Integer, Map<Integer, Integer>> chipsMap = BetDataInfo.getInstance().getBetFSCMap(betMoney);
                String contentStr = BetHelper.chipsMapToString(chipsMap);
                // 1066 and 1067 use the same map source but convertChipsMapCopy to build the chip
                // list.
                showBetConfirmDialog(contentStr, chipsMap, BetHelper.convertChipsMapCopy(chipsMap));
            }
            break;
            default: {
                // Any other type, in practice 61, submits through the keyboard view. Its callback
                // hands the built bet to showBetConfirm.
                if (mBetView != null) {
                    mBetView.submitBets((response, betBean) -> showBetConfirm(betBean));
                }
            }
            break;
        }
    }

    /**
     * Picks the header image by room id through Glide. Unknown rooms keep whatever image the
     * layout sets.
     */
    private void setRoomIcon() {
        switch (gamesBean.getRoomId()) {
            case "70103":
                com.bumptech.glide.Glide.with(context).load(R.mipmap.ic_bjl_03).into(popBetImgGame);
                break;
            case "70105":
                com.bumptech.glide.Glide.with(context).load(R.mipmap.ic_bjl_05).into(popBetImgGame);
                break;
            case "70106":
                com.bumptech.glide.Glide.with(context).load(R.mipmap.ic_bjl_06).into(popBetImgGame);
                break;
            case "130000":
                com.bumptech.glide.Glide.with(context).load(R.mipmap.ic_game_yxx).into(popBetImgGame);
                break;
            case "130001":
                com.bumptech.glide.Glide.with(context).load(R.mipmap.ic_yfks).into(popBetImgGame);
                break;
            case "123456":
            case "123461":
                com.bumptech.glide.Glide.with(context).load(R.mipmap.ic_bj_sc).into(popBetImgGame);
                break;
            case "123457":
                com.bumptech.glide.Glide.with(context).load(R.mipmap.ic_xyft).into(popBetImgGame);
                break;
            case "123458":
                com.bumptech.glide.Glide.with(context).load(R.mipmap.ic_js_sc).into(popBetImgGame);
                break;
            case "123459":
                com.bumptech.glide.Glide.with(context).load(R.mipmap.ic_cq_ssc).into(popBetImgGame);
                break;
            case "123460":
                com.bumptech.glide.Glide.with(context).load(R.mipmap.ic_js_ssc).into(popBetImgGame);
                break;
            case "140000":
                com.bumptech.glide.Glide.with(context).load(R.mipmap.ic_sd).into(popBetImgGame);
                break;
            case "150000":
                com.bumptech.glide.Glide.with(context).load(R.mipmap.ic_ft).into(popBetImgGame);
                break;
            case "160000":
                com.bumptech.glide.Glide.with(context).load(R.mipmap.ic_lhs).into(popBetImgGame);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the summary strip beside the history row: the sum plus up to two class labels for most
     * types, and zodiac and colour labels for 1067. Labels come from lookup maps keyed by numbers
     * in the winning lists.
     */
    private void updateWinSummary(GameInfo.DataGameInfo data) {
        // Room 130000 never shows the summary strip.
        if (gamesBean.getRoomId().equals("130000")) {
            llHistorySum.setVisibility(View.GONE);
            return;
        }
        // Visibility is reset on every call, so a strip hidden by an earlier result comes back.
        llHistorySum.setVisibility(View.VISIBLE);
        tvSum.setVisibility(View.VISIBLE);
        tvBigSmall.setVisibility(View.VISIBLE);
        tvSingleDouble.setVisibility(View.VISIBLE);
        tvZodiac.setVisibility(View.GONE);
        tvSeBo.setVisibility(View.GONE);
        try {
            // The try also catches a missing label from a lookup map, because calling equals on a
            // null label throws. In that case the error is only logged and tvSum keeps its old
            // text.
            int sum = 0;
            switch (gameType) {
                // For 1066 the sum is the plain total of the result, so results 1, 2, 3, 4 show
                // 10. Only the single/double label, from bet type 6, is shown.
                case "1066":
                    for (Integer value : data.getResult()) {
                        sum += value;
                    }
                    tvBigSmall.setVisibility(View.GONE);
                    for (WinTypeList listBean : data.getWinTypeList()) {
                        if (listBean.getBetType() == 6) {
                            String s = GameLabels.getsFTUMap(context).get(String.valueOf(listBean.getWinNumList().get(0)));
                            tvSingleDouble.setText(s);
                            tvSingleDouble.setBackgroundResource(s.equals(getString(R.string.single)) ?
                                    R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                        }
                    }
                    break;
                // For 1065 the sum is also the total of the result, and the single/double label
                // comes from bet type 3.
                case "1065":
                    for (Integer value : data.getResult()) {
                        sum += value;
                    }
                    tvBigSmall.setVisibility(View.GONE);
                    for (WinTypeList listBean : data.getWinTypeList()) {
                        if (listBean.getBetType() == 3) {
                            String s = GameLabels.getsFTUMap(context).get(String.valueOf(listBean.getWinNumList().get(0)));
                            tvSingleDouble.setText(s);
                            tvSingleDouble.setBackgroundResource(s.equals(getString(R.string.single)) ?
                                    R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                        }
                    }
                    break;
                // For 1062 the sum is not added up. It is the first number of bet type 10, and the
                // next two numbers index the two labels.
                case "1062":
                    for (WinTypeList listBean : data.getWinTypeList()) {
                        if (listBean.getBetType() == 10) {
                            sum = listBean.getWinNumList().get(0);
                            String s = GameLabels.getIssueMap(context).get(listBean.getWinNumList().get(1));
                            tvBigSmall.setText(s);
                            tvBigSmall.setBackgroundResource(s.equals(getString(R.string.single)) ||
                                    s.equals(getString(R.string.tv_big)) ?
                                    R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                            s = GameLabels.getIssueMap(context).get(listBean.getWinNumList().get(2));
                            tvSingleDouble.setText(s);
                            tvSingleDouble.setBackgroundResource(s.equals(getString(R.string.single)) ||
                                    s.equals(getString(R.string.tv_big)) ?
                                    R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                        }
                    }
                    break;
                // For 1064 the labels come from bet type 4. An empty list for that type hides all
                // three views and returns before the sum is written.
                case "1064":
                    for (Integer value : data.getResult()) {
                        sum += value;
                    }
                    for (WinTypeList listBean : data.getWinTypeList()) {
                        if (listBean.getBetType() == 4) {
                            if (listBean.getWinNumList().size() == 0) {
                                tvSum.setVisibility(View.GONE);
                                tvBigSmall.setVisibility(View.GONE);
                                tvSingleDouble.setVisibility(View.GONE);
                                return;
                            }
                            String s = GameLabels.getsFTUMap(context).get(String.valueOf(listBean.getWinNumList().get(0)));
                            tvBigSmall.setText(s);
                            tvBigSmall.setBackgroundResource(s.equals(getString(R.string.single)) ||
                                    s.equals(getString(R.string.tv_big)) ?
                                    R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                            s = GameLabels.getsFTUMap(context).get(String.valueOf(listBean.getWinNumList().get(1)));
                            tvSingleDouble.setText(s);
                            tvSingleDouble.setBackgroundResource(s.equals(getString(R.string.single)) ?
                                    R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                        }
                    }
                    break;
                // For 1063 the two labels come from bet type 6 through the SSC map, and the sum is
                // the total of all results.
                case "1063":
                    for (WinTypeList listBean : data.getWinTypeList()) {
                        if (listBean.getBetType() == 6) {
                            String s = GameLabels.getSscTypeMap(context).get(listBean.getWinNumList().get(0));
                            tvBigSmall.setText(s);
                            tvBigSmall.setBackgroundResource(s.equals(getString(R.string.tv_big)) ||
                                    s.equals(getString(R.string.single)) ?
                                    R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                            s = GameLabels.getSscTypeMap(context).get(listBean.getWinNumList().get(1));
                            tvSingleDouble.setText(s);
                            tvSingleDouble.setBackgroundResource(s.equals(getString(R.string.single)) ||
                                    s.equals(getString(R.string.tv_big)) ?
                                    R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                        }
                    }
                    for (Integer value : data.getResult()) {
                        sum += value;
                    }
                    break;
                // For 1067 bet type 1 gives big/small and single/double only when it holds exactly
                // two numbers, otherwise both are hidden. Type 3 gives the zodiac and type 4 gives
                // the colour text and background.
                case "1067":
                    tvZodiac.setVisibility(View.VISIBLE);
                    tvSeBo.setVisibility(View.VISIBLE);
                    // The special number is the last drawn ball
                    sum = data.getResult() != null && data.getResult().size() > 1
                            ? data.getResult().get(data.getResult().size() - 1)
                            : 0;
                    for (WinTypeList listBean : data.getWinTypeList()) {
                        if (listBean.getBetType() == 1) {
                            if (listBean.getWinNumList() != null && listBean.getWinNumList().size() == 2) {
                                String s = GameLabels.getMarkSixTypeMap(context).get(listBean.getWinNumList().get(0));
                                tvBigSmall.setText(s);
                                tvBigSmall.setBackgroundResource(s.equals(getString(R.string.tv_big)) ?
                                        R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                                s = GameLabels.getMarkSixTypeMap(context).get(listBean.getWinNumList().get(1));
                                tvSingleDouble.setText(s);
                                tvSingleDouble.setBackgroundResource(s.equals(getString(R.string.single)) ?
                                        R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                            } else {
                                tvBigSmall.setVisibility(View.GONE);
                                tvSingleDouble.setVisibility(View.GONE);
                            }
                        }
                        if (listBean.getBetType() == 3) {
                            String s = GameLabels.getZodiacName(context, listBean.getWinNumList().get(0));
                            tvZodiac.setText(s);
                        }
                        if (listBean.getBetType() == 4) {
                            String s = GameLabels.getSeBoName(context, listBean.getWinNumList().get(0));
                            tvSeBo.setText(s);
                            int color = GameLabels.getColorResource(listBean.getWinNumList().get(0));
                            tvSeBo.setBackgroundResource(color);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Written once after the switch, so each branch only needs to set sum. Unlisted types
            // show 0.
            tvSum.setText(String.valueOf(sum));
        } catch (Exception ee) {
            LogUtils.d(ee.toString());
        }
    }

    /**
     * Shows the amount on the chip button and picks a background for known values. Any other
     * value, such as a custom amount, gets the custom chip image.
     */
    private void updateBetMoney(String money) {
        tvBetMoney.setText(money);
        switch (money) {
            case "2":
                tvBetMoney.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_chip_2));
                break;
            case "5":
                tvBetMoney.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_chip_5));
                break;
            case "10":
                tvBetMoney.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_chip_10));
                break;
            case "50":
                tvBetMoney.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_chip_50));
                break;
            case "100":
                tvBetMoney.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_chip_100));
                break;
            case "200":
                tvBetMoney.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_chip_200));
                break;
            case "20":
            case "500":
                tvBetMoney.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_chip_500));
                break;
            default:
                tvBetMoney.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_chip_self));
                break;
        }
    }

    /**
     * Confirm path for 61 bets. The keyboard's bet is turned into chips for the popup, and the
     * confirm listener totals the raw chip amounts to check and update the balance.
     */
    private void showBetConfirm(BetBean<BetBJLList> betBean) {
        List<Chips> chipsList = BetHelper.bjlBetToChips(betBean);
        if (popupBetConfirm == null) {
            popupBetConfirm = PopupBetConfirm.newInstance(chipsList,
                    gameType,
                    gamesBean.getGameId(),
                    gamesBean.getRoomId());
        } else {
            popupBetConfirm.setBetData(chipsList,
                    gameType,
                    gamesBean.getGameId(),
                    gamesBean.getRoomId());
        }
        popupBetConfirm.setConfirmListener((response, val) -> {
            if (response) {
                // The total adds every chip in every bet list. For example, lists with chips 10
                // and 5, and 20, give 35, which is refused with the recharge tip when userBalance
                // is 30.
                long total = 0L;
                for (BetBJLList bean : betBean.getBetList()) {
                    for (Integer amount : bean.getChips()) {
                        total += amount;
                    }
                }
                // With no host listener set, a confirmation does nothing.
                if (listener != null) {
                    // isHasOpenGame starts false and is set only by onBetPlaced. Bets are
                    // therefore refused until the first countdown reports the period as open.
                    if (!isHasOpenGame) {
                        ToastUtil.showToast(getString(R.string.period_closing_s));
                        return;
                    }
                    if (userBalance < total) {
                        showRechargeTip();
                        return;
                    }
                    final long totalMoney = total;
                    // The host sends the bet. Its callback first dismisses the host's loading
                    // view, then either reports the message or deducts the total and clears the
                    // keyboard.
                    listener.placeBet(betBean, (status, message) -> {
                        listener.dismissLoading();
                        if (status) {
                            ToastUtil.showToast(getString(R.string.bet_success_tip));
                            userBalance -= totalMoney;
                            PrefsStore.setHuaBalance(context, userBalance);
                            tvBalance.setText(String.valueOf(PrefsStore.getHuaBalance(context)));
                            if (mBetView != null) {
                                mBetView.clearAllBets();
                            }
                        } else {
                            ToastUtil.showToast(message);
                        }
                    });
                }
            }
        });
        if (!popupBetConfirm.isAdded()) {
            popupBetConfirm.show(getChildFragmentManager(), "popupBetConfirm");
        }
    }

    /**
     * Confirm path for the pager types. An empty chip list stops with a prompt to select bets
     * before the popup is built.
     */
    private void showBetConfirmDialog(String str, Map<Integer, Map<Integer, Integer>> betMaps, List<Chips> list) {
        if (list == null || list.size() == 0) {
            ToastUtil.showToast(getString(R.string.bet_select_tip_s));
            return;
        }
        // The popup gets its own list, so later changes to the caller's list do not reach it.
        List<Chips> copyList = new ArrayList<>(list);
        long total = 0L;
        // The total adds every amount in the nested map. For example {0: {3: 10, 5: 20}, 1: {2:
        // 5}} gives 35.
        for (Map.Entry<Integer, Map<Integer, Integer>> entry : betMaps.entrySet()) {
            for (Map.Entry<Integer, Integer> e : entry.getValue().entrySet()) {
                total += e.getValue();
            }
        }
        if (popupBetConfirm == null) {
            popupBetConfirm = PopupBetConfirm.newInstance(copyList,
                    gameType,
                    gamesBean.getGameId(),
                    gamesBean.getRoomId());
        } else {
            popupBetConfirm.setBetData(copyList,
                    gameType,
                    gamesBean.getGameId(),
                    gamesBean.getRoomId());
        }
        final long totalMoney = total;
        popupBetConfirm.setConfirmListener((confirm, response) -> {
            if (confirm) {
                if (listener != null) {
                    if (!isHasOpenGame) {
                        ToastUtil.showToast(getString(R.string.period_closing_s));
                        return;
                    }
                    if (userBalance < totalMoney) {
                        showRechargeTip();
                        return;
                    }
                    // The display text and the bet list built from the same map go to the host, so
                    // what is shown matches what is sent.
                    listener.placeBetList(str, BetHelper.toBetLotteryList(betMaps), (status, message) -> {
                        listener.dismissLoading();
                        if (status) {
                            ToastUtil.showToast(getString(R.string.bet_success_tip));
                            userBalance -= totalMoney;
                            PrefsStore.setHuaBalance(context, userBalance);
                            tvBalance.setText(String.valueOf(PrefsStore.getHuaBalance(context)));
                            // After a successful bet the shared selections are cleared and the
                            // pages redrawn, so the next bet starts empty.
                            BetDataInfo.getInstance().clearData();
                            fragmentAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(message);
                        }
                    });
                }
            }
        });
        if (!popupBetConfirm.isAdded()) {
            popupBetConfirm.show(getChildFragmentManager(), "popupBetConfirm");
        }
    }

    /**
     * Only a positive answer with rechargeWallet equal to 1 opens recharge, and only while the
     * activity is still running.
     */
    private void showRechargeTip() {
        CustomDialog dialog = CustomDialog.getInstance(context);
        dialog.showMessage(context.getString(R.string.live_recharge_tip), (response, rechargeWallet) -> {
            if (response && rechargeWallet == 1) {
                // Assumes context is an Activity; any other Context type makes this cast throw.
                if (!((Activity) context).isFinishing()) {
                    IntentLauncher.startRecharge(context);
                }
            }
        });
        dialog.show();
    }

    /**
     * Tears down everything the dialog started. It clears the shared selections, tells the host,
     * cancels and drops all animators, and releases the player, so a later show must go through
     * view creation again.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        BetDataInfo.getInstance().clearData();
        if (listener != null) {
            listener.onClosed();
        }
        if (totalAnimator != null) {
            totalAnimator.cancel();
            totalAnimator = null;
        }
        if (playerCardAnimator != null) {
            playerCardAnimator.cancel();
            playerCardAnimator = null;
        }
        if (bankerCardAnimator1 != null) {
            bankerCardAnimator1.cancel();
            bankerCardAnimator1 = null;
        }
        if (bankerCardAnimator2 != null) {
            bankerCardAnimator2.cancel();
            bankerCardAnimator2 = null;
        }
        if (markSixAnimator != null) {
            markSixAnimator.cancel();
            markSixAnimator = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        // Without a gamesBean there is no page name, so the analytics end is skipped.
        if (gamesBean == null) return;
        String gameName = GameLabels.getGameMap(context).get(gamesBean.getRoomId());
        MobclickAgent.onPageEnd(gameName);
    }

    /**
     * Reached after collectAllBalances finishes, and reads the merged balance back.
     */
    @Override
    public void onCollectionClick() {
        fetchBalance();
    }

    /**
     * Replaces the whole arguments bundle, so it must be called before the view is created for
     * initViews to see the room.
     */
    public void setGamesBean(GamesBean gamesBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("gamesBean", gamesBean);
        setArguments(bundle);
    }

    /**
     * Called when a new period starts. The placeholders restart as in getResultFromNet, and the
     * period id goes to the header and to the confirm popup if it is open.
     */
    @Override
    public void onBetTypeChanged(String periodId) {
        if ("61".equals(gameType)) {
            startAnimators();
        } else if (historyAdapter != null) {
            historyAdapter.setAnimated(true);
            if (gameType.equals("1067")) {
                startMarkSixAnimator();
            }
        }
        if (popBetTvId != null) {
            popBetTvId.setText(periodId);
        }
        if (popupBetConfirm != null) {
            if (popupBetConfirm.periodTitleView != null) {
                popupBetConfirm.periodTitleView.setText(periodId);
            }
        }
    }

    /**
     * Swaps in the host's latest GamesBean, so later bets carry its game id. A numeric shoeId
     * above 30 enables the bet keyboard: 31 enables it, 30 disables it, and an empty shoeId leaves
     * it as it is.
     */
    @Override
    public void onGameLoaded(GamesBean gamesBean, GameInfo gameInfo) {
        this.gamesBean = gamesBean;
        if (popupBetConfirm != null) {
            if (popupBetConfirm.periodTitleView != null) {
                popupBetConfirm.periodTitleView.setText(gamesBean.getGameId());
            }
        }
        if (!gameInfo.getShoeId().isEmpty() && mBetView != null) {
            mBetView.setBetEnabled(Integer.parseInt(gameInfo.getShoeId()) > 30);
        }
    }

    /**
     * Host countdown tick: shows the time text in the given colour and records whether betting is
     * open. State 1 hides the summary strip.
     */
    @Override
    public void onBetPlaced(String time, int color, boolean isOpen, int state) {
        if (popBetTvStateTime != null) {
            popBetTvStateTime.setText(time);
            popBetTvStateTime.setTextColor(color);
        }
        isHasOpenGame = isOpen;
        if (state == 1 && llHistorySum != null) {
            llHistorySum.setVisibility(View.GONE);
        }
    }

    /**
     * Carries a settled result from the host. For 61 it redraws the cards; for the others it
     * applies the same per-type result shaping as getResultFromNet and refreshes the history and
     * summary.
     */
    @Override
    public void onBjlBetPlaced(String s, GameInfo gameInfo, BJLParams bjlParams) {
        if (popBetTvId != null) {
            popBetTvId.setText(s);
        }
        if (popupBetConfirm != null) {
            if (popupBetConfirm.periodTitleView != null) {
                popupBetConfirm.periodTitleView.setText(s);
            }
        }
        if (gameType != null && gameType.equals("61")) {
            applyBjlParams(bjlParams);
        } else {
            if (historyAdapter != null) {
                List<Integer> results;
                if (gameType != null && gameType.equals("1065")) {
                    results = BetHelper.buildOddsPattern(gameInfo.getData().getResult());
                } else if (gameType != null && gameType.equals("1067")) {
                    cancelMarkSixAnimator();
                    if (gameInfo.getData().getResult() != null && gameInfo.getData().getResult().size() > 1) {
                        ivMarkSixLast.setImageResource(PlayerTimeUtils.getDrawableId(context, "ic_six_" + String.valueOf(gameInfo.getData().getResult().get(gameInfo.getData().getResult().size() - 1))));
                    }
                    results = BetHelper.dropLastElement(gameInfo.getData().getResult());
                } else {
                    results = gameInfo.getData().getResult();
                }
                historyAdapter.setResults(results);
                updateWinSummary(gameInfo.getData());
            }
        }
    }

    /**
     * Null-safe because the animator exists only when setupMarkSixAnimator ran for type 1067, and
     * onDismiss clears it.
     */
    private void startMarkSixAnimator() {
        if (markSixAnimator != null) {
            markSixAnimator.start();
        }
    }

    private void cancelMarkSixAnimator() {
        if (markSixAnimator != null) {
            markSixAnimator.cancel();
        }
    }

    /**
     * Evaluates between 1 and 49 over ten seconds and shows "ic_six_" plus each value in the
     * last-ball image until cancelMarkSixAnimator runs on real results.
     */
    private void setupMarkSixAnimator() {
        markSixAnimator = ValueAnimator
                .ofObject(new RandomIntEvaluator(), 1, 49)
                .setDuration(10000);
        markSixAnimator.setRepeatCount(ValueAnimator.INFINITE);
        markSixAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            if (ivMarkSixLast != null) {
                ivMarkSixLast.setVisibility(View.VISIBLE);
                ivMarkSixLast.setImageResource(PlayerTimeUtils.getDrawableId(context, "ic_six_" + String.valueOf(value)));
            }
        });
    }

    /**
     * The listener must be set before any bet is confirmed, since both confirm listeners do
     * nothing without it.
     */
    public void setOnBetFragmentListener(OnBetFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the dialog without the usual state check. It first removes any earlier copy, then
     * commits the add while allowing state loss. Any exception, including a missing private field,
     * is printed, and the dialog is then not shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            // Reset DialogFragment's internal flags so the dialog can be added with state loss allowed
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);
            Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, true);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posting to the view moves the visibility change onto the main thread, whatever thread the
     * player reports from. Event 1102 hides the spinner and 1100 shows it; other events are
     * ignored.
     */
    @Override
    public void onEventCallback(NodePlayer nodePlayer, int event, String msg) {
        mLoadingView.post(() -> {
            if (event == 1102) {
                mLoadingView.setVisibility(View.GONE);
            } else if (event == 1100) {
                mLoadingView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Handles the video area and the outer container. Both dismiss the dialog, but only the
     * container also clears selections and returns the pager to the first page.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_video_view:
                dismissAllowingStateLoss();
                break;
            case R.id.fgm_bet_live_container:
                BetDataInfo.getInstance().clearData();
                popBetCvp.setCurrentItem(0);
                dismiss();
                break;
        }
    }

    /**
     * The visibility of the video container serves as the on/off state. Showing it starts the
     * player with the spinner visible until event 1102; hiding it stops the player.
     */
    private void onLiveClick(View view) {
        NodePlayerView playerView = rootView.findViewById(R.id.player_view);
        if (mRlVideoView.getVisibility() == View.GONE) {
            playerView.setVisibility(View.VISIBLE);
            mRlVideoView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.VISIBLE);
            player.start();
        } else {
            player.stop();
            playerView.setVisibility(View.GONE);
            mRlVideoView.setVisibility(View.GONE);
        }
    }

    /**
     * Contract the host must implement for bets, loading, game info, closing and switching. Both
     * bet calls report back through a ResultCallback that receives a status and a message.
     */
    public interface OnBetFragmentListener {
        void onClosed();

        /**
         * Used for 61 bets built by the keyboard view.
         */
        void placeBet(final BetBean<BetBJLList> bet, final ResultCallback<String> callback);

        void dismissLoading();

        /**
         * Receives each successful game info from getResultFromNet before the dialog draws it.
         */
        void requestGameInfo(GamesBean bean, GameInfo info);

        void onSwitchGame();

        /**
         * Used for pager-type bets, with the display text and the list built from the selection
         * map.
         */
        void placeBetList(final String content, final List<BetLotteryList> bet, final ResultCallback<String> callback);
    }
}
