/*
 * Overlays a live room with the anchor header, a chat list, gift effects, a viewer count and a
 * game panel that takes bets. Room events such as chat-room messages, gift JSON, the game list,
 * the selected game and the period status arrive through the RoomEventListener callbacks. Each
 * event either becomes a ChatMessage row appended to chatMessages, which chatAdapter displays, or
 * updates the header and game views. A gift takes two paths: GiftQueue shows a banner, and the
 * callback handed to GiftQueue queues an SVGA file in pendingGifts, and those files play one at a
 * time under the fragment's monitor. Clicks other than the unread badge, bet placement and room
 * changes go out through GameActionListener. bindRootView must run before setupAnchor, which needs
 * the "anchor" argument, and clearState undoes both when the fragment is destroyed.
 */
package com.milavia.valvilix.live.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.dc6.live.R;
import com.milavia.baselibrary.banner.util.LogUtils;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.AnchorHomeBean;
import com.milavia.valvilix.beans.RoomBean;
import com.milavia.valvilix.games.adapter.GameHistoryAdapter;
import com.milavia.valvilix.games.bean.BJLParams;
import com.milavia.valvilix.games.bean.BetBJLList;
import com.milavia.valvilix.games.bean.BetBean;
import com.milavia.valvilix.games.bean.BetLotteryList;
import com.milavia.valvilix.games.bean.Chips;
import com.milavia.valvilix.games.bean.GameInfo;
import com.milavia.valvilix.games.bean.GamesBean;
import com.milavia.valvilix.games.bean.WinTypeList;
import com.milavia.valvilix.games.ui.PopupBetConfirm;
import com.milavia.valvilix.live.LiveActivity;
import com.milavia.valvilix.live.RecyclerViewChatAdapter;
import com.milavia.valvilix.live.bean.ChatMessage;
import com.milavia.valvilix.live.bean.GiftModel;
import com.milavia.valvilix.live.ui.TurntableFragment;
import com.milavia.valvilix.widget.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import app.core.base.callback.ResultCallback;
import app.ui.dialog.CustomDialog;
import app.common.base.util.SensitiveWordFilter;
import app.core.base.util.StringResolver;
import app.im.ChatRoomManager;
import app.gift.animation.DefaultGiftAnimator;
import app.gift.animation.GiftQueue;
import app.live.player.RoomEventListener;
import app.bet.BetApi;
import app.game.common.DensityUtil;
import app.game.common.ApiConfig;
import app.game.common.BetHelper;
import app.game.common.GameLabels;
import app.game.common.IntentLauncher;
import app.game.common.PlayerTimeUtils;
import app.game.common.PrefsStore;
import app.game.common.StringUtils;
import app.game.common.ToastUtil;
import com.opensource.svgaplayer.SVGACallback;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most view fields stay null until bindRootView assigns them. The chat, gift and game handlers
 * below dereference them directly, so those handlers require bindRootView to have run first.
 */
public class LiveAnchorFragment extends BaseFragment<NoViewModel> implements View.OnClickListener, ResultCallback<String>,
        RoomEventListener, TurntableFragment.OnLoopListener, RecyclerViewChatAdapter.ChatClickListener, SVGACallback {

    public ConstraintLayout bottomView;
    public ImageView betImage;
    public RelativeLayout newsMsgLayout;

    public ImageView focusImage;
    public TextView userNameText;
    public TextView attentionText;
    public TextView coinText;

    public TextView currentNumText;

    public CircleImageView guess1Image;
    public CircleImageView guess2Image;
    public CircleImageView guess3Image;
    public CircleImageView guess4Image;


    public TextView newsCountText;
    public ImageView timeBgImage;
    public TextView timeText;
    public ImageView gameImage;
    public ImageView userAvatar;
    public TextView gameIdText, gameNameText;
    public RecyclerView historyRecycler;
    public LinearLayout gameLayout;


    //百家乐
    public LinearLayout bjlBetHistoryLayout;
    public TextView playerNumText, bankerNumText;
    public ImageView playerImageOne, playerImageTwo, playerImageThree, bankerImageOne, bankerImageTwo, bankerImageThree;

    //开奖的历史和和总和
    public LinearLayout historySumLayout;
    public LinearLayout historyLayout;
    public TextView sumText, bigSmallText, singleDoubleText, plusSignText, seBoText, zodiacText;
    public ImageView markSixLastImage;
    /**
     * Backing list shared with chatAdapter. Every change to it is followed by the matching
     * notifyItem call, so the adapter's positions stay in step with the list.
     */
    public List<ChatMessage> chatMessages;
    public LiveMessageRecyclerView chatRecycler;
    public RecyclerViewChatAdapter chatAdapter;
    public LinearLayout chatJoinLayout;
    /**
     * Scratch batch for the next chat append. Each path that fills it clears it first and then
     * adds a single row, which is then copied into chatMessages.
     */
    public List<ChatMessage> pendingMessages;
    public GiftQueue giftAnimator;
    /**
     * SVGA file names waiting to play, oldest first. Reads and writes go through synchronized
     * methods, or a synchronized(this) block in clearState, so they share one monitor with
     * svgaPlaying.
     */
    public final List<String> pendingGifts = new ArrayList<String>();
    /**
     * Counts rows that handleRongMessage appended while the list was scrolled away from the
     * bottom. It is reset when the user scrolls back down, when a new row arrives at the bottom,
     * or in clearState.
     */
    public int unreadCount = 0;
    public LinearLayout giftContentLayout;
    public MemberCountTimer countdownTimer;
    /**
     * Parsed in initViews. The shown code only tests it for null in playGiftSvga, where null turns
     * off every SVGA effect. clearState empties it but does not set it to null.
     */
    public List<String> svgaFileNames = new ArrayList<>();
    /**
     * Set when playSvga starts a parse and cleared by onError, a bad URL, onFinished or
     * clearState. While it is true, addGift only queues.
     */
    public boolean svgaPlaying = false;
    /**
     * Re-read from the "anchor" argument by setupAnchor, onSpinResult and refreshAttention.
     * fetchMemberCount, updateViewers and action 13 read it.
     */
    public AnchorHomeBean anchorBean;
    public SVGAImageView svgaView;
    public BetApi presenter;
    public PopupBetConfirm betConfirmPopup;
    public ObjectAnimator scrollAnimator;
    public GameActionListener gameListener;
    /**
     * Written by updateRoomIcon, onGameSelected and onRoomStatus, so it holds whichever of these
     * ran last. It is passed to the bet popup.
     */
    public String currentGameId;
    /**
     * Starts false, so onBetConfirmed refuses every bet until onRoomStatus reports an open period.
     */
    public boolean periodOpen;
    public HeartFloatView heartFloatView;



    /**
     * The bundle starts empty. setupAnchor, onSpinResult and refreshAttention read the "anchor"
     * key from it, and onSpinResult and refreshAttention overwrite anchorBean with null when the
     * key is absent.
     */
    public static LiveAnchorFragment newInstance() {
        Bundle args = new Bundle();
        LiveAnchorFragment liveAnchorFragment = new LiveAnchorFragment();
        liveAnchorFragment.setArguments(args);
        return liveAnchorFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_anchor;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The stored value is a JSON array of strings. Gson returns null for a null or empty
        // input, and that null then turns off SVGA playback in playGiftSvga.
        String value = PrefsStore.getSvgData(context);
        Type type = new TypeToken<List<String>>() {
        }.getType();
        Gson gson = new Gson();
        svgaFileNames = gson.fromJson(value, type);
    }

    @Override
    public void bindRootView(Object dataBinding, View mRootView) {
        // Both lists are created here and not in a constructor. Any handler that appends chat rows
        // therefore needs bindRootView to have run.
        this.chatMessages = new ArrayList<>();
        this.pendingMessages = new ArrayList<>();
        // BetApi receives this fragment as its ResultCallback. Its answers reach the empty
        // onResult below.
        presenter = new BetApi(this);
        mRootView.findViewById(R.id.act_anchor_live_img_cancel).setOnClickListener(this);
        mRootView.findViewById(R.id.fgm_inter_cl_user).setOnClickListener(this);
        userAvatar = mRootView.findViewById(R.id.fgm_inter_img_user);
        focusImage = mRootView.findViewById(R.id.fgm_inter_img_focus);
        userNameText = mRootView.findViewById(R.id.fgm_inter_tv_user);
        attentionText = mRootView.findViewById(R.id.fgm_inter_tv_att);
        mRootView.findViewById(R.id.fgm_inter_ll_coin).setOnClickListener(this);
        coinText = mRootView.findViewById(R.id.fgm_inter_tv_coin);
        mRootView.findViewById(R.id.ll_leaderboard).setOnClickListener(this);
        currentNumText = mRootView.findViewById(R.id.fgm_inter_tv_current_num);
        mRootView.findViewById(R.id.fgm_inter_ll_switch).setOnClickListener(this);
        ImageView customer = mRootView.findViewById(R.id.iv_customer);
        customer.setOnClickListener(this);
        ImageView cardIntro = mRootView.findViewById(R.id.iv_card_intro);
        cardIntro.setOnClickListener(this);

        guess1Image = mRootView.findViewById(R.id.fgm_inter_img_guess_1);
        guess2Image = mRootView.findViewById(R.id.fgm_inter_img_guess_2);
        guess3Image = mRootView.findViewById(R.id.fgm_inter_img_guess_3);
        guess4Image = mRootView.findViewById(R.id.fgm_inter_img_guess_4);

        svgaView = mRootView.findViewById(R.id.act_anchor_live_svg);

        newsMsgLayout = mRootView.findViewById(R.id.rl_news_msg);
        newsMsgLayout.setOnClickListener(this);
        newsCountText = mRootView.findViewById(R.id.tv_news_count);

        betImage = mRootView.findViewById(R.id.fgm_live_anchor_img_bet);
        betImage.setOnClickListener(this);
        timeText = mRootView.findViewById(R.id.fgm_live_anchor_time);
        timeBgImage = mRootView.findViewById(R.id.iv_time_bg);
        historyRecycler = mRootView.findViewById(R.id.fgm_live_rv_history);
        gameIdText = mRootView.findViewById(R.id.fgm_live_game_id);
        gameNameText = mRootView.findViewById(R.id.fgm_live_game);
        gameLayout = mRootView.findViewById(R.id.fgm_live_anchor_ll_game);
        bottomView = mRootView.findViewById(R.id.bottom_view);
        bjlBetHistoryLayout = mRootView.findViewById(R.id.bjl_bet_history_view);
        playerNumText = mRootView.findViewById(R.id.player_num);
        playerImageOne = mRootView.findViewById(R.id.player_iv_one);
        playerImageTwo = mRootView.findViewById(R.id.player_iv_two);
        playerImageThree = mRootView.findViewById(R.id.player_iv_three);
        bankerNumText = mRootView.findViewById(R.id.banker_num);
        bankerImageOne = mRootView.findViewById(R.id.banker_iv_one);
        bankerImageTwo = mRootView.findViewById(R.id.banker_iv_two);
        bankerImageThree = mRootView.findViewById(R.id.banker_iv_three);
        historySumLayout = mRootView.findViewById(R.id.ll_history_sum);
        historyLayout = mRootView.findViewById(R.id.ll_history_view);
        sumText = mRootView.findViewById(R.id.tv_sum);
        bigSmallText = mRootView.findViewById(R.id.tv_big_small);
        singleDoubleText = mRootView.findViewById(R.id.tv_single_double);
        plusSignText = mRootView.findViewById(R.id.tv_plus_sign);
        markSixLastImage = mRootView.findViewById(R.id.iv_mark_six_last);
        seBoText = mRootView.findViewById(R.id.tv_se_bo);
        zodiacText = mRootView.findViewById(R.id.tv_zodiac);
        mRootView.findViewById(R.id.fgm_inter_tv_talk).setOnClickListener(this);
        mRootView.findViewById(R.id.fgm_inter_img_more).setOnClickListener(this);
        mRootView.findViewById(R.id.fgm_inter_img_turntable).setOnClickListener(this);


        ImageView imgTopUp = mRootView.findViewById(R.id.fgm_inter_img_top_up);
        imgTopUp.setOnClickListener(this);

        mRootView.findViewById(R.id.fgm_inter_img_gift).setOnClickListener(this);

        gameImage = mRootView.findViewById(R.id.fgm_live_anchor_img_game);
        gameImage.setOnClickListener(this);

        mRootView.findViewById(R.id.fgm_inter_img_sports).setOnClickListener(this);
        giftContentLayout = mRootView.findViewById(R.id.act_inter_ll_gift_content);

        // One FitCenter is applied twice: to plain bitmaps, and, through
        // WebpDrawableTransformation, to animated WebP frames. The card intro scales the same way
        // in either format.
        com.bumptech.glide.load.resource.bitmap.FitCenter transformation = new com.bumptech.glide.load.resource.bitmap.FitCenter();
        // The value from getImei is tested for "zh" first, then for "vi". A value containing both
        // picks the "zh" images, and anything else gets the default images.
        if (MyApplication.getImei().contains("zh")) {
            customer.setImageResource(R.mipmap.ic_customer_zh);
            com.bumptech.glide.Glide.with(context)
                    .load(R.mipmap.get_card_intro_zh)
                    .optionalTransform(transformation)
                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation))
                    .into(cardIntro);
        } else if (MyApplication.getImei().contains("vi")) {
            customer.setImageResource(R.mipmap.ic_customer_vi);
            com.bumptech.glide.Glide.with(context)
                    .load(R.mipmap.get_card_intro_vi)
                    .optionalTransform(transformation)
                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation))
                    .into(cardIntro);
        } else {
            customer.setImageResource(R.mipmap.ic_customer);
            com.bumptech.glide.Glide.with(context)
                    .load(R.mipmap.get_card_intro)
                    .optionalTransform(transformation)
                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation))
                    .into(cardIntro);
        }
        chatRecycler = mRootView.findViewById(R.id.fgm_inter_rv_chat);
        LinearLayoutManager layoutManager = new CustomLinearLayoutManager(activity);
        // Stacking from the end keeps a short chat pinned to the bottom of the list, next to the
        // input, instead of the top.
        layoutManager.setStackFromEnd(true);
        chatRecycler.setLayoutManager(layoutManager);
        chatRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 2dp gap above every chat row, including the first.
                outRect.top = DensityUtil.dipToPx(context, 2.0F);
            }
        });
        chatJoinLayout = mRootView.findViewById(R.id.ll_chat_join_room);
        chatAdapter = new RecyclerViewChatAdapter(context, chatMessages);
        chatAdapter.setListener(this);
        chatRecycler.setAdapter(chatAdapter);

        heartFloatView = mRootView.findViewById(R.id.act_anchor_live_heart);
        chatRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only scrolling that ends at the bottom clears the badge. Scrolling up leaves
                // unreadCount as it was.
                if (PlayerTimeUtils.isAtBottom(recyclerView)) {
                    unreadCount = 0;
                    newsMsgLayout.setVisibility(View.GONE);
                    newsCountText.setText(String.valueOf(unreadCount));
                }
            }
        });


        // Must run during view setup, because onGameSelected calls scrollAnimator.start() with no null
        // check.
        startScrollAnimation();
    }

    /**
     * Loads the anchor and starts everything that clearState tears down. With no "anchor" argument
     * it returns before touching any view, and the timer, the gift queue and the welcome row are
     * not set up.
     */
    public void setupAnchor() {
        if (getArguments() != null) {
            anchorBean = getArguments().getParcelable("anchor");
        }
        if (anchorBean == null) {
            return;
        }
        // The SVGA view reports to this fragment. onFinished, which drains pendingGifts, is
        // reached only after this registration.
        svgaView.setCallback(this);
        heartFloatView.setStartPointX(DensityUtil.dipToPx(activity, 72.5F));
        heartFloatView.setFixedHeartCanFloat(true);

        com.bumptech.glide.Glide.with(activity).load(anchorBean.getHeadUrl())
                .error(R.mipmap.avatar_default)
                .placeholder(R.mipmap.avatar_default)
                .into(userAvatar);
        focusImage.setVisibility(anchorBean.isIsatte() ? View.GONE : View.VISIBLE);
        userNameText.setText(anchorBean.getNickName());
        attentionText.setText(String.valueOf(anchorBean.getAtteCount()));
        currentNumText.setText(String.valueOf(anchorBean.getOnline()));
        // Cancels any earlier timer so that a repeated setupAnchor leaves a single self-restarting
        // timer running.
        if (countdownTimer != null) countdownTimer.cancel();
        // Runs ten seconds in one-second ticks. onTick does nothing, so the first member-count
        // refresh comes ten seconds after setup and then every ten seconds.
        countdownTimer = new MemberCountTimer(10000, 1000);
        countdownTimer.start();

        guess1Image.setVisibility(View.VISIBLE);
        guess2Image.setVisibility(View.VISIBLE);
        guess3Image.setVisibility(View.VISIBLE);
        guess4Image.setVisibility(View.VISIBLE);

        // Clears the chat before adding the welcome row, so rows from an earlier anchor do not
        // carry over.
        showWelcomeMessage();

        // An existing queue is reused. clearState releases it and sets it to null, so the next
        // setupAnchor builds a fresh one.
        if (giftAnimator == null) giftAnimator = new GiftQueue(getContext());
        GiftQueue giftEffectView = giftAnimator;
        giftEffectView.init(giftContentLayout, 3);
        giftEffectView.setAnimator(new DefaultGiftAnimator());
        ComInAnimationManager.init(context);
        ComInAnimationManager.addGiftContainer(chatJoinLayout);
        // The loaded balance is shown in coinText. showGift and onSpinResult later overwrite that
        // text with the running MyApplication scale.
        presenter.loadBalance(anchorBean, coinText);
    }

    /**
     * Builds, but does not start, a one-second slide of the game layout to the left.
     * onGameSelected starts it, and clearState cancels it and puts translationX back to 0.
     */
    public final void startScrollAnimation() {
        float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Stops 5dp short of a full screen width. On a 1080px screen at density 3 this is 1080 -
        // 15 = 1065, so the layout ends at -1065px with a 15px strip still visible.
        float targetX = screenWidth - PlayerTimeUtils.dpToPx(context, 5.0F);
        scrollAnimator = ObjectAnimator.ofFloat(gameLayout, "translationX", 0f, -targetX);
        scrollAnimator.setDuration(1000);
        scrollAnimator.setRepeatCount(0);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // The unread badge is the only view handled here, by scrolling to the end. Every other
        // registered view is passed to gameListener by id and is ignored while no listener is set.
        if (view.getId() == R.id.rl_news_msg) {
            chatRecycler.smoothScrollToPosition(chatMessages.size());
            return;
        }
        if (gameListener != null) {
            gameListener.onViewClicked(view.getId());
        }
    }

    /**
     * Synchronized on the same monitor as addGift and popGiftSvga, so it sees a consistent queue
     * size.
     */
    public synchronized boolean isGiftQueueEmpty() {
        return pendingGifts.size() == 0;
    }

    /**
     * The flag is set before the asynchronous parse, so calls made meanwhile are dropped. It is
     * cleared only by onError, a malformed URL or onFinished(). After an error the queue is not advanced;
     * waiting files start with the next addGift.
     */
    public final synchronized void playSvga(String fileName) {
        if (svgaPlaying) return;
        svgaPlaying = true;
        SVGAParser parser = SVGAParser.Companion.shareParser();
        try {
            // The file name goes after a slash on the base returned by getInviteCode. A base
            // without a URL scheme makes new URL throw, and the catch below clears the flag again.
            String string = MyApplication.getInviteCode() + "/" + fileName;
            parser.decodeFromURL(new URL(string), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoEntity) {
                    // Success does not clear svgaPlaying. The flag stays set until the animation
                    // ends and onFinished runs.
                    svgaView.setVisibility(View.VISIBLE);
                    com.opensource.svgaplayer.SVGADrawable drawable = new com.opensource.svgaplayer.SVGADrawable(videoEntity);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                }

                @Override
                public void onError() {
                    svgaPlaying = false;
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
            svgaPlaying = false;
        }
    }

    /**
     * Cleanup runs after super.onDestroy. clearState checks each view for null, so it works even
     * if the views were never bound.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearState();
    }


    /**
     * Removes and returns the oldest name, first in first out. An empty queue yields "", and
     * playNextGift checks emptiness first so that "" is never played through it.
     */
    public final synchronized String popGiftSvga() {
        String item = "";
        if (pendingGifts.size() != 0) {
            item = pendingGifts.get(0);
            pendingGifts.remove(0);
        }
        return item;
    }

    /**
     * Tears down what setupAnchor and the message handlers built. Every view is null-checked
     * because the fields stay null until bindRootView runs. The shared MyApplication scale is reset to
     * 0.
     */
    public void clearState() {
        MyApplication.setScale(0);
        if (chatMessages != null) {
            // The size is read before clear so that the removal notice covers every row the
            // adapter still shows. Reading it after clear would report zero rows.
            int clearSize = chatMessages.size();
            chatMessages.clear();
            if (chatAdapter != null) chatAdapter.notifyItemRangeRemoved(0, clearSize);
        }
        if (pendingMessages != null) pendingMessages.clear();
        if (svgaFileNames != null) svgaFileNames.clear();
        if (svgaView != null) {
            svgaView.stopAnimation(true);
            svgaView.setCallback(null);
        }
        // Uses the same monitor as addGift and playSvga, so a gift arriving during teardown cannot
        // see a half-reset queue.
        synchronized (this) {
            pendingGifts.clear();
            svgaPlaying = false;
        }
        ComInAnimationManager.release();
        if (chatJoinLayout != null) chatJoinLayout.removeAllViews();
        if (giftAnimator != null) {
            giftAnimator.release();
            // Setting the field to null makes setupAnchor build a new GiftQueue instead of reusing
            // a released one.
            giftAnimator = null;
        }
        if (giftContentLayout != null) {
            giftContentLayout.removeAllViews();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        unreadCount = 0;
        if (newsCountText != null) newsCountText.setText("");
        if (newsMsgLayout != null) {
            newsMsgLayout.setVisibility(View.GONE);
        }

        if (guess1Image != null) guess1Image.setVisibility(View.GONE);
        if (guess2Image != null) guess2Image.setVisibility(View.GONE);
        if (guess3Image != null) guess3Image.setVisibility(View.GONE);
        if (guess4Image != null) guess4Image.setVisibility(View.GONE);

        if (scrollAnimator != null) scrollAnimator.cancel();

        if (timeText != null) {
            // Puts back the placeholder countdown in green until onRoomStatus sends a real time.
            timeText.setText("--:--");
            timeText.setTextColor(getResources().getColor(R.color.green));
        }
        // Resource 0 clears the bet icon. updateRoomIcon loads it again when a game list arrives.
        if (betImage != null) betImage.setImageResource(0);
        if (gameLayout != null) {
            gameLayout.setTranslationX(0);
        }
    }

    public void setGameListener(GameActionListener listener) {
        this.gameListener = listener;
    }

    /**
     * Acts only when the dialog reports a confirmation with index 1. Any other answer leaves the
     * user in the current room.
     */
    private void openLiveRoom(int aid, boolean isConfirm, Integer index) {
        if (isConfirm && 1 == index) {
            Intent intent = new Intent(context, LiveActivity.class);
            intent.putExtra("aid", aid);
            // The room on screen takes the anchor id in onNewIntent.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

    private void openRecharge(boolean isConfirm, Integer index) {
        if (isConfirm && 1 == index) {
            // The context is cast to Activity, so this requires the fragment's context to be an
            // Activity. Recharge is skipped while that activity is finishing.
            if (!((Activity) context).isFinishing()) IntentLauncher.startRecharge(context);
        }
    }

    /**
     * Runs when the bet confirmation popup answers. It refuses while periodOpen (set by
     * onRoomStatus) is false. It shows the recharge tip when the stored balance is below totalBet.
     * The bet is sent only when gameListener is set.
     */
    private void onBetConfirmed(long totalBet, ChatMessage bean, BetBean<BetLotteryList> params, BetBean<BetBJLList> paramsBjl, boolean isConfirm, Integer index) {
        if (isConfirm) {
            if (!periodOpen) {
                ToastUtil.show(getString(R.string.period_closing_s));
                return;
            }
            // Compares with the locally stored balance and not with the server. With a stored
            // balance of 500 and totalBet 800, the tip is shown and nothing is sent.
            if (PrefsStore.getHuaBalance(context) < totalBet) {
                showRechargeTip();
                return;
            }
            if (gameListener != null) {
                // bean.getType() tells the listener which of params or paramsBjl carries the bet.
                // The reply is routed to onBetResult with the same total.
                gameListener.placeBet(bean.getType(), params, paramsBjl, (code, msg) -> onBetResult(totalBet, code, msg));
            }
        }
    }

    /**
     * On success the stored balance is lowered locally, for example 1000 - 300 leaves 700, and the
     * popup closes. On failure the popup stays open and the message is shown as given.
     */
    private void onBetResult(long totalBet, boolean success, String message) {
        if (success) {
            ToastUtil.show(getString(R.string.bet_success_tip));
            PrefsStore.setHuaBalance(context, PrefsStore.getHuaBalance(context) - totalBet);
            betConfirmPopup.dismiss();
        } else {
            ToastUtil.show(message);
        }
    }

    /**
     * The dialog's answer goes to openRecharge, which opens recharge only on a confirmation with
     * index 1.
     */
    public final void showRechargeTip() {
        CustomDialog dialog = CustomDialog.getInstance(context);
        dialog.showMessage(context.getString(R.string.live_recharge_tip), this::openRecharge);
        dialog.show();
    }

    /**
     * Throws JSONException when isRobot, num, nick, name or code is missing. Both callers catch
     * it, so that gift is dropped. Needs setupAnchor to have created giftAnimator.
     */
    public final void showGift(JSONObject jsonObject) throws Exception {
        String msg2 = "收到礼物>>> " + jsonObject.toString();
        // Robot gifts are dropped before anything changes: no banner, no SVGA, no coin update and
        // no chat row.
        if (jsonObject.getInt("isRobot") == 1) {
            return;
        }
        pendingMessages.clear();

        GiftModel giftModel = new GiftModel();
        int num = jsonObject.getInt("num");
        // Integer division: 47 gifts give a jump combo of 3, and anything under 15 gives 0.
        int jump = num / 15;
        giftModel.setGiftCount(num);
        giftModel.setJumpCombo(jump);
        giftModel.setSendUserName(jsonObject.getString("nick"));
        giftModel.setSendUserId(jsonObject.optInt("uid") + "");
        giftModel.setGiftName(jsonObject.getString("name"));
        giftModel.setGiftId(jsonObject.getString("code"));
        giftModel.setGiftPrice(jsonObject.optInt("price"));
        // price falls back to 0 when absent. The running total kept in MyApplication grows by each
        // price and is shown formatted in the coin field.
        MyApplication.setScale(MyApplication.getScale() + jsonObject.optInt("price"));
        coinText.setText(StringUtils.formatMoney(MyApplication.getScale()));
        // The lambda queues the SVGA effect for this gift's code. It runs whenever GiftQueue
        // invokes it.
        giftAnimator.show(giftModel, () -> playGiftSvga(jsonObject));

        String str = jsonObject.toString() + "";

        ChatMessage message6 = new ChatMessage();
        message6.setRoomState(6);
        message6.setHeadImageUrl("");
        // Builds the row text as "<send_other> <num> <unit_ge><name>", reading num and name from
        // the JSON again.
        message6.setMessage(getString(R.string.send_other) + " " + jsonObject.getInt("num") + " " + getString(R.string.unit_ge) + jsonObject.getString("name"));
        message6.setUserName(MyApplication.getUserName());
        message6.setOtherName(jsonObject.getString("nick"));
        message6.setVipLevel(jsonObject.optInt("vip", 0));
        message6.setMessageType(0);
        pendingMessages.add(message6);

        int oldSize = chatMessages.size();
        chatMessages.addAll(pendingMessages);
        // Inserts at the old size, so only the new row is animated in.
        chatAdapter.notifyItemRangeInserted(Math.max(oldSize, 0), pendingMessages.size());
        chatRecycler.smoothScrollToPosition(chatMessages.size());

    }

    /**
     * A null svgaFileNames turns off every effect. Otherwise the gift code plus ".svga" is queued,
     * so code "1005" queues "1005.svga".
     */
    private void playGiftSvga(JSONObject jsonObject) {
        if (svgaFileNames == null) {
            return;
        }
        try {
            String code = jsonObject.getString("code");
            addGift(code + ".svga");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The coin total is updated before the anchor check, so the spin result is shown even when no
     * anchor is loaded. The chat broadcast and the local row need the anchor.
     */
    @Override
    public void onSpinResult(double scal, int role, String nickName) {
        if (getArguments() != null) {
            anchorBean = getArguments().getParcelable("anchor");
        }
        MyApplication.setScale(MyApplication.getScale() + scal);
        coinText.setText(StringUtils.formatMoney(MyApplication.getScale()));
        if (anchorBean == null) {
            return;
        }
        String nick = PrefsStore.getUserName(activity);
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends the same actionId 17 shape that handleRongMessage turns into a spin row on
            // other clients, with the anchor id, the award role, the prize name and this user's
            // nick and level.
            jsonObject.put("msgId", 0);
            jsonObject.put("actionId", 17);
            JSONObject dataObject = new JSONObject();
            dataObject.put("aid", anchorBean.getId());
            dataObject.put("award", role);
            dataObject.put("name", nickName);
            dataObject.put("nick", nick);
            dataObject.put("vip", PrefsStore.getLiveLevel(activity));
            jsonObject.put("data", dataObject);
            ChatRoomManager.sendText(jsonObject.toString());

            // The local row mirrors the one handleRongMessage builds for action 17, but uses this
            // user's name for both name fields, so the sender sees their own result at once.
            ChatMessage message6 = new ChatMessage();
            message6.setRoomState(6);
            message6.setHeadImageUrl("");
            message6.setMessage(getString(R.string.tv_loop_chat_msg, nickName));
            message6.setUserName(PrefsStore.getUserName(activity));
            message6.setOtherName(nick);
            message6.setVipLevel(PrefsStore.getLiveLevel(activity));
            message6.setMessageType(0);
            pendingMessages.clear();
            pendingMessages.add(message6);

            int oldSize = chatMessages.size();
            chatMessages.addAll(pendingMessages);
            chatAdapter.notifyItemRangeInserted(Math.max(oldSize, 0), pendingMessages.size());
            chatRecycler.smoothScrollToPosition(chatMessages.size());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Files are queued in arrival order. Playback starts here only when nothing is playing;
     * otherwise onFinished() drains the queue one file at a time.
     */
    public final synchronized void addGift(String url) {
        String giftLog = "addGift >>>> " + url;
        // Duplicates are allowed, so two equal gifts play their effect twice.
        pendingGifts.add(url);
        if (!svgaPlaying) {
            playNextGift();
        }
    }

    /**
     * Plays at most one file per call. Later files wait for onFinished, which calls this again.
     */
    public final synchronized void playNextGift() {
        if (isGiftQueueEmpty()) {
            return;
        }
        playSvga(popGiftSvga());
    }

    @Override
    public void onFinished() {
        svgaPlaying = false;
        playNextGift();
    }


    /**
     * Refreshes the member count right away instead of waiting for the next ten-second tick.
     */
    @Override
    public void onClose() {
        fetchMemberCount();
    }

    // Refreshes the member count each time the countdown finishes, then restarts itself
    public class MemberCountTimer extends CountDownTimer {

        public MemberCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Refreshes the count, then super.start() runs the same ten-second countdown again. It
            // keeps repeating until clearState or setupAnchor cancels it.
            fetchMemberCount();
            super.start();
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    public final void fetchMemberCount() {
        // Does nothing without an anchor. The chat room id is "zb" followed by the anchor id, so
        // anchor 123 queries "zb123".
        if (anchorBean == null) return;
        ChatRoomManager.getChatRoomInfo2("zb" + anchorBean.getId(), 0, new RongIMClient.ResultCallback<ChatRoomInfo>() {
            private void updateMemberCount(int memberCount) {
                updateViewers(memberCount);
            }

            @Override
            public void onSuccess(ChatRoomInfo chatRoomInfo) {
                int memberCount = chatRoomInfo.getTotalMemberCount();
                // The result may arrive after the activity started finishing. In that case the
                // update is skipped.
                if (getHostActivity(LiveAnchorFragment.this).isFinishing()) {
                    return;
                }
                // The views are updated on the UI thread, since the chat-room callback may run
                // elsewhere.
                getOwnerActivity(LiveAnchorFragment.this).runOnUiThread(() ->
                        updateMemberCount(memberCount));
            }

            // Errors are ignored, so the count shown stays as it was until the next successful
            // refresh.
            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    /**
     * Both static helpers return the same activity field, which the inner callback uses.
     */
    public static Activity getHostActivity(LiveAnchorFragment fragment) {
        return fragment.activity;
    }

    public static Activity getOwnerActivity(LiveAnchorFragment fragment) {
        return fragment.activity;
    }

    @SuppressLint("SetTextI18n")
    public final void updateViewers(int memberCount) {
        String memberCountString = currentNumText.getText().toString();
        // Skips all work when the new count equals the number currently shown. Text that is not an
        // integer makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(memberCountString) && memberCount == Integer.parseInt(memberCountString)) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        // The cast truncates Math.random() * 10 to an integer from 0 to 9, so each avatar is one
        // of head_0 to head_9, picked anew on every change.
        int identifier1 = getResources().getIdentifier("head_" + (int) (Math.random() * 10), "drawable", activity.getPackageName());
        com.bumptech.glide.Glide.with(context).load(identifier1).into(guess1Image);
        int identifier2 = getResources().getIdentifier("head_" + (int) (Math.random() * 10), "drawable", activity.getPackageName());
        com.bumptech.glide.Glide.with(this)
                .load(identifier2).into(guess2Image);
        int identifier3 = getResources().getIdentifier("head_" + (int) (Math.random() * 10), "drawable", activity.getPackageName());
        com.bumptech.glide.Glide.with(context)
                .load(identifier3).into(guess3Image);
        int identifier4 = getResources().getIdentifier("head_" + (int) (Math.random() * 10), "drawable", activity.getPackageName());
        com.bumptech.glide.Glide.with(this)
                .load(identifier4).into(guess4Image);
        // Room types 2, 3 and 4 show the real count; others show a scaled count
        if (anchorBean.getRoom().getRoomtype() == 2 || anchorBean.getRoom().getRoomtype() == 3 || anchorBean.getRoom().getRoomtype() == 4) {
            currentNumText.setText(memberCount + "");
        } else {
            Random random = new Random();
            // nextInt(99) + 1 gives 1 to 99, so the text is memberCount * 100 plus 0 to 98. For
            // example, 7 members and number 42 show 741.
            int number = random.nextInt(100 - 1) + 1;
            currentNumText.setText((memberCount * 100 + number - 1) + "");
        }
    }


    /**
     * The bottom bar always follows the given visibility. The bet icon and the countdown views
     * follow it only when isReset is true.
     */
    @Override
    public void onAudienceChanged(int visibility, boolean isReset) {
        if (bottomView != null)
            bottomView.setVisibility(visibility);
        if (isReset) {
            if (betImage != null) {
                betImage.setVisibility(visibility);
            }
            if (timeText != null) {
                timeText.setVisibility(visibility);
            }
            if (timeBgImage != null) {
                timeBgImage.setVisibility(visibility);
            }
        }
    }

    /**
     * Appends one row and scrolls to it. Unlike handleRongMessage, it never touches the unread
     * badge.
     */
    @Override
    public void onChatMessage(ChatMessage chatMessage) {
        int oldSize = chatMessages.size();
        chatMessages.add(chatMessage);
        chatAdapter.notifyItemInserted(oldSize);
        chatRecycler.smoothScrollToPosition(chatMessages.size());
    }

    /**
     * Re-reads the argument so that a changed follow state or follower count in the bundle reaches
     * the header.
     */
    public void refreshAttention() {
        if (getArguments() != null) {
            anchorBean = getArguments().getParcelable("anchor");
        }
        if (anchorBean == null) {
            return;
        }
        focusImage.setVisibility(anchorBean.isIsatte() ? View.GONE : View.VISIBLE);
        attentionText.setText(String.valueOf(anchorBean.getAtteCount()));
    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int count, double price) {

    }

    @Override
    public void onResult(boolean success, String message) {

    }

    /**
     * Any exception from parsing or routing, including a failed cast, is caught here. One bad
     * message is skipped and later messages still arrive.
     */
    @Override
    public void onRongMessage(Message msg, int left) {
        String lestCount = left + "";
        try {
            handleRongMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGameListUpdated(GamesBean gamesBean) {
        // A null list hides the bet icon, the countdown and the game icon, and leaves the chat as
        // it is.
        if (gamesBean == null) {
            betImage.setVisibility(View.GONE);
            timeBgImage.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
            gameImage.setVisibility(View.GONE);
            return;
        }
        updateRoomIcon(gamesBean);
        if (chatAdapter != null) {
            List<ChatMessage> newChatList = new ArrayList<>();
            // Rows with roomState 11 are kept only when their room id matches the new room. Every
            // other row is kept. With rows [welcome, bet in 123457, bet in 70103] and new room
            // 70103, the 123457 row is removed.
            for (ChatMessage message : chatMessages) {
                if (message.getRoomState() == 11) {
                    if (message.getRoomId().equals(gamesBean.getRoomId()))
                        newChatList.add(message);
                } else {
                    newChatList.add(message);
                }
            }
            int length = chatMessages.size();
            chatMessages.clear();
            // The whole list is announced as removed and then reinserted, instead of diffed, so
            // every row is rebound.
            chatAdapter.notifyItemRangeRemoved(0, length);
            chatMessages.addAll(newChatList);
            chatAdapter.notifyItemRangeInserted(0, newChatList.size());
        }

    }


    /**
     * Shows the four game widgets and records the game id. A room id without a case keeps whatever
     * icon betImage already had.
     */
    public final void updateRoomIcon(GamesBean bean) {
        betImage.setVisibility(View.VISIBLE);
        timeBgImage.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.VISIBLE);
        gameImage.setVisibility(View.VISIBLE);
        currentGameId = bean.getGameId();
        switch (bean.getRoomId()) {
            case "70103":
                com.bumptech.glide.Glide.with(context)
                        .load(R.mipmap.ic_bjl_03).into(betImage);
                break;
            case "70105":
                com.bumptech.glide.Glide.with(context)
                        .load(R.mipmap.ic_bjl_05).into(betImage);
                break;
            case "70106":
                com.bumptech.glide.Glide.with(context)
                        .load(R.mipmap.ic_bjl_06).into(betImage);
                break;
            // Two room ids share one icon.
            case "123456":
            case "123461":
                com.bumptech.glide.Glide.with(context)
                        .load(R.mipmap.ic_bj_sc).into(betImage);
                break;
            case "123457":
                com.bumptech.glide.Glide.with(context)
                        .load(R.mipmap.ic_xyft).into(betImage);
                break;
            case "123458":
                com.bumptech.glide.Glide.with(context)
                        .load(R.mipmap.ic_js_sc).into(betImage);
                break;
            case "123459":
                com.bumptech.glide.Glide.with(context)
                        .load(R.mipmap.ic_cq_ssc).into(betImage);
                break;
            case "123460":
                com.bumptech.glide.Glide.with(context)
                        .load(R.mipmap.ic_js_ssc).into(betImage);
                break;
            case "130000":
                com.bumptech.glide.Glide.with(context)
                        .load(R.mipmap.ic_game_yxx).into(betImage);
                break;
            case "130001":
                com.bumptech.glide.Glide.with(context)
                        .load(R.mipmap.ic_yfks).into(betImage);
                break;
            case "140000":
                com.bumptech.glide.Glide.with(context)
                        .load(R.mipmap.ic_sd).into(betImage);
                break;
            case "150000":
                com.bumptech.glide.Glide.with(context)
                        .load(R.mipmap.ic_ft).into(betImage);
                break;
            case "160000":
                com.bumptech.glide.Glide.with(context)
                        .load(R.mipmap.ic_lhs).into(betImage);
                break;

        }
    }

    @Override
    public void onGameSelected(GamesBean gamesBean, GameInfo info, boolean playAnimite) {
        currentGameId = gamesBean.getGameId();
        // Game type "61" uses the baccarat card layout. Every other type uses the lottery history
        // list and the sum row.
        boolean isBjl = gamesBean.getGameType().equals("61");
        if (isBjl) {
            historyLayout.setVisibility(View.GONE);
            historyRecycler.setVisibility(View.GONE);
            bjlBetHistoryLayout.setVisibility(View.VISIBLE);
            showBjlResult(info.getData().getParams());
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            // Types "1062" and "1067" stack the history and the sum vertically, and the rest place
            // them side by side.
            historyLayout.setOrientation(gamesBean.getGameType().equals("1062") || gamesBean.getGameType().equals("1067") ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            int inSp = PlayerTimeUtils.dpToPx(context, 15.0F);
            int sp = gamesBean.getGameType().equals("1067") ? PlayerTimeUtils.dpToPx(context, 8.0F) : inSp;
            // Sum-row padding: "1062" gets 0 left and 5dp top, "1067" gets 8dp left, and every
            // other type gets 15dp left.
            historySumLayout.setPadding(gamesBean.getGameType().equals("1062") ? 0 : sp, gamesBean.getGameType().equals("1062") ? PlayerTimeUtils.dpToPx(context, 5.0F) : 0, 0, 0);
            historyRecycler.setVisibility(View.VISIBLE);
            bjlBetHistoryLayout.setVisibility(View.GONE);
            markSixLastImage.setVisibility(gamesBean.getGameType().equals("1067") ? View.VISIBLE : View.GONE);
            plusSignText.setVisibility(gamesBean.getGameType().equals("1067") ? View.VISIBLE : View.GONE);
            GameHistoryAdapter gameHistoryAdapter = new GameHistoryAdapter(context, gamesBean.getGameType(), gamesBean.getRoomId(), true);
            historyRecycler.setAdapter(gameHistoryAdapter);
            List<Integer> pattern = null;
            if (gamesBean.getGameType().equals("1065")) {
                pattern = BetHelper.buildOddsPattern(info.getData().getResult());
            } else if (gamesBean.getGameType().equals("1067")) {
                // For "1067" the last drawn number is shown as the image "ic_six_<n>", set only
                // when there are at least two results. For [3, 12, 25, 31, 40, 44, 7] this loads
                // "ic_six_7".
                if (info.getData().getResult() != null && info.getData().getResult().size() > 1) {
                    markSixLastImage.setImageResource(PlayerTimeUtils.getDrawableId(context, "ic_six_" + String.valueOf(info.getData().getResult().get(info.getData().getResult().size() - 1))));
                }
                // The list handed to the adapter comes from dropLastElement, since the last number
                // already has its own image.
                pattern = BetHelper.dropLastElement(info.getData().getResult());
            } else {
                pattern = info.getData().getResult();
            }
            gameHistoryAdapter.setResults(pattern);
            showLotteryResult(gamesBean, info.getData());
        }

        // The room name follows the same "zh" / "vi" / other rule as bindRootView.
        String firstLetter = MyApplication.getImei();
        // Falls back to the English name when neither "zh" nor "vi" matches.
        String gameName = firstLetter.contains("zh") ? info.getRoomName() : firstLetter.contains("vi") ? info.getRoomNameVn() : info.getRoomNameEn();
        gameNameText.setText(gameName);
        gameIdText.setText(info.getGameId());
        if (playAnimite) {
            scrollAnimator.start();
        }
    }

    /**
     * Room "130000" hides the whole sum row. Otherwise sum, big/small and odd/even start visible
     * and the colour and zodiac labels hidden, and each game type then picks the win entry it
     * reads.
     */
    public final void showLotteryResult(GamesBean gamesBean, GameInfo.DataGameInfo data) {
        if (gamesBean.getRoomId().equals("130000")) {
            historySumLayout.setVisibility(View.GONE);
            return;
        }
        historySumLayout.setVisibility(View.VISIBLE);
        sumText.setVisibility(View.VISIBLE);
        bigSmallText.setVisibility(View.VISIBLE);
        singleDoubleText.setVisibility(View.VISIBLE);
        seBoText.setVisibility(View.GONE);
        zodiacText.setVisibility(View.GONE);
        // Any failure, such as a missing win index or a label that is not found, is only logged.
        // Views already updated keep their new values, and sumText keeps its old value.
        try {
            int sum = 0;
            switch (gamesBean.getGameType()) {
                case "1062":
                    for (WinTypeList item : data.getWinTypeList()) {
                        if (item.getBetType() == 10) {
                            // For "1062" the sum is not added up. It is the first number of the
                            // bet type 10 entry, and the second and third numbers index the two
                            // labels.
                            sum = item.getWinNumList().get(0);
                            String bigSmall = GameLabels.getRankLabels(context).get(item.getWinNumList().get(1));
                            bigSmallText.setText(bigSmall);
                            // The shared highlight rule: a label equal to the "single" or "big"
                            // string gets the big/single background, and anything else gets the
                            // small/double one.
                            bigSmallText.setBackgroundResource(bigSmall.equals(getString(R.string.single)) || bigSmall.equals(getString(R.string.tv_big)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                            String singleDouble = GameLabels.getRankLabels(context).get(item.getWinNumList().get(2));
                            singleDoubleText.setText(singleDouble);
                            singleDoubleText.setBackgroundResource(singleDouble.equals(getString(R.string.single)) || singleDouble.equals(getString(R.string.tv_big)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                        }

                    }
                    break;
                case "1063":
                    for (WinTypeList item : data.getWinTypeList()) {
                        if (item.getBetType() == 6) {
                            String bigSmall = GameLabels.getBallLabels(context).get(item.getWinNumList().get(0));
                            bigSmallText.setText(bigSmall);
                            bigSmallText.setBackgroundResource(bigSmall.equals(getString(R.string.tv_big)) || bigSmall.equals(getString(R.string.single)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                            String singleDouble = GameLabels.getBallLabels(context).get(item.getWinNumList().get(1));
                            singleDoubleText.setText(singleDouble);
                            singleDoubleText.setBackgroundResource(singleDouble.equals(getString(R.string.single)) || singleDouble.equals(getString(R.string.tv_big)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                        }
                    }
                    // Sums every drawn number. For results [1, 5, 9] the row shows 15.
                    for (Integer item : data.getResult()) {
                        sum += item;
                    }
                    break;
                case "1064":
                    for (Integer item : data.getResult()) {
                        sum += item;
                    }
                    for (WinTypeList item : data.getWinTypeList()) {
                        if (item.getBetType() == 4) {
                            // An empty win list for bet type 4 hides the whole sum row and returns
                            // before sumText is set.
                            if (item.getWinNumList().size() == 0) {
                                sumText.setVisibility(View.GONE);
                                bigSmallText.setVisibility(View.GONE);
                                singleDoubleText.setVisibility(View.GONE);
                                return;
                            }
                            // Here the labels are keyed by the win number as a string, not by
                            // position.
                            String bigSmall = GameLabels.getLabelsByCode(context).get(String.valueOf(item.getWinNumList().get(0)));
                            bigSmallText.setText(bigSmall);
                            bigSmallText.setBackgroundResource(bigSmall.equals(getString(R.string.single)) || bigSmall.equals(getString(R.string.tv_big)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                            String singleDouble = GameLabels.getLabelsByCode(context).get(String.valueOf(item.getWinNumList().get(1)));
                            singleDoubleText.setText(singleDouble);
                            // For "1064" the odd/even background tests only "single", unlike the
                            // big/small label above.
                            singleDoubleText.setBackgroundResource(singleDouble.equals(getString(R.string.single)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                        }
                    }
                    break;
                case "1065":
                    for (Integer item : data.getResult()) {
                        sum += item;
                    }
                    // "1065" and "1066" show no big/small label. They read one odd/even code from
                    // bet type 3 or 6 respectively.
                    bigSmallText.setVisibility(View.GONE);
                    for (WinTypeList item : data.getWinTypeList()) {
                        if (item.getBetType() == 3) {
                            String singleDouble = GameLabels.getLabelsByCode(context).get(String.valueOf(item.getWinNumList().get(0)));
                            singleDoubleText.setText(singleDouble);
                            singleDoubleText.setBackgroundResource(singleDouble.equals(getString(R.string.single)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                        }
                    }
                    break;
                case "1066":
                    for (Integer item : data.getResult()) {
                        sum += item;
                    }
                    bigSmallText.setVisibility(View.GONE);
                    for (WinTypeList item : data.getWinTypeList()) {
                        if (item.getBetType() == 6) {
                            String singleDouble = GameLabels.getLabelsByCode(context).get(String.valueOf(item.getWinNumList().get(0)));
                            singleDoubleText.setText(singleDouble);
                            singleDoubleText.setBackgroundResource(singleDouble.equals(getString(R.string.single)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                        }
                    }
                    break;
                case "1067":
                    zodiacText.setVisibility(View.VISIBLE);
                    seBoText.setVisibility(View.VISIBLE);
                    // The last drawn number is shown as the sum
                    sum = data.getResult() != null && data.getResult().size() > 1 ? data.getResult().get(data.getResult().size() - 1) : 0;
                    for (WinTypeList item : data.getWinTypeList()) {
                        if (item.getBetType() == 1) {
                            // Bet type 1 needs exactly two numbers, big/small and then odd/even.
                            // Any other count hides both labels.
                            if (item.getWinNumList() != null && item.getWinNumList().size() == 2) {
                                String bigSmall = GameLabels.getSizeOddEvenLabels(context).get(item.getWinNumList().get(0));
                                bigSmallText.setText(bigSmall);
                                bigSmallText.setBackgroundResource(bigSmall.equals(getString(R.string.tv_big)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                                String singleDouble = GameLabels.getSizeOddEvenLabels(context).get(item.getWinNumList().get(1));
                                singleDoubleText.setText(singleDouble);
                                singleDoubleText.setBackgroundResource(singleDouble.equals(getString(R.string.single)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                            } else {
                                bigSmallText.setVisibility(View.GONE);
                                singleDoubleText.setVisibility(View.GONE);
                            }
                        }
                        if (item.getBetType() == 3) {
                            String zodiacText = GameLabels.getZodiacName(context, item.getWinNumList().get(0));
                            this.zodiacText.setText(zodiacText);
                        }
                        if (item.getBetType() == 4) {
                            String colorText = GameLabels.getColorName(context, item.getWinNumList().get(0));
                            seBoText.setText(colorText);
                            // The colour entry sets both the text and a background drawable chosen
                            // by the same number.
                            int color = GameLabels.getColorDrawable(item.getWinNumList().get(0));
                            seBoText.setBackgroundResource(color);
                        }
                    }
                    break;
            }
            // A game type without a case reaches this with sum still 0, so "0" is shown.
            sumText.setText(String.valueOf(sum));
        } catch (Exception e) {
            LogUtils.d(e.toString());
        }
    }

    /**
     * Each side is a string of the form "<card>-<card>-<card>|<points>". For "12-3-0|5" the points
     * show 5, the first two images use ic_bjl_12 and ic_bjl_3, and the "0" card hides the third
     * image. Fewer parts throw ArrayIndexOutOfBoundsException.
     */
    public final void showBjlResult(BJLParams data) {
        String player = data.getPlayer();
        String[] playerArr = player.split("\\|");
        playerNumText.setText(playerArr[1]);
        String[] playerResultArr = playerArr[0].split("-");
        String playerResult = playerResultArr[0].trim();
        playerImageOne.setImageResource(PlayerTimeUtils.getDrawableId(context, "ic_bjl_" + playerResult));
        playerImageOne.setVisibility(playerResult.equals("0") ? View.GONE : View.VISIBLE);
        String playerResultOne = playerResultArr[1].trim();
        playerImageTwo.setImageResource(PlayerTimeUtils.getDrawableId(context, "ic_bjl_" + playerResultOne));
        playerImageTwo.setVisibility(playerResultOne.equals("0") ? View.GONE : View.VISIBLE);
        String playerResultTwo = playerResultArr[2].trim();
        playerImageThree.setImageResource(PlayerTimeUtils.getDrawableId(context, "ic_bjl_" + playerResultTwo));
        playerImageThree.setVisibility(playerResultTwo.equals("0") ? View.GONE : View.VISIBLE);
        String banker = data.getBanker();
        String[] bankerArr = banker.split("\\|");
        bankerNumText.setText(bankerArr[1]);
        String[] bankerResultArr = bankerArr[0].split("-");
        String bankerResult = bankerResultArr[0].trim();
        bankerImageOne.setImageResource(PlayerTimeUtils.getDrawableId(context, "ic_bjl_" + bankerResult));
        bankerImageOne.setVisibility(bankerResult.equals("0") ? View.GONE : View.VISIBLE);
        String bankerResultOne = bankerResultArr[1].trim();
        bankerImageTwo.setImageResource(PlayerTimeUtils.getDrawableId(context, "ic_bjl_" + bankerResultOne));
        bankerImageTwo.setVisibility(bankerResultOne.equals("0") ? View.GONE : View.VISIBLE);
        String backerResultTwo = bankerResultArr[2].trim();
        bankerImageThree.setImageResource(PlayerTimeUtils.getDrawableId(context, "ic_bjl_" + backerResultTwo));
        bankerImageThree.setVisibility(backerResultTwo.equals("0") ? View.GONE : View.VISIBLE);
    }

    /**
     * colorId goes straight to setTextColor, so it must be a colour value and not a resource id.
     * isOpen controls whether bets are accepted.
     */
    @Override
    public void onRoomStatus(String remainTime, int colorId, boolean isOpen, String gameId) {
        if (timeText != null) {
            timeText.setText(remainTime);
            timeText.setTextColor(colorId);
        }
        this.periodOpen = isOpen;
        this.currentGameId = gameId;
    }

    /**
     * Builds the bet confirmation from a chat row. Type 0 reads the baccarat bet and any other
     * type the lottery bet, so exactly one of params and paramsBjl is non-null.
     */
    @Override
    public void onMessageClick(ChatMessage message) {
        BetBean<BetLotteryList> params = null;
        BetBean<BetBJLList> paramsBjl = null;
        List<Chips> chips = null;
        long totalBet = 0;
        String betGameType = "";
        String betRoomId = "";
        if (message.getType() == 0) {
            paramsBjl = message.getDataBjl();
            betGameType = paramsBjl.getGameType();
            betRoomId = paramsBjl.getRoomId();
            chips = BetHelper.bjlBetToChips(paramsBjl);
            // Adds up every chip of every bet list. Lists with chips [10, 50] and [100] give a
            // total of 160.
            for (BetBJLList list : paramsBjl.getBetList()) {
                for (Integer i : list.getChips()) {
                    totalBet += i;
                }
            }
        } else {
            params = message.getDataLottery();
            betGameType = params.getGameType();
            betRoomId = params.getRoomId();
            chips = BetHelper.lotteryBetToChips(params);
            for (BetLotteryList list : params.getBetList()) {
                for (BetLotteryList.Chips i : list.getChips()) {
                    totalBet += i.getBetPoint();
                }
            }
        }
        // One popup is created and then reused. Later clicks replace its data instead of building
        // a new dialog.
        if (betConfirmPopup == null) {
            betConfirmPopup = PopupBetConfirm.newInstance(chips, betGameType, currentGameId, betRoomId);
        } else {
            betConfirmPopup.setBetData(chips, betGameType, currentGameId, betRoomId);
        }
        long finalTotalBet = totalBet;
        BetBean<BetLotteryList> finalParams = params;
        BetBean<BetBJLList> finalParamsBjl = paramsBjl;
        // The listener is replaced on every click, so a confirmation always uses the totals and
        // data of the last row clicked.
        betConfirmPopup.setConfirmListener((isConfirm, index) ->
                onBetConfirmed(finalTotalBet, message, finalParams, finalParamsBjl, isConfirm, index));
        // A popup that is already added is not shown again, which would fail for a fragment
        // already attached.
        if (!betConfirmPopup.isAdded()) {
            betConfirmPopup.show(getChildFragmentManager(), "popupBetConfirm");
        }
    }

    @Override
    public void onAidClick(int aid) {
        CustomDialog dialog = CustomDialog.getInstance(context);
        // The choice goes to openLiveRoom, which switches room only on a confirmation with index
        // 1.
        dialog.showMessage(context.getString(R.string.jump_live_room), (isConfirm, integer) ->
                openLiveRoom(aid, isConfirm, integer));
        dialog.show();
    }

    @Override
    public void onMessageSent(ChatMessage chatMessage, int messageType) {
        pendingMessages.clear();
        // Type 1 plays only as an entrance animation, type 2 is appended to the chat, and any
        // other type is dropped.
        switch (messageType) {
            case 1:
                addAnimalMessage(chatMessage);
                break;
            case 2:
                pendingMessages.add(chatMessage);
                int oldSize = chatMessages.size();
                chatMessages.addAll(pendingMessages);
                chatAdapter.notifyItemRangeInserted(Math.max(oldSize, 0), pendingMessages.size());
                chatRecycler.smoothScrollToPosition(chatMessages.size());
                break;
            default:
                break;
        }
    }

    @Override
    public void onJsonEvent(JSONObject jsonObject) {
        try {
            // Exceptions from showGift, including missing JSON fields, are printed and that gift
            // is skipped.
            showGift(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole chat with a single system row. It uses the stored system message when it
     * is not empty, and the built-in welcome text otherwise.
     */
    public final void showWelcomeMessage() {
        int clearSize = chatMessages.size();
        chatMessages.clear();
        chatAdapter.notifyItemRangeRemoved(0, clearSize);
        String liveSysMsg = PrefsStore.getLiveSysMsg(activity);
        String systemMsg = TextUtils.isEmpty(liveSysMsg) ? getString(R.string.tv_welcome) : liveSysMsg;
        ChatMessage message = new ChatMessage();
        message.setRoomState(4);
        message.setMessage(systemMsg);
        // roomState 4 with vip level -1 is the same marking that action 0 gives system rows in
        // handleRongMessage.
        message.setVipLevel(-1);
        chatMessages.add(message);
        chatAdapter.notifyItemRangeInserted(0, 1);
    }

    public final void addAnimalMessage(ChatMessage message) {
        // ComInAnimationManager is set up in setupAnchor, which also gives it chatJoinLayout as
        // its container.
        ComInAnimationManager.addAnimalMessage(message);
    }

    public final ChatMessage buildAnchorMessage(JSONObject dataJson) {
        // optString and optInt fill missing fields with "" and 0, so this never throws on a sparse
        // payload.
        ChatMessage message = new ChatMessage();
        message.setRoomState(10);
        message.setOtherName(dataJson.optString("userNick"));
        message.setAnchorNick(dataJson.optString("anchorNick"));
        message.setAid(dataJson.optInt("aid"));
        message.setNum(dataJson.optInt("num"));
        message.setCodeName(dataJson.optString("codeName"));
        return message;
    }

    /**
     * Parses one chat-room message and routes it by actionId. The content must be a TextMessage.
     * Actions 1, 7, 10, 11 and 13, and any unknown actionId, return before the shared append at the end,
     * so they never reach the chat list or the unread badge.
     */
    public void handleRongMessage(Message message) throws Exception {
        pendingMessages.clear();
        ChatMessage chatMessage = new ChatMessage();
        // Content of any other type throws ClassCastException, which onRongMessage catches.
        TextMessage messageContent = (TextMessage) message.getContent();
        String extra = messageContent.getContent();
        // Payloads that are not plain JSON are decoded first
        if (!StringUtils.isJsonText(messageContent.getContent())) {
            // A result that comes back empty drops the message.
            String decoded = StringResolver.resolve("f6abde50", messageContent.getContent());
            if (TextUtils.isEmpty(decoded)) return;
            // The decoded text replaces the message's content, so the JSON parse below reads the
            // decoded form.
            messageContent.setContent(decoded);
        }
        JSONObject originObject = new JSONObject(messageContent.getContent());
        // Every action, even 0, needs a "data" object, or getJSONObject throws and the message is
        // lost.
        JSONObject dataJson = originObject.getJSONObject("data");
        int actionId = originObject.getInt("actionId");
        switch (actionId) {
            case 0:
                chatMessage.setRoomState(4);
                chatMessage.setVipLevel(-1);
                break;
            case 1:
                chatMessage.setRoomState(0);
                // A vip level above 999 marks the row with type 1. Level 1000 qualifies, and 999
                // keeps the default type.
                if (dataJson.getInt("vip") > 999) {
                    chatMessage.setMessageType(1);
                }
                chatMessage.setVipLevel(dataJson.getInt("vip"));
                chatMessage.setOtherName(dataJson.getString("nick"));
                // A join shows only in the entrance animation area. The return skips the chat list
                // and the badge.
                addAnimalMessage(chatMessage);
                return;
            case 2:
                if (dataJson.getInt("vip") > 999) {
                    chatMessage.setMessageType(1);
                }
                chatMessage.setVipLevel(dataJson.getInt("vip"));
                chatMessage.setRoomState(1);
                chatMessage.setOtherName(dataJson.getString("nick"));
                break;
            case 3:
                chatMessage.setRoomState(2);
                chatMessage.setVipLevel(dataJson.getInt("vip"));
                chatMessage.setUserName(dataJson.optString("userName"));
                chatMessage.setOtherName(dataJson.optString("nick"));
                break;
            case 4:
                chatMessage.setRoomState(-3);
                chatMessage.setOtherName(dataJson.getString("nick"));
                chatMessage.setVipLevel(dataJson.getInt("vip"));
                break;
            case 6:
                chatMessage.setRoomState(-1);
                chatMessage.setHeadImageUrl("");
                // Bad words are masked with "*" only when SensitiveWordFilter has an instance.
                // Otherwise the text is shown as sent.
                chatMessage.setMessage(SensitiveWordFilter.instance != null ? SensitiveWordFilter.filter(
                        dataJson.getString("msg"), SensitiveWordFilter.pattern, "*") : dataJson.getString("msg"));
                chatMessage.setUserName(dataJson.getString("userName"));
                chatMessage.setOtherName(dataJson.getString("nick"));
                chatMessage.setVipLevel(dataJson.getInt("vip"));
                chatMessage.setMessageType(0);
                break;
            case 7:
                // showGift clears pendingMessages and appends its own gift row, so the return
                // avoids adding a second, empty row.
                showGift(dataJson);
                return;
            case 10:
            case 11:
                // Carry no chat row of their own: dropped like unknown actions
                return;
            case 13:
                JSONObject roomJson = dataJson.optJSONObject("room");
                // Requires anchorBean, which only setupAnchor, onSpinResult or
                // refreshAttention load.
                RoomBean room = anchorBean.getRoom();
                // A missing room object throws here, before anything is changed. The exception
                // ends in onRongMessage.
                Objects.requireNonNull(roomJson);
                // The new room type changes how updateViewers shows the count on its next run.
                room.setRoomtype(roomJson.optInt("roomtype"));
                anchorBean.getRoom().setValue(roomJson.optString("value"));
                if (gameListener != null) {
                    gameListener.onRoomUpdated();
                }
                return;
            case 15:
                // The row built from the payload replaces the empty chatMessage created above.
                chatMessage = buildAnchorMessage(dataJson);
                break;
            case 17:
                // Drops the first apiPrefix.length() - 1 characters of nick; for example, a
                // 4-character prefix removes 3. A shorter nick makes substring throw, which
                // onRongMessage catches, and the message is lost.
                String otherName = dataJson.optString("nick").substring(ApiConfig.apiPrefix.length() - 1);
                // roomState 6 matches the local spin row that onSpinResult builds, so senders and
                // watchers see the same kind of row.
                chatMessage.setRoomState(6);
                chatMessage.setHeadImageUrl("");
                chatMessage.setMessage(getString(R.string.tv_loop_chat_msg, dataJson.optString("name")));
                chatMessage.setUserName(otherName);
                chatMessage.setOtherName(dataJson.optString("nick"));
                chatMessage.setVipLevel(dataJson.optInt("vip"));
                chatMessage.setMessageType(0);
                break;
            default:
                return;
        }
        // The position is checked before inserting. A user who was at the bottom is carried down
        // to the new row, and a user who had scrolled up is left in place.
        boolean atBottom = PlayerTimeUtils.isAtBottom(chatRecycler);
        pendingMessages.add(chatMessage);
        int oldSize = chatMessages.size();
        chatMessages.addAll(pendingMessages);
        chatAdapter.notifyItemRangeInserted(Math.max(oldSize, 0), pendingMessages.size());

        if (atBottom) {
            unreadCount = 0;
            chatRecycler.smoothScrollToPosition(chatMessages.size());
            newsMsgLayout.setVisibility(View.GONE);
        } else {
            // A user who had scrolled up sees the badge grow. With two unread rows, this message
            // makes it 3.
            unreadCount++;
            newsMsgLayout.setVisibility(View.VISIBLE);
            newsCountText.setText(String.valueOf(unreadCount));
        }
    }

    /**
     * Implemented by the host and set through setGameListener. With no listener set, clicks, room
     * updates and bets are dropped.
     */
    public interface GameActionListener {
        void onViewClicked(int viewId);

        void onRoomUpdated();

        /**
         * onMessageClick always passes exactly one non-null bet, chosen by type. The callback's
         * result goes to onBetResult, which updates the stored balance on success.
         */
        void placeBet(int type, BetBean<BetLotteryList> lotteryParams, BetBean<BetBJLList> bjlParams, ResultCallback<String> callback);

        void onPeriodEnd();
    }
}
