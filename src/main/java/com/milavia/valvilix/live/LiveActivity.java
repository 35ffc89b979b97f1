/*
 * Shows a vertically paged list of live streams taken from the launching Intent, and drives one
 * shared NodePlayer, an anchor chat room and a game chat room for whichever page is current. When
 * the pager reports a page (onInitComplete, onProgress), loadAnchorDetail fetches the anchor,
 * applyAnchorInfo merges it into anchorList, prepareGameList picks currentGame, and
 * switchToAnchorPlayer joins both rooms, moves the player view into the page and starts playback
 * if the VIP level allows. Leaving a page goes through releaseAnchorPlayer. Game state arrives
 * from fetchGameRoomInfo or game-room messages, and handleGameState passes it to chatListener and
 * betListener. currentPosition, currentAnchor, currentGame, chatRoomName and retryCount are shared
 * by all these paths.
 */
package com.milavia.valvilix.live;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.nodemedia.NodePlayer;
import cn.nodemedia.NodePlayerDelegate;
import cn.nodemedia.NodePlayerView;

import com.dc6.live.R;
import com.milavia.baselibrary.bean.BaseRes;
import com.milavia.valvilix.MainActivity;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.AnchorHomeBean;
import com.milavia.valvilix.beans.MobileUniversalGameConfigs;
import com.milavia.valvilix.beans.RoomBean;
import com.milavia.valvilix.dialogs.dialogfragment.LiveCheckDialogFragment;
import com.milavia.valvilix.games.bean.BetBJLList;
import com.milavia.valvilix.games.bean.BetBean;
import com.milavia.valvilix.games.bean.BetDataInfo;
import com.milavia.valvilix.games.bean.BetLotteryList;
import com.milavia.valvilix.games.bean.GameBetInfo;
import com.milavia.valvilix.games.bean.GameInfo;
import com.milavia.valvilix.games.bean.GameRoomBean;
import com.milavia.valvilix.games.bean.GamesBean;
import com.milavia.valvilix.games.ui.BetFragment;
import com.milavia.valvilix.games.ui.BetGameFragment;
import com.milavia.valvilix.games.ui.SportsMainFragment;
import com.milavia.valvilix.live.adapter.LivePlayerAdapter;
import com.milavia.valvilix.live.bean.ChatMessage;
import com.milavia.valvilix.live.bean.ChatRoomMessage;
import com.milavia.valvilix.live.bean.ChatRoomWelcome;
import com.milavia.valvilix.live.bean.GiftModel;
import com.milavia.valvilix.live.playerViewManager.ViewPagerLayoutManager;
import com.milavia.valvilix.live.ui.AnchorFriendFragment;
import com.milavia.valvilix.live.ui.GameLabFragment;
import com.milavia.valvilix.live.ui.GiftSendFragment;
import com.milavia.valvilix.live.ui.GuideFragment;
import com.milavia.valvilix.live.ui.OfflineAnchorDialogFragment;
import com.milavia.valvilix.live.ui.ProfitDialogFragment;
import com.milavia.valvilix.live.ui.RichStartDialogFragment;
import com.milavia.valvilix.live.ui.RoomTypeFragment;
import com.milavia.valvilix.live.ui.SendMessageFragment;
import com.milavia.valvilix.live.ui.SwitchAnchorFragment;
import com.milavia.valvilix.live.ui.TurntableFragment;
import com.milavia.valvilix.live.view.LiveAnchorFragment;
import com.milavia.valvilix.login.LoginAndRegisterActivity;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.core.base.callback.ResultCallback;
import app.common.base.util.SensitiveWordFilter;
import app.bet.callback.GameCallback;
import lib.core.app.popup.settings.SettingsPopup;
import app.gift.animation.GiftMessage;
import app.bet.BetApi;
import app.live.player.FloatPlayerManager;
import app.live.player.NodePlayerCache;
import app.live.player.PlayerStateListener;
import app.live.player.RoomEventListener;
import app.live.popup.SettingPopup;
import app.im.ChatRoomManager;
import app.game.common.ApiConfig;
import app.game.common.BetHelper;
import app.game.common.IntentLauncher;
import app.game.common.PlayerTimeUtils;
import app.game.common.PrefsStore;
import app.game.common.ResponseParser;
import app.game.common.ToastUtil;
import app.game.common.ViewUtils;
import app.net.request.JsonRequestBuilder;
import app.net.request.RequestBuilder;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.ui.alert.AlertDialogBuilder;
import app.analytics.AnalyticsTracker;
import lib.keyboard.visibility.KeyboardObserver;
import lib.keyboard.visibility.listener.KeyboardListenerBuilder;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the single callback target for the pager, the player delegate, the chat client
 * and every dialog it opens, so each of those components reports back here and changes the shared
 * fields below.
 */
public class LiveActivity extends BaseActivity<NoViewModel> implements PlayerStateListener, LiveAnchorFragment.GameActionListener,
        AnchorFriendFragment.FollowChangeListener,
        SwitchAnchorAdapter.SwitchItemClickListener, SendMessageFragment.SendMessageListener, ResultCallback<Integer>,
        GameLabFragment.GameLabClickListener, GiftSendFragment.OnGiftItemClickListener,
        NodePlayerDelegate, OfflineAnchorDialogFragment.Callback, BetGameFragment.BetGameClickListener, RongIMClient.OnReceiveMessageListener, RoomTypeFragment.RoomTypeListener
        , BetFragment.OnBetFragmentListener, SportsMainFragment.OnSportsVisibilityListener, LiveCheckDialogFragment.CheckListener {

    /**
     * The pages of the pager, filled from the "anchor_list" Intent extra. Positions in this list
     * match adapter positions. applyAnchorInfo and onFollowChanged edit its entries in place at
     * currentPosition.
     */
    public List<AnchorHomeBean> anchorList;
    public LivePlayerAdapter playerAdapter;
    public RecyclerView recyclerView;
    /**
     * The index in anchorList of the page that owns the player. Switch handlers move it before
     * scrolling, and onProgress sets it before loadAnchorDetail, because applyAnchorInfo writes to
     * this index.
     */
    public int currentPosition = 0;
    public SwitchAnchorFragment switchAnchorFragment;
    public SendMessageFragment sendMessageFragment;
    /**
     * Set from anchorList by initRecyclerView and loadAnchorDetail. Most dialogs, requests and
     * bets take their anchor id and room from it.
     */
    public AnchorHomeBean currentAnchor;
    public GiftSendFragment giftFragment;
    public TurntableFragment turntableFragment;
    public OfflineAnchorDialogFragment offlineDialog;
    public RoomTypeFragment roomTypeFragment;
    public LiveCheckDialogFragment liveCheckFragment;
    public BetFragment betFragment;
    public BetGameFragment betGameFragment;
    public SportsMainFragment sportsFragment;
    /**
     * The BetFragment seen through GameCallback. It receives countdown ticks and game-state
     * updates even while the sheet is not shown.
     */
    public GameCallback betListener;
    public ConstraintLayout rootView;
    public ImageView coverView;
    /**
     * Set true by player event 1001 and false by events 1002 to 1004. showLiveMenu reads it when
     * it first builds the menu, and stopPlaybackOnDestroy reads it when the activity is destroyed.
     */
    public boolean isPlaying = false;
    public SettingPopup liveMenuPopup;
    public SettingsPopup settingPopup;
    /**
     * The anchor fragment of the current page's holder. It is set in switchToAnchorPlayer and
     * cleared in releaseAnchorPlayer, so every call on it is guarded by a null check.
     */
    public RoomEventListener chatListener;
    public AlertDialogBuilder alertDialog;
    /**
     * Chosen by prepareGameList or onGameSelected. Its chat room id is the second room joined, and
     * its game id, type and room id go into game requests and bets. Switching anchors does not
     * clear it.
     */
    public GamesBean currentGame;
    /**
     * The FloatPlayerManager singleton, which holds the shared player view. initViews detaches it,
     * and stopPlaybackOnDestroy may attach it again.
     */
    public FloatPlayerManager playerManager;

    /**
     * The single player shared by all pages. Only its view's parent, input URL and crypto key
     * change from page to page.
     */
    public NodePlayer player;

    /**
     * Built as "zb" plus the anchor id. Incoming messages whose target matches this name go to the
     * page; other targets are checked against the game room.
     */
    public String chatRoomName;

    /**
     * One counter shared by joinChatRoomWithRetry and joinGameChatRoom. A success resets it, and
     * it is also reset after the fifth counted failure.
     */
    public int retryCount = 0;

    /**
     * The BetApi helper used to edit the nickname, submit room passwords, place bets and quit chat
     * rooms.
     */
    public BetApi chatRoomHelper;
    public String nickName;
    /**
     * The running round timer. startCountDown replaces it, and releaseAnchorPlayer, onGameSelected
     * and onDestroy cancel it.
     */
    public GameCountDownTimer countDownTimer;

    /**
     * True only after switchToAnchorPlayer has passed the VIP check and started playback.
     * onDestroy calls stopPlaybackOnDestroy only when this is set.
     */
    public boolean isLive = false;
    /**
     * Tracks whether the soft keyboard is shown (see setupKeyboardListener). Together with
     * isPlaying, it decides whether the stream is handed to the floating player on destroy.
     */
    public boolean isForeground = false;


    /**
     * A countdown that ticks every second. Each tick formats the remaining time and pushes it, in
     * green and marked as active, to both the page fragment and the bet fragment.
     */
    public class GameCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public GameCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Once startCountDown has assigned countDownTimer, that field holds this same
            // instance. The status shows the text from the last tick.
            countDownTimer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For example, after startCountDown(30) the first tick receives about 30000 ms, and
            // later ticks receive about 1000 ms less each time.
            String time = PlayerTimeUtils.formatDuration(millisUntilFinished);
            if (chatListener != null) {
                // currentGame is read on every tick. onGameSelected cancels this timer before it
                // replaces the game.
                chatListener.onRoomStatus(time, getResources().getColor(R.color.green), true, currentGame.getGameId());
            }
            if (betListener != null) {
                betListener.onBetPlaced(time, getResources().getColor(R.color.green), true, 0);
            }

        }
    }

    /**
     * Runs on the UI thread through onEventCallback. It maps player event codes to changes in the
     * loading indicator, toasts, the cover image and the scale mode. Codes not listed are ignored.
     */
    private void handlePlayerEvent(int type, String msg) {
        switch (type) {
            // Playback is marked as started, and the page's cover image is hidden so the stream
            // shows through.
            case 1001:
                hideLoading();
                isPlaying = true;
                if (coverView != null) {
                    ViewUtils.hideView(coverView);
                }
                break;
            // Codes 1002 and 1003 both stop the loading indicator, clear isPlaying and show a
            // toast. Only the message text differs.
            case 1002:
                hideLoading();
                showToastOnUi(getString(R.string.tv_video_connect_fail));
                isPlaying = false;
                break;
            case 1003:
                hideLoading();
                showToastOnUi(getString(R.string.tv_video_re_connect));
                isPlaying = false;
                break;
            // This code clears isPlaying but leaves the loading indicator as it is.
            case 1004:
                isPlaying = false;
                break;
            // This code only hides the loading indicator.
            case 1005:
                hideLoading();
                break;
            // A tip is shown and the offline dialog opens, where the viewer can leave or move to
            // the next anchor.
            case 1103:
                ToastUtil.showMessage(getString(R.string.anchor_stop_play));
                showOfflineDialog();
                break;
            case 1104:
                // the message is the video size as "widthxheight"
                if (Integer.parseInt(msg.split("x")[0]) > Integer.parseInt(msg.split("x")[1])) {
                    // For example, "1280x720" is wider than tall, so it is fitted inside the view.
                    // "720x1280" fills the view and is cropped.
                    playerManager.getPlayerView().setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleAspectFit);
                } else {
                    playerManager.getPlayerView().setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleAspectFill);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        setTransparentStatusBar();


        // Keeps the display from sleeping while this window is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_live_layout;
    }




    @Override
    public void initViews(Bundle savedInstanceState) {

        // Pending work in FloatPlayerManager is cancelled. If its view is attached elsewhere, it
        // is detached, so this activity can place the shared view into a page.
        FloatPlayerManager.getInstance().cancelPending();
        playerManager = FloatPlayerManager.getInstance();

        if (playerManager.isAttached()) {
            playerManager.detach();
        }
        rootView = findViewById(R.id.root_view);

        anchorList = new ArrayList<>();

        // initRecyclerView may call finish() and return early when the start position is out of
        // range. The remaining steps of this method still run.
        initRecyclerView();
        initPlayer();

        if (chatRoomHelper == null) {
            chatRoomHelper = new BetApi(this);
        }
        // The stored token is used as the display nickname here, in onSendMessage and in
        // onFollowChanged. The chat user's name is the fallback when no token is stored.
        if (!TextUtils.isEmpty(MyApplication.getToken())) {
            nickName = MyApplication.getToken();
        } else if (ChatRoomManager.getCurrentUser() != null) {
            nickName = ChatRoomManager.getCurrentUser().getName();
        }

        // The guide is shown only on the first visit, recorded with the "isfirstInAnchor"
        // preference.
        if ((int)PrefsStore.getPreference(activity, "isfirstInAnchor",0)==0) {
            GuideFragment fragment = new GuideFragment();
            fragment.show(getSupportFragmentManager(), "");
            PrefsStore.putPreference(activity, "isfirstInAnchor", 1);
        }
        setupKeyboardListener();

        // Messages from both the anchor room and the game room come to onReceived. onDestroy
        // removes this listener.
        ChatRoomManager.setOnReceiveMessageListener(this);

        // One builder is shared by every alert. Each path that shows an alert calls reset() first,
        // so buttons from an earlier alert do not carry over.
        alertDialog = new AlertDialogBuilder(this);
        alertDialog.build();

        // The game list sheet opens right away on entry.
        betGameFragment = BetGameFragment.newInstance();
        betGameFragment.setBetGameClickListener(this);
        if (!betGameFragment.isAdded()) {
            betGameFragment.show(getSupportFragmentManager(), "betGameFragment");
            // chatListener is still null at this point, because only switchToAnchorPlayer sets it,
            // so this notification is skipped on first entry.
            if (chatListener != null)
                chatListener.onAudienceChanged(4, false);
        }

        // The bet sheet is created here but shown only on demand. As betListener, it already
        // receives timer ticks and game states before it is shown.
        betFragment = BetFragment.newInstance();
        betListener = betFragment;
        betFragment.setOnBetFragmentListener(this);

        // Created once. The sports button shows the same instance each time it is not already
        // added.
        sportsFragment = SportsMainFragment.newInstance();
        sportsFragment.setOnSportClickListener(this);

    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(int viewId) {
        switch (viewId) {
            case R.id.fgm_inter_ll_switch:
                // Any exception thrown while building or showing the switch dialog is printed, and
                // the click is dropped.
                try {
                    showSwitchAnchorDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.fgm_inter_tv_talk:
                showSendMessageDialog();
                break;
            case R.id.fgm_inter_img_gift:
                showGiftDialog();
                break;
            case R.id.fgm_inter_img_turntable:
                showTurntableDialog();
                break;
            case R.id.fgm_inter_img_more:
                showMorePopup();
                break;
            case R.id.fgm_inter_img_sports:

                if (!sportsFragment.isAdded()) {
                    sportsFragment.show(getSupportFragmentManager(), "sportsMainFragment");
                }

                break;
            case R.id.fgm_live_anchor_img_bet:
                // currentGame is handed to the bet sheet before it is shown. It can be null if no
                // game list was loaded.
                betFragment.setGamesBean(currentGame);
                if (!betFragment.isAdded()) {
                    betFragment.show(getSupportFragmentManager(), "betFragment");
                    // The page is told with code 4 and true when the bet sheet opens. The
                    // game-list paths pass 4 and false, and onDismissed and onClosed pass 0.
                    if (chatListener != null)
                        chatListener.onAudienceChanged(4, true);
                }
                break;
            case R.id.fgm_live_anchor_img_game:

                // The game button refreshes the bet sheet's game even though it shows the game
                // list sheet.
                betFragment.setGamesBean(currentGame);
                if (!betGameFragment.isAdded()) {
                    betGameFragment.show(getSupportFragmentManager(), "betGameFragment");
                    if (chatListener != null)
                        chatListener.onAudienceChanged(4, false);
                }

                break;
            case R.id.act_anchor_live_img_cancel:
                finish();
                break;

            case R.id.fgm_inter_img_top_up:
                IntentLauncher.startRecharge(this);
                break;
            case R.id.fgm_inter_cl_user:
                showAnchorFriendDialog();
                break;
            case R.id.fgm_inter_ll_coin:
                // A new fragment is built on each click, so the isAdded check passes on a fresh
                // instance.
                ProfitDialogFragment fragment = ProfitDialogFragment.newInstance(currentAnchor.getId());
                if (!fragment.isAdded()) {
                    fragment.show(getSupportFragmentManager(), "profitDialog");
                }
                break;
            case R.id.ll_leaderboard:
                RichStartDialogFragment richStartDialogFragment = RichStartDialogFragment.newInstance(currentAnchor.getId());
                if (!richStartDialogFragment.isAdded()) {
                    richStartDialogFragment.show(getSupportFragmentManager(), "richStartDialogFragment");
                }
                break;
            case R.id.iv_card_intro:
                // The room's games entry: the game list with recharge and the game centre.
                GameLabFragment gameLabFragment = new GameLabFragment();
                gameLabFragment.setOnGameLabClickListener(this);
                gameLabFragment.show(getSupportFragmentManager(), "gameLabFragment");
                break;
            case R.id.iv_customer:

                // Opens ConstantsUtil.liveStreamUrl through IntentLauncher.
                IntentLauncher.openUrl(activity, ConstantsUtil.liveStreamUrl);
                break;

        }
    }

    /**
     * The popup and its listener are built once. Later taps only show the same popup again at the
     * bottom of the root view.
     */
    public final void showMorePopup() {
        if (settingPopup == null) {
            settingPopup = new SettingsPopup(this);
            settingPopup.setOnSettingItemClickListener(new SettingsPopup.OnSettingItemClickListener() {
                @Override
                public void onNicknameSubmit(String nickname) {
                    // On success, the returned value is cast to String, becomes nickName and is
                    // stored as the token. Later chat messages then carry the new nickname.
                    chatRoomHelper.editNickname(MyApplication.getToken(), nickname, (success, result) -> {
                        if (success == true) {
                            nickName = (String) result;
                            MyApplication.setToken(nickName);
                        }
                    });
                }

                @Override
                public void onMenuClick() {
                    showLiveMenu();
                }
            });
        }
        settingPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Takes the shared player from FloatPlayerManager. It registers this activity as the
     * NodePlayerCache delegate, so player events reach onEventCallback until onDestroy removes the
     * delegate.
     */
    public final void initPlayer() {

        player = FloatPlayerManager.getInstance().getPlayer();

        NodePlayerCache.getInstance().setDelegate(this);
    }

    /**
     * Builds a vertical pager with this activity as its page listener. It loads the anchors from
     * the Intent, scrolls to the start position, and sets currentAnchor from that position.
     */
    public final void initRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);
        // ViewPagerLayoutManager shows one full-screen page at a time and reports page events to
        // the listener set below.
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(this, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        playerAdapter = new LivePlayerAdapter(getSupportFragmentManager(), this, this);
        recyclerView.setAdapter(playerAdapter);

        layoutManager.setOnViewPagerListener(this);

        // The "anchor_list" and "currentPosition" extras come from the launching activity.
        ArrayList<AnchorHomeBean> anchorList2 = getIntent().getParcelableArrayListExtra("anchor_list");
        this.anchorList = anchorList2;
        playerAdapter.setAnchors(anchorList2);

        playerManager.setAnchorList(anchorList);
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
        // playerManager receives the list and the start index. loadAnchorDetail updates the index
        // on each page change.
        playerManager.setIndex(currentPosition);
        recyclerView.scrollToPosition(currentPosition);

        // For example, a three-anchor list with currentPosition 3 makes the activity finish
        // instead of reading past the end.
        if (currentPosition >= anchorList.size()) {
            finish();
            return;
        }

        currentAnchor = anchorList.get(currentPosition);
    }

    /**
     * Shows loading and requests the anchor's details with the token, user name and anchor id.
     * handleAnchorInfoResponse processes the reply. The "watch" analytics event is sent right away
     * and does not wait for the reply.
     */
    public void loadAnchorDetail(int position) {

        this.currentAnchor = anchorList.get(position);
        playerManager.setIndex(position);

        showLoading();

        RequestBuilder request = ApiClient.getInstance().getLanguageRequest(ConstantsUtil.outApiUrl,
                MyApplication.getImei() + "/" + ConstantsUtil.streamerByIdApi);
        request.addParam("tk", MyApplication.getToken());
        request.addParam("username", PrefsStore.getUserName(LiveActivity.this));
        request.addParam("aid", currentAnchor.getId());
        request.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody data) {
                // Loading is hidden before parsing. A parse failure is only printed, so the page
                // stays without a stream.
                hideLoading();

                try {
                    String responseData = data.string();

                    String log3 = " 主播信息 >>> " + responseData;
                    handleAnchorInfoResponse(responseData);

                } catch (Exception e) {
                    String log = " 主播信息 e >>> " + e.getMessage();
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable t) {
                String log = " 主播信息 t >>> " + t.getMessage();
                hideLoading();
            }
        });
        // The analytics event carries the stored user name as userId and the anchor id as playid.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", PrefsStore.getUserName(LiveActivity.this));
        map.put("playid", String.valueOf(currentAnchor.getId()));
        AnalyticsTracker.onEvent(LiveActivity.this, "watch", map);

    }

    /**
     * Code 20000 is the only reply that leads to playback. It is used only when an "et" object is
     * present. Other codes show the server's "ms" text. A reply with no integer "code" throws, and
     * loadAnchorDetail catches it.
     */
    public final void handleAnchorInfoResponse(String responseData) throws Exception {
        JSONObject obj = new JSONObject(responseData);
        if (obj.getInt("code") == 20000) {

            // A successful reply without "et" is handled like an offline anchor.
            JSONObject et = obj.optJSONObject("et");
            if (et == null) {

                ToastUtil.showTip(getString(R.string.anchor_stop_play));
                showOfflineDialog();
            } else {
                applyAnchorInfo(et);
            }

        } else {

            // Loading was already hidden in onSuccess. The call is repeated here.
            hideLoading();
            ToastUtil.showToast(activity, obj.optString("ms"));
        }
    }

    /**
     * Copies the reply's fields into the anchorList entry at currentPosition. It rebinds that
     * page, then either opens the offline dialog or goes on to game selection and playback.
     */
    public final void applyAnchorInfo(JSONObject et) {
        // "flv" holds a JSON array of stream URLs as text. switchToAnchorPlayer later plays the
        // first URL.
        List<String> flv = ResponseParser.parseJsonArray(et.optString("flv"), String[].class);
        anchorList.get(currentPosition).setFlv(flv);
        anchorList.get(currentPosition).setBirthday(et.optString("birthday"));
        anchorList.get(currentPosition).setWeight(et.optString("weight"));
        anchorList.get(currentPosition).setHeight(et.optString("height"));
        anchorList.get(currentPosition).setSanWei(et.optString("sanWei"));
        anchorList.get(currentPosition).setGiftNum(et.optInt("giftNum"));
        anchorList.get(currentPosition).setFollow(et.optInt("follow"));
        anchorList.get(currentPosition).setMdkey(et.optString("mdkey"));
        anchorList.get(currentPosition).setHeadUrl(et.optString("headUrl"));
        anchorList.get(currentPosition).setBgUrl(et.optString("bgUrl"));

        // The room's "value" is itself a JSON string. It is parsed here for the game id, room id
        // and VIP level, and also kept raw, because sendGift and prepareGameList parse it again.
        JSONObject room = et.optJSONObject("room");
        RoomBean roomBean = new RoomBean();
        roomBean.setRoomtype(room.optInt("roomtype"));
        String value = room.optString("value");
        // A room without a "room" object, or with a "value" that Gson cannot map, throws here. The
        // exception reaches the catch in loadAnchorDetail.
        RoomBean gameB = new Gson().fromJson(value, RoomBean.class);
        roomBean.setGameId(gameB.getGameId());
        roomBean.setRoomId(gameB.getRoomId());
        roomBean.setViplevel(gameB.getViplevel());
        roomBean.setValue(value);

        anchorList.get(currentPosition).setRoom(roomBean);
        // The "Anchor" payload lets the adapter refresh the anchor details without a full rebind.
        playerAdapter.notifyItemChanged(currentPosition, "Anchor");

        // A status of 2 or 3 stops the flow here: no game is prepared and the player is not
        // started.
        if (et.optInt("status") == 2 || et.optInt("status") == 3) {

            ToastUtil.showTip(getString(R.string.anchor_stop_play));
            showOfflineDialog();
        } else {

            prepareGameList();
        }
    }

    /**
     * Joins the anchor room and retries on failure. With no success, failures 1 to 4 each retry,
     * the third failure also shows a tip, and the fifth resets the counter and stops, for five
     * attempts in all.
     */
    public final void joinChatRoomWithRetry() {

        String chatRoomName2 = "zb" + currentAnchor.getId();
        this.chatRoomName = chatRoomName2;
        ChatRoomManager.enterChatRoom(chatRoomName2, 20, new RongIMClient.OperationCallback() {

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // joinGameChatRoom shares this counter, so failures in either join count toward
                // the same limit.
                retryCount++;
                if (retryCount < 5) {

                    joinChatRoomWithRetry();

                    // Only the third failure shows the "connecting" tip, because 3 is the only
                    // count below 5 divisible by 3.
                    if (retryCount % 3 == 0) {
                        ToastUtil.showTip(getString(R.string.tv_rong_room_connecting));
                    }
                } else {
                    // After the last attempt fails, the counter resets and nothing more happens;
                    // the page plays without anchor chat.
                    retryCount = 0;

                }
            }

            @Override
            public void onSuccess() {
                retryCount = 0;
                sendWelcomeChatMessage();

                if (chatListener != null)
                    chatListener.onClose();
            }
        });
    }

    /**
     * Announces this viewer in the anchor room and echoes the entry locally. It needs
     * ChatRoomManager.getCurrentUser() to be non-null. A VIP above 999 gives the echo message type 1.
     */
    public final void sendWelcomeChatMessage() {
        if (ChatRoomManager.getCurrentUser() == null) return;

        ChatRoomWelcome message = new ChatRoomWelcome();
        message.setMsgId(0);
        message.setHeadId(0);
        message.setUid(ChatRoomManager.getCurrentUser().getUserId());
        message.setNick(ChatRoomManager.getCurrentUser().getName());
        message.setVip(PrefsStore.getLiveLevel(LiveActivity.this));
        message.setUserName(PrefsStore.getUserName(LiveActivity.this));

        // The encoded welcome goes to the anchor room. The ChatMessage built next is the viewer's
        // own copy, shown locally.
        ChatRoomManager.sendText(message.encode().toString());

        // The local copy uses room state 0 and kind 1 in onMessageSent. Typed chat in
        // onSendMessage uses -1 and 2.
        ChatMessage message2 = new ChatMessage();
        message2.setRoomState(0);

        if (message.getVip() > 999)
            message2.setMessageType(1);

        message2.setVipLevel(message.getVip());
        message2.setOtherName(message.getNick());
        if (chatListener != null)
            chatListener.onMessageSent(message2, 1);
    }

    /**
     * Does nothing without a current game. Otherwise it joins the game room and, on success, loads
     * the current round through fetchGameRoomInfo. Failures retry on the shared counter without a
     * tip.
     */
    public final void joinGameChatRoom() {
        if (currentGame == null)
            return;

        // -1 is passed through as ChatRoomManager's second argument.
        ChatRoomManager.joinChatRoom2(currentGame.getChatRoomId(), -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                retryCount = 0;

                fetchGameRoomInfo();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                retryCount++;
                if (retryCount < 5) {
                    joinGameChatRoom();
                } else {
                    retryCount = 0;
                }
            }
        });
    }

    /**
     * Acts only if the page's view holder is laid out; otherwise nothing happens and the player
     * stays idle. In order, it binds the page listener, joins both rooms, moves the shared view
     * in, sets the key, and starts playback if the VIP check passes.
     */
    public final void switchToAnchorPlayer(int position) {
        // findViewHolderForLayoutPosition returns null for a position that is not laid out, so
        // this depends on the pager having bound the page first.
        LivePlayerAdapter.ViewHolder holder = (LivePlayerAdapter.ViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (holder != null) {
            coverView = holder.coverImage;

            // chatListener is set before the joins, so the welcome echo and join callbacks report
            // to this page.
            chatListener = holder.anchorFragment;
            joinChatRoomWithRetry();
            if (chatListener != null) {
                chatListener.onGameListUpdated(currentGame);
            }

            joinGameChatRoom();

            // The holder's inner pager is moved to its item at index 1.
            holder.viewPager.setCurrentItem(1);

            player.setPlayerView(playerManager.getPlayerView());

            // mdkey comes from applyAnchorInfo, so the anchor's details must have loaded before
            // playback.
            player.setCryptoKey(anchorList.get(position).getMdkey());

            // Index 0 puts the player view first among the container's children, so it is drawn
            // beneath the page's other views.
            // The shared view may still sit in the page (or room) that had it before.
            if (playerManager.getPlayerView().getParent() instanceof ViewGroup) {
                ((ViewGroup) playerManager.getPlayerView().getParent()).removeView(playerManager.getPlayerView());
            }
            holder.container.addView(playerManager.getPlayerView(), 0);

            currentPosition = position;

            int selfVipLevel = PrefsStore
                    .getLiveLevel(LiveActivity.this);
            // For example, a viewer at level 3 in a room that needs level 5 gets the error dialog,
            // isLive stays false, and the player is not started. A viewer at level 5 or above
            // plays.
            int needLevel = currentAnchor.getRoom().getViplevel();
            if (selfVipLevel < needLevel) {
                isLive = false;
                showErrorDialog(getString(R.string.improve_vip_level_tip));
            } else {
                isLive = true;
                List<String> liveUrls = anchorList.get(position).getFlv();

                // If the anchor has no URLs, start() still runs with whatever input URL the player
                // already holds.
                if (liveUrls != null && liveUrls.size() > 0) {
                    player.setInputUrl(liveUrls.get(0));
                }
                player.start();
            }
        }
    }

    /**
     * Leaves both chat rooms, stops the player, resets the shared view, shows the old page's cover
     * again, clears that page's fragment state, drops chatListener and cancels the timer. Callers
     * run it before they change currentPosition.
     */
    public final void releaseAnchorPlayer(int position) {
        chatRoomHelper.quitChatRoom(chatRoomName);
        if (currentGame != null)
            chatRoomHelper.quitChatRoom(currentGame.getChatRoomId());

        player.stop();

        PlayerTimeUtils.resetPlayerView(playerManager.getPlayerView());

        if (coverView != null) {
            // coverView still refers to the page being left, so that page shows its cover image
            // again.
            coverView.setVisibility(View.VISIBLE);
        }

        LivePlayerAdapter.ViewHolder viewHolder = (LivePlayerAdapter.ViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (viewHolder != null) {
            viewHolder.anchorFragment.clearState();
        }
        // Clearing chatListener means chat messages and timer updates are dropped until the next
        // page binds.
        chatListener = null;

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResult(boolean success, Integer data) {
        hideLoading();
    }

    /**
     * On code 20000, the gift is stamped with the time and sender nickname. The new balance and
     * level are stored, the gift is announced through recordGiftSend, and the gift dialog's
     * balance is refreshed. Any other code shows a retry toast.
     */
    public final void handleGiftPayResponse(String responseData, GiftModel giftModel) throws Exception {
        JSONObject obj = new JSONObject(responseData);
        if (obj.getInt("code") == 20000) {
            JSONObject sendGiftInfo = obj.getJSONObject("et");
            giftModel.setSendGiftTime(System.currentTimeMillis());
            giftModel.setSendUserName(nickName);
            giftModel.setCurrentStart(false);
            giftModel.setGiftCount(giftModel.getGiftCount());
            // The stored balance is what onGiftSend checks before the next gift.
            PrefsStore.setHuaBalance(activity, sendGiftInfo.optLong("balance"));

            // The level is written only when the reply carries a non-null "level"; otherwise the
            // stored level stays.
            if (!sendGiftInfo.isNull("level")) {
                PrefsStore.setLiveLevel(activity, sendGiftInfo.optInt("level"));
            }
            recordGiftSend(giftModel);
            giftFragment.setPrice(sendGiftInfo.optLong("balance"));
        } else {
            ToastUtil.showToast(LiveActivity.this, getString(R.string.toast_pay_fail_retry));
        }
    }

    /**
     * Builds the gift request body and posts it. The game id and room id are added only when the
     * room's value JSON has a non-null roomId, for example value {"gameId":3,"roomId":"r1"} adds
     * gt 3 and rid "r1".
     */
    public final void sendGift(GiftModel giftModel) {
        if (currentAnchor == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("tk", MyApplication.getToken());
            object.put("lid", 0);
            object.put("id", currentAnchor.getId());
            object.put("code", giftModel.getGiftId());
            object.put("num", giftModel.getGiftCount());
            object.put("user_id", PrefsStore.getUserId(this));
            object.put("session_id", PrefsStore.getSessionId(this));
            object.put("web_id", ApiConfig.webId);
            object.put("timestamp", System.currentTimeMillis());
            // currentAnchor's room must already be set by applyAnchorInfo. A JSONException while
            // building is printed, and the request is still sent with the fields put so far.
            JSONObject roomValue = new JSONObject(currentAnchor.getRoom().getValue());
            if (!roomValue.isNull("roomId")) {
                object.put("gt", roomValue.optInt("gameId"));
                object.put("rid", roomValue.optString("roomId"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String log = "gift >> obj >> " + object.toString();
        // Loading stays up until onSuccess or onError hides it.
        showLoading();
        JsonRequestBuilder request = ApiClient.getInstance().postLanguageRequest(ConstantsUtil.outApiUrl,
                "/" + MyApplication.getImei() + "/" + ConstantsUtil.giveGiftApi);
        request.setJsonBody(object.toString());
        request.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody data) {
                try {
                    hideLoading();
                    String responseData = data.string();
                    handleGiftPayResponse(responseData, giftModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                hideLoading();
                ToastUtil.showToast(LiveActivity.this, getString(R.string.toast_request_error));
            }
        });
    }

    @Override
    public void onGiftSend(GiftModel giftModel, int count) {
        giftModel.setGiftCount(count);
        // The balance checked is the stored one, which handleGiftPayResponse refreshes after each
        // paid gift.
        if (PrefsStore.getHuaBalance(activity) - giftModel.getGiftPrice() * giftModel.getGiftCount() < 0L) {
            showErrorDialog(getString(R.string.tv_balance_finish));
            return;
        }
        sendGift(giftModel);
    }

    @Override
    public void onPayTypeSelected(int payType) {
        if (payType == 1) {

            IntentLauncher.startRecharge(this);
        } else if (payType == 2) {

            startActivity(IntentLauncher.createTopUpLiveIntent(activity, getString(R.string.huabi_exchange)));
        }
    }

    /**
     * Announces a paid gift in the anchor room and replays its "data" part to the page through
     * onJsonEvent, so the sender sees the gift animation too.
     */
    public final void recordGiftSend(GiftModel giftModel) {
        GiftMessage message = new GiftMessage();
        message.setMsgId(0);
        message.setNick(giftModel.getSendUserName());
        message.setName(giftModel.getGiftName());
        message.setCode(giftModel.getGiftId());
        message.setNum(giftModel.getGiftCount());
        // price holds the total price, for example a unit price of 30 and a count of 3 gives 90.
        message.setPrice(giftModel.getGiftPrice() * giftModel.getGiftCount());
        message.setAid(currentAnchor.getId());
        message.setRid(currentAnchor.getRoom().getRoomId());
        // MyApplication.getUserName() must hold a numeric string, because it is parsed into the
        // integer uid.
        message.setUid(Integer.parseInt(MyApplication.getUserName()));
        message.setVip(PrefsStore.getLiveLevel(activity));
        message.setProp(giftModel.getIsProp());
        message.setPropCount(giftModel.getPropCount());

        String log = "send msg >> " + message.toJson().toString();
        ChatRoomManager.sendText(message.toJson().toString());

        if (chatListener != null) {
            try {
                // A message without a "data" object is printed and not shown locally.
                chatListener.onJsonEvent(message.toJson().getJSONObject("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAnchorSelected(AnchorHomeBean anchor, int position) {

        if (currentPosition == position) {
            return;
        }
        // The release runs before currentPosition changes, so it finds the old page's holder.
        releaseAnchorPlayer(currentPosition);
        currentPosition = position;
        recyclerView.scrollToPosition(currentPosition);

    }

    /**
     * Shows the shared alert with a single OK button that dismisses it.
     */
    public final void showErrorDialog(String message) {
        AlertDialogBuilder builder = alertDialog;
        builder.reset();
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok),this::onOkClick);
        builder.show();
    }

    private void onOkClick(View v) {
        alertDialog.dismiss();
    }

    /**
     * A new dialog is built each time. Follow changes come back through onFollowChanged, because
     * this activity is registered as its listener.
     */
    public final void showAnchorFriendDialog() {

        AnchorFriendFragment anchorFriendFragment = AnchorFriendFragment.newInstance(currentAnchor);
        anchorFriendFragment.setCancelable(true);
        anchorFriendFragment.setOnFocusChangeListener(this);

        if (!anchorFriendFragment.isAdded()) {
            anchorFriendFragment.show(getSupportFragmentManager(), "anchorFriend");
        }
    }

    /**
     * Selection flags are rewritten on every open, so only the entry at currentPosition has 1 and
     * all others have 0.
     */
    public final void showSwitchAnchorDialog() {
        for (int i = 0; i < anchorList.size(); i++) {
            anchorList.get(i).setSelected(0);
        }
        anchorList.get(currentPosition).setSelected(1);

        // The dialog is built once with the list and this activity as item listener, and then
        // reused.
        if (switchAnchorFragment == null) {
            switchAnchorFragment = SwitchAnchorFragment.newInstance(anchorList, this);
        }

        if (!switchAnchorFragment.isAdded()) {

            switchAnchorFragment.show(getSupportFragmentManager(), "switchAnchor");
        }
    }

    /**
     * Built once. Its balance display is refreshed through setPrice after each paid gift.
     */
    public final void showGiftDialog() {
        if (giftFragment == null) {
            giftFragment = GiftSendFragment.newInstance();
            giftFragment.setOnGiftItemClickListener(this);
        }
        if (!giftFragment.isAdded()) {
            giftFragment.show(getSupportFragmentManager(), "giftSendDialog");
        }
    }

    /**
     * The turntable is built once, with the anchor id current at that moment. Later opens reuse
     * it, but its loop listener is rebound to the current page each time.
     */
    public final void showTurntableDialog() {
        if (turntableFragment == null) {
            turntableFragment = TurntableFragment.newInstance(currentAnchor.getId());
        }
        LivePlayerAdapter.ViewHolder viewHolder = (LivePlayerAdapter.ViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
        if (viewHolder != null) {
            // Without a laid-out holder, the listener from the previous open stays in place.
            turntableFragment.setOnLoopListener(viewHolder.anchorFragment);
        }
        if (!turntableFragment.isAdded()) {
            turntableFragment.show(getSupportFragmentManager(), "turntableFragment");

        }
    }

    @Override
    public void onGiftRequested() {

        showGiftDialog();
    }

    /**
     * The menu is built once and receives the isPlaying value from that moment. Later opens reuse
     * that instance.
     */
    public final void showLiveMenu() {

        if (liveMenuPopup == null) {
            liveMenuPopup = new SettingPopup(this, isPlaying);

        }

        liveMenuPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * Built once. The send listener is set again on every open.
     */
    public final void showSendMessageDialog() {
        if (sendMessageFragment == null) {
            sendMessageFragment = SendMessageFragment.newInstance();
        }
        sendMessageFragment.setOnSendClickListener(this);
        if (!sendMessageFragment.isAdded()) {
            sendMessageFragment.show(getSupportFragmentManager(), "sendMessageDialog");
        }
    }

    /**
     * Built once with the anchor at that time. Each time it is not already showing, it gets fresh
     * arguments with the current anchor and list.
     */
    public final void showOfflineDialog() {
        if (offlineDialog == null) {
            offlineDialog = OfflineAnchorDialogFragment.newInstance(currentAnchor, anchorList);
        }
        offlineDialog.setListener(this);
        if (!offlineDialog.isAdded()) {
            // anchorList comes from getParcelableArrayListExtra, which returns an ArrayList, so
            // the cast below holds.
            Bundle bundle = new Bundle();
            bundle.putParcelable("currentAnchor", currentAnchor);
            bundle.putParcelableArrayList("anchorList", (ArrayList<? extends Parcelable>) anchorList);
            offlineDialog.setArguments(bundle);
            offlineDialog.show(getSupportFragmentManager(), "profitDialog");
        }
    }

    @Override
    public void onSendMessage(String msg) {

        String log = "send >>>>> " + msg;

        // Without a token there is no nickname, so the message is not sent.
        if (TextUtils.isEmpty(MyApplication.getToken())){
            return;
        }

        if (!TextUtils.isEmpty(msg)) {
            ChatRoomMessage message = new ChatRoomMessage();
            message.setMsgId(0);
            message.setHeadId(0);

            if (ChatRoomManager.getCurrentUser() != null) {
                message.setUid(PrefsStore.getUserId(LiveActivity.this));
                message.setNick(MyApplication.getToken());
            }

            message.setVip(PrefsStore.getLiveLevel(LiveActivity.this));

            // Sensitive words are masked with "*" only once the filter's word map has been loaded.
            // The masked text is both sent and echoed.
            if (SensitiveWordFilter.sensitiveWordMap != null) {
                msg = SensitiveWordFilter.replaceSensitiveWord(msg, SensitiveWordFilter.minMatchType, "*");
            }
            message.setMsg(msg);
            message.setUserName(PrefsStore.getUserName(LiveActivity.this));

            ChatRoomManager.sendText(message.encode().toString());

            // The local echo uses room state -1 and kind 2, and an empty head image URL.
            ChatMessage msg2 = new ChatMessage();
            msg2.setRoomState(-1);
            msg2.setHeadImageUrl("");
            msg2.setMessage(msg);
            msg2.setUserName(message.getUserName());
            msg2.setOtherName(message.getNick());
            msg2.setVipLevel(message.getVip());
            msg2.setMessageType(0);

            if (chatListener != null)
                chatListener.onMessageSent(msg2, 2);
        }
    }

    /**
     * The fragment is created once and afterwards only updated with the current anchor. The
     * password comes back through onSubmit.
     */
    public final void showRoomTypeDialog() {
        if (roomTypeFragment == null) {
            roomTypeFragment = RoomTypeFragment.newInstance(currentAnchor);
        } else {
            roomTypeFragment.setAnchorBean(currentAnchor);
        }
        roomTypeFragment.setListener(this);
        if (!roomTypeFragment.isAdded()) {
            roomTypeFragment.show(getSupportFragmentManager(), "roomTypeFragment");
        }
    }

    @Override
    public void onSubmit(String password) {

        showLoading();

        chatRoomHelper.submitChoice(this, currentAnchor.getId(), currentAnchor.getRoom().getRoomtype(), password, MyApplication.getToken(), this::onRoomTypeResult);
    }

    /**
     * On failure, the dialog stays open so the password can be entered again.
     */
    private void onRoomTypeResult(boolean success, Integer data) {
        hideLoading();
        if (success) {
            if (roomTypeFragment != null)
                roomTypeFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Picks currentGame for the page, then calls switchToAnchorPlayer. Room types 2 to 4 also open
     * the password dialog first; type 5 looks for the game whose room id matches the room's value.
     */
    public final void prepareGameList() {
        RoomBean room = currentAnchor.getRoom();

        List<GamesBean> gamesBeans = BetDataInfo.getInstance().getGameList();

        int roomType = room.getRoomtype();
        // isLive is cleared here, but switchToAnchorPlayer still runs below and sets it again from
        // the VIP check.
        if (roomType == 2 || roomType == 3 || roomType == 4) {
            isLive = false;
            showRoomTypeDialog();
        } else if (roomType == 5 && gamesBeans != null) {

            String roomS = room.getValue();
            try {
                JSONObject jsonObject = new JSONObject(roomS);
                String roomId = jsonObject.getString("roomId");

                // The last match wins. For example, a value {"roomId":"8"} with games whose room
                // ids are "3" and "8" selects the second game. A value without a roomId throws,
                // the exception is printed, and the fallback below applies.
                for (GamesBean g : gamesBeans) {
                    if (roomId.equals(g.getRoomId())) {

                        currentGame = g;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An existing currentGame is kept. Otherwise the first game in the list is used, and an
        // empty or missing list leaves it null.
        if (currentGame == null) {
            if (gamesBeans != null && gamesBeans.size() > 0) {
                currentGame = gamesBeans.get(0);
            }
        }

        // Runs for every room type, including the password-protected ones.
        switchToAnchorPlayer(currentPosition);
    }

    /**
     * Loads the current round of currentGame. A code of 200 copies the game id, refreshes the bet
     * sheet and applies the state. It is called only after the game room join succeeds, where
     * currentGame is non-null.
     */
    public final void fetchGameRoomInfo() {
        RequestBuilder builder = ApiClient.getInstance().getLanguageRequest(ConstantsUtil.gameApiUrl, "api/gameRoomInfo");
        // The Locale header carries the getImei() value.
        builder.addHeader("Locale", MyApplication.getImei());
        builder.addParam("gameType", currentGame.getGameType());
        builder.addParam("roomId", currentGame.getRoomId());
        builder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody data) {
                try {
                    String responseData = data.string();
                    // The anonymous TypeToken subclass keeps the generic type BaseRes<GameInfo> so
                    // Gson can fill the data field.
                    Type baseType = new TypeToken<BaseRes<GameInfo>>() {
                    }.getType();
                    BaseRes<GameInfo> result = new Gson().fromJson(responseData, baseType);
                    // Other codes, parse errors and network errors leave the game state as it was.
                    if (result.getCode() == 200) {
                        GameInfo gameInfo = result.getData();
                        currentGame.setGameId(gameInfo.getGameId());

                        betFragment.setGamesBean(currentGame);
                        handleGameState(gameInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {

                t.toString();
            }
        });
    }

    /**
     * Passes a round state to the page and the bet sheet. State 1 starts the countdown; 2, 8 and 5
     * show a status in colorAccent, marked as inactive. States not listed are ignored. Both
     * fetchGameRoomInfo and message type 11 arrive here.
     */
    public final void handleGameState(GameInfo gameInfo) {
        switch (gameInfo.getState()) {
            case 1:

                currentGame.setGameId(gameInfo.getGameId());

                // The clock is in seconds. For example, 45 becomes a 45000 ms countdown with one
                // tick per second.
                startCountDown(gameInfo.getClock());
                if (betListener != null) {
                    betListener.onGameLoaded(currentGame, gameInfo);
                }
                break;
            // State 2 is the only one that passes 1 as the last argument to onBetPlaced; the other
            // states pass 0.
            case 2:

                if (chatListener != null)
                    chatListener.onRoomStatus(getResources().getString(R.string.tv_open_award_ing),
                            getResources().getColor(R.color.colorAccent), false, gameInfo.getGameId());

                if (betListener != null) {
                    betListener.onBetPlaced(getResources().getString(R.string.tv_open_award_ing),
                            getResources().getColor(R.color.colorAccent), false, 1);
                    betListener.onBetTypeChanged(gameInfo.getGameId());
                }
                break;
            // States 8 and 5 take the same path: only the status text differs, and both pass the
            // round's params to the bet sheet.
            case 8:

                currentGame.setGameId(gameInfo.getGameId());
                if (chatListener != null) {
                    chatListener.onRoomStatus(getResources().getString(R.string.shuffle_cards),
                            getResources().getColor(R.color.colorAccent), false, gameInfo.getGameId());
                    chatListener.onGameSelected(currentGame, gameInfo, true);
                }
                if (betListener != null) {
                    betListener.onBetPlaced(getResources().getString(R.string.shuffle_cards),
                            getResources().getColor(R.color.colorAccent), false, 0);
                    // gameInfo.getData() must be non-null for states 8 and 5.
                    betListener.onBjlBetPlaced(gameInfo.getGameId(), gameInfo, gameInfo.getData().getParams());
                }
                break;
            // As in state 8, the page also receives the game and round through onGameSelected with
            // true.
            case 5:

                currentGame.setGameId(gameInfo.getGameId());
                if (chatListener != null) {
                    chatListener.onRoomStatus(getResources().getString(R.string.settle_accounts),
                            getResources().getColor(R.color.colorAccent), false, gameInfo.getGameId());
                    chatListener.onGameSelected(currentGame, gameInfo, true);
                }
                if (betListener != null) {
                    betListener.onBetPlaced(getResources().getString(R.string.settle_accounts),
                            getResources().getColor(R.color.colorAccent), false, 0);
                    betListener.onBjlBetPlaced(gameInfo.getGameId(), gameInfo, gameInfo.getData().getParams());
                }
                break;
        }
    }

    @Override
    public void onGameSelected(GamesBean gameBean) {
        if (countDownTimer != null)
            countDownTimer.cancel();

        String url = gameBean.getRoomId();
        // getRoomId() must be non-null here.
        if (url.isEmpty()) {
            Intent intent = new Intent(LiveActivity.this, MainActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
            finish();
        } else {
            // The old game room is left before currentGame is replaced, because the quit needs the
            // old room id.
            if (currentGame != null)
                chatRoomHelper.quitChatRoom(currentGame.getChatRoomId());

            this.currentGame = gameBean;

            if (chatListener != null) {
                chatListener.onGameListUpdated(gameBean);

            }

            betFragment.setGamesBean(currentGame);
            if (!betFragment.isAdded()) {
                betFragment.show(getSupportFragmentManager(), "betFragment");
                if (chatListener != null)
                    chatListener.onAudienceChanged(4, true);
            }

            joinGameChatRoom();
        }
    }

    @Override
    public void onSwitchGame() {
        betFragment.setGamesBean(currentGame);
        if (!betGameFragment.isAdded()) {
            betGameFragment.show(getSupportFragmentManager(), "betGameFragment");
            if (chatListener != null)
                chatListener.onAudienceChanged(4, false);
        }
    }

    @Override
    public void requestGameInfo(GamesBean game, GameInfo gameInfo) {
        if (chatListener != null)
            chatListener.onGameSelected(currentGame, gameInfo, false);
    }

    @Override
    public void placeBet(int type, BetBean<BetLotteryList> listBet, BetBean<BetBJLList> mbearBet, ResultCallback<String> callback) {
        if (type == 0 && mbearBet != null) {
            placeBet(mbearBet, callback);
        } else if (type == 1 && listBet != null) {
            placeBetList(listBet.getGameBetInfo(), listBet.getBetList(), callback);
        }
    }

    @Override
    public void placeBetList(String betInfo, List<BetLotteryList> listBet, ResultCallback<String> callback) {

        showLoading();

        chatRoomHelper.placeLotteryBet(this, currentAnchor.getId(), chatRoomName, currentGame.getGameId(), currentGame.getGameType(),
                currentGame.getRoomId(), betInfo, listBet, callback, this);
    }

    @Override
    public void placeBet(BetBean<BetBJLList> bjlBet, ResultCallback<String> callback) {

        showLoading();

        chatRoomHelper.placeBjlBet(this, currentAnchor.getId(), chatRoomName, currentGame.getGameId(), currentGame.getGameType(),
                currentGame.getRoomId(), bjlBet, callback, this);
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void onVisibilityChanged(boolean isShow) {

        if (isShow)
            player.start();
        else
            player.stop();
    }

    /**
     * Cancels the previous timer before starting a new one, so only one countdown ticks at a time.
     */
    public final void startCountDown(long clock) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new GameCountDownTimer(clock * 1000, 1000);
        countDownTimer.start();
    }

    @Override
    public void onAnchorSelected(int aid) {
        int index = 0;
        // For example, with ids [7, 9, 7] and aid 7 the index is 2; with aid 4 it stays 0.
        for (int i = 0; i < anchorList.size(); i++) {
            if (aid == anchorList.get(i).getId()) {
                index = i;
            }
        }
        releaseAnchorPlayer(currentPosition);
        currentPosition = index;
        recyclerView.scrollToPosition(currentPosition);
    }

    @Override
    public void onPeriodEnd() {
        try {
            showSwitchAnchorDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel() {
        isLive = false;
        player.release();
        finish();
    }

    @Override
    public void onCancel2() {
        // For example, with 5 anchors at position 4, pos 5 is not below the size, so nothing
        // changes.
        int pos = currentPosition + 1;
        if (pos < anchorList.size()) {
            releaseAnchorPlayer(currentPosition);
            currentPosition = pos;
            recyclerView.scrollToPosition(currentPosition);
        }
    }

    @Override
    public void onDismissed() {
        if (chatListener != null) {
            chatListener.onAudienceChanged(0, false);
        }
    }

    @Override
    public void onClosed() {
        if (chatListener != null) {
            chatListener.onAudienceChanged(0, true);
        }
    }

    @Override
    public boolean onReceived(Message message, int i) {

        runOnUiThread(() -> handleChatRoomMessage(message, i));

        return false;
    }

    /**
     * Routes chat-room messages by target id. Anchor-room messages go to the page as they are;
     * game-room messages are parsed by mType. Other targets and conversation types are dropped.
     */
    private void handleChatRoomMessage(Message message, int integer) {
        if (message.getConversationType() == Conversation.ConversationType.CHATROOM) {
            // chatRoomName is the current anchor's room, so messages still arriving from an
            // earlier room go down the game-room path, where they match nothing.
            if (message.getTargetId().equals(chatRoomName)) {
                if (chatListener != null) {
                    chatListener.onRongMessage(message, integer);
                }
            } else {
                // Game-room messages are ignored until a game has been chosen.
                if (currentGame == null) {
                    return;
                }
                if (message.getTargetId().equals(currentGame.getChatRoomId())) {
                    try {

                        // Game-room content must be a text message holding JSON. Other content
                        // types throw, and the catch below swallows the exception.
                        String content = ((TextMessage) message.getContent()).getContent();

                        int mType = GameRoomBean.objectFromData(content).getMType();
                        switch (mType) {
                            // mType 12 is turned into a chat line by
                            // BetHelper.buildGameResultMessage and shown on the page.
                            case 12:

                                ChatMessage chatMessage2 = BetHelper.buildGameResultMessage(content, 12);
                                if (chatListener != null) {
                                    chatListener.onChatMessage(chatMessage2);
                                }
                                break;
                            // mType 1 is shown only when its userId equals this viewer's stored
                            // user id, as both a toast and a chat line.
                            case 1:

                                Type type = new TypeToken<GameRoomBean<GameBetInfo<Object>>>() {
                                }.getType();

                                GameBetInfo<Object> gameBetInfo = new Gson().<GameRoomBean<GameBetInfo<Object>>>fromJson(content, type).getData();
                                // getUserId() of the message must be non-null for this comparison.
                                if (gameBetInfo.getUserId().equals(PrefsStore.getUserId(LiveActivity.this))) {
                                    chatMessage2 = BetHelper.buildGameResultMessage(content, 1);
                                    ToastUtil.showMessage(chatMessage2.getMessage());
                                    if (chatListener != null) {
                                        chatListener.onChatMessage(chatMessage2);
                                    }
                                }
                                break;
                            // mType 10 is turned into a chat line by
                            // BetHelper.buildBetResultMessage.
                            case 10:

                                ChatMessage chatMessage = BetHelper.buildBetResultMessage(content);
                                if (chatListener != null) {
                                    chatListener.onChatMessage(chatMessage);
                                }
                                break;
                            // mType 11 carries a round state, handled the same way as a
                            // fetchGameRoomInfo reply.
                            case 11:

                                Type type2 = new TypeToken<GameRoomBean<GameInfo>>() {
                                }.getType();
                                GameInfo gameInfo = new Gson().<GameRoomBean<GameInfo>>fromJson(content, type2).getData();
                                handleGameState(gameInfo);
                                break;
                        }
                    } catch (Exception e) {
                        String log = "onReceived-游戏" + e.toString();
                    }
                }
            }
        }
    }

    @Override
    public void onEventCallback(NodePlayer player, int type, String msg) {

        runOnUiThread(() -> handlePlayerEvent(type, msg));

    }

    /**
     * msg is posted as a system chat line through showSystemMessage on the UI thread, not as a
     * toast.
     */
    public final void showToastOnUi(String msg) {
        runOnUiThread(() -> showSystemMessage(msg));
    }

    /**
     * Runs when the jump alert is confirmed. payType 2 sets push type 2 and finishes. Any other
     * payType needs a logged-in user and opens the game login page before finishing.
     */
    private void onGameJumpConfirm(int payType, MobileUniversalGameConfigs gameConfig, View v) {
        // Push type 2 is stored in MyApplication before the activity finishes.
        if (payType == 2) {
            MyApplication.setPushType(2);
        } else {
            // If the user is not logged in, the method returns before finish(), so the activity
            // stays open behind the login alert.
            if (!MyApplication.getLoggedIn()) {
                alertDialog.dismiss();
                showLoginDialog();
                return;
            }
            openGameLogin(gameConfig);
        }
        alertDialog.dismiss();
        finish();
    }

    private void onDismissClick(View v) {
        alertDialog.dismiss();
    }

    @Override
    public void onGameLabClick(int payType, MobileUniversalGameConfigs gameConfig) {
        if (payType == 1) {
            IntentLauncher.startRecharge(this);
        } else {
            AlertDialogBuilder builder = alertDialog;
            builder.reset();
            builder.setMessage(getString(R.string.tv_make_sure_jump_game));
            builder.setPositiveButton(getString(R.string.ok), v -> onGameJumpConfirm(payType, gameConfig, v));
            builder.setNegativeButton(getString(R.string.cancel), v -> onDismissClick(v));
            builder.show();
        }
    }

    /**
     * Confirming opens LoginAndRegisterActivity and finishes this activity. Cancel only dismisses,
     * with the cancel text coloured base_333333.
     */
    public final void showLoginDialog() {
        AlertDialogBuilder builder = alertDialog;
        builder.reset();
        builder.setMessage(getString(R.string.login_then_game));
        builder.setPositiveButton(getString(R.string.ok), this::onLoginClick);
        builder.setNegativeButton(getString(R.string.cancel), R.color.base_333333, this::onCancelClick);
        builder.show();
    }

    /**
     * finish() closes the live screen once the login screen has started.
     */
    private void onLoginClick(View v) {
        Intent intent = new Intent(this, LoginAndRegisterActivity.class);
        startActivity(intent);
        finish();
    }

    private void onCancelClick(View v) {
        alertDialog.dismiss();
    }

    @Override
    public void onFollowChanged(boolean isFollow) {
        anchorList.get(currentPosition).setIsatte(isFollow);
        int alter = anchorList.get(currentPosition).getAtteCount();
        // For example, a count of 10 becomes 11 on follow and 9 on unfollow.
        anchorList.get(currentPosition).setAtteCount(isFollow ? alter + 1 : alter - 1);
        playerAdapter.notifyItemChanged(currentPosition, "Attention");

        // Unfollowing sends nothing to the room.
        if (isFollow) {
            ChatMessage message = new ChatMessage();
            message.setRoomState(2);
            message.setVipLevel(PrefsStore.getLiveLevel(LiveActivity.this));
            message.setUserName(PrefsStore.getUserName(LiveActivity.this));
            message.setOtherName(MyApplication.getToken());
            if (chatListener != null)
                chatListener.onChatMessage(message);

            try {
                JSONObject json = new JSONObject();
                // The room message has actionId 3 and a data object carrying the user name,
                // nickname and VIP level.
                json.put("actionId", 3);
                JSONObject data = new JSONObject();
                data.put("userName", message.getUserName());
                data.put("nick", message.getOtherName());
                data.put("vip", message.getVipLevel());
                json.put("data", data);
                ChatRoomManager.sendText(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * System lines use room state 4 and VIP level -1. They are dropped while no page is bound.
     */
    private void showSystemMessage(String msg) {
        ChatMessage message = new ChatMessage();
        message.setRoomState(4);
        message.setMessage(msg);
        message.setVipLevel(-1);
        if (chatListener != null)
            chatListener.onChatMessage(message);
    }




    /**
     * Built once and afterwards only updated with the current anchor. The password comes back
     * through onPasswordSubmit.
     */
    public final void showLiveCheckDialog() {
        if (liveCheckFragment == null) {
            liveCheckFragment = LiveCheckDialogFragment.newInstance(currentAnchor);
        } else {
            liveCheckFragment.setAnchor(currentAnchor);
        }
        liveCheckFragment.setListener(this);
        if (!liveCheckFragment.isAdded()) {
            liveCheckFragment.show(getSupportFragmentManager(), "checkDialogFragment");
        }
    }

    /**
     * isForeground follows the keyboard state only: true while it is shown, false once it is
     * hidden.
     */
    private void onKeyboardShown(Void v) {
        isForeground = true;
    }

    private void onKeyboardHidden(Void v) {
        isForeground = false;
    }

    /**
     * Registers show and hide callbacks that flip isForeground. No unregister call is made here.
     */
    public final void setupKeyboardListener() {
        KeyboardListenerBuilder builder = KeyboardObserver.listen(this).build();
        builder.onShown((v) -> onKeyboardShown(v));
        builder.onHidden((v) -> onKeyboardHidden(v));
        builder.start();
    }

    /**
     * Shows loading and opens the game's login URL in a web view titled with the game name. The
     * three flags are passed through to IntentLauncher as they are.
     */
    public final void openGameLogin(MobileUniversalGameConfigs gameConfig) {
        showLoading();

        Intent intent = IntentLauncher.
                createWebViewIntent(this, gameConfig.getGameLogin(), gameConfig.getName(), false, true, false);
        startActivity(intent);

    }

    /**
     * Always hides loading. A successful result dismisses the live check dialog; a failed one
     * leaves it open for another try.
     */
    private void showLiveCheckLoading(boolean isShow) {
        hideLoading();
        if (isShow) {
            if (liveCheckFragment != null)
                liveCheckFragment.dismissAllowingStateLoss();
        }
    }

    private void onLiveCheckResult(boolean result, Integer code) {
        showLiveCheckLoading(result);
    }

    @Override
    public void onRoomUpdated() {
        checkRoomType();
    }

    /**
     * Uses the same type 2 to 4 test as prepareGameList, but opens the live check dialog instead
     * of the room-type dialog, and does not touch the player.
     */
    public final void checkRoomType() {
        int roomType = currentAnchor.getRoom().getRoomtype();
        if (roomType == 2 || roomType == 3 || roomType == 4) {
            isLive = false;
            showLiveCheckDialog();
        }
    }

    @Override
    public void onPasswordSubmit(String password) {
        showLoading();

        chatRoomHelper.submitChoice(this, currentAnchor.getId(),
                currentAnchor.getRoom().getRoomtype(),
                password, MyApplication.getToken(), this::onLiveCheckResult);
    }

    @Override
    public void onStateChanged(boolean isPlaying, int position) {

        if (currentPosition == position) {
            releaseAnchorPlayer(currentPosition);
        }
    }

    @Override
    public void onProgress(int position, boolean isBottom) {
        if (currentPosition == position) {
            return;
        }
        // currentPosition is set before loadAnchorDetail, because applyAnchorInfo writes to
        // anchorList at currentPosition.
        currentPosition = position;
        loadAnchorDetail(position);
    }

    @Override
    public void onInitComplete(View view) {
        loadAnchorDetail(currentPosition);
    }

    /**
     * While the keyboard is shown and the stream is playing, the view is handed to the floating
     * player, which keeps it running. In every other case, pending floating work is cancelled and
     * the player is stopped and reset.
     */
    public final void stopPlaybackOnDestroy() {
        // Both flags must be true; for example, a playing stream with the keyboard hidden is
        // stopped.
        if (isForeground && isPlaying) {
            playerManager.attach();
        } else {
            FloatPlayerManager.getInstance().cancelPending();

            player.stop();
            PlayerTimeUtils.resetPlayerView(playerManager.getPlayerView());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An unknown aid falls back to index 0, and when several anchors match, the last one wins.
        int aId = intent.getIntExtra("aid", -1);

        if (aId != -1) {
            int index = 0;
            for (int i = 0; i < anchorList.size(); i++) {
                if (aId == anchorList.get(i).getId()) {
                    index = i;
                }
            }
            // onAnchorSelected does nothing if the found index is already current.
            onAnchorSelected(anchorList.get(index), index);
        }
    }

    @Override
    public void onDestroy() {

        // Removing the delegate and the message listener stops late callbacks from touching
        // released views.
        NodePlayerCache.getInstance().setDelegate(null);
        ChatRoomManager.setOnReceiveMessageListener(null);

        // Playback is handled only when switchToAnchorPlayer actually started it.
        if (isLive) {
            stopPlaybackOnDestroy();
        }
        if (chatRoomHelper != null && chatRoomName != null) {
            chatRoomHelper.quitChatRoom(chatRoomName);
        }
        if (chatRoomHelper != null && currentGame != null) {
            chatRoomHelper.quitChatRoom(currentGame.getChatRoomId());
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Releases the player, clears isLive so onDestroy skips stopPlaybackOnDestroy, and closes the
     * screen, the same as onCancel.
     */
    public void onRoomClosed() {
        isLive = false;
        player.release();
        finish();
    }


}
