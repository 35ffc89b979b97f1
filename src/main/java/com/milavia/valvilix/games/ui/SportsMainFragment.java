/*
 * Shows a full-screen sports betting dialog. A period tab (in-play, today, early, parlay) loads
 * that period's sport categories, the first category loads its match groups, and tapping a group
 * loads its matches into the bet list. Each selection is kept in `slips` as a pair of indexes, one
 * into `sports` and one into that group's match list. Adapter callbacks add, replace or clear
 * selections and open the bet-slip dialog, whose own callbacks report success, balance requests or
 * dismissal back here. While a group is open, RefreshTimer reloads it every 30 seconds, and
 * network replies update shared fields such as periodId, sports, slips and selectedIndex.
 */
package com.milavia.valvilix.games.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.baselibrary.bean.BaseRes;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.beans.BallsBean;
import com.milavia.valvilix.beans.BetMatch;
import com.milavia.valvilix.beans.BetSelections;
import com.milavia.valvilix.beans.DaysBean;
import com.milavia.valvilix.beans.MatchBean;
import com.milavia.valvilix.beans.OddBean;
import com.milavia.valvilix.beans.ResMatchList;
import com.milavia.valvilix.beans.SlipSport;
import com.milavia.valvilix.beans.SportBean;
import com.milavia.valvilix.beans.SportLive;
import com.milavia.valvilix.games.adapter.DaysAdapter;
import com.milavia.valvilix.games.adapter.SportBallsAdapter;
import com.milavia.valvilix.games.adapter.SportBetAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.widget.StatusControlLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valvilix.player.SportVideoPlayer;

import app.core.base.callback.ResultCallback;
import app.bet.callback.OddsCallback;
import app.game.common.BetHelper;
import app.game.common.PrefsStore;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;
import app.net.request.RequestBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class SportsMainFragment extends DialogFragment implements View.OnClickListener, SportBallsAdapter.OnSportTypeClickListener, DaysAdapter.OnDaySelectedListener, SportBetAdapter.OnSportBetListener, OddsCallback, BetSportFragment.BetListener, BetSportSuccess.DismissListener, SportVideoPlayer.OnViewCloseListener {

    public TextView inPlayButton, todayButton, earlyButton, parlayButton;
    /**
     * periodId is one of "INPLAY", "TODAY", "EARLY" or "PARLAY", as set by selectPeriodTab.
     * sportCategoryId and marketGroupId come from the chosen entry in balls and go into every
     * match list request.
     */
    public String periodId = "INPLAY", sportCategoryId, marketGroupId;
    /**
     * A dateOffset of -100 means no date: both match list builders leave the field unset. sortType
     * is 2 for competition order and 1 for time order (see applySort). oddsType is 2 HK, 1 Euro, 3
     * Malay and 4 Indo (see applyOddsType).
     */
    public int dateOffset = -100, sortType = 2, oddsType = 2;
    public RecyclerView daysRecyclerView, betRecyclerView;
    public List<BallsBean> balls;
    public List<DaysBean> days;
    public SportBallsAdapter ballsAdapter;
    public DaysAdapter daysAdapter;
    public SportBetAdapter betAdapter;
    public Context context;
    /**
     * Match groups shown by betAdapter. A slip's first position indexes this list, so replacing
     * the list in loadMatches also clears slips.
     */
    public List<SportBean> sports;
    /**
     * Index in sports of the group that RefreshTimer reloads. Only the non-parlay paths of
     * loadMatches, loadMatchList and onShowDetails change it.
     */
    public int selectedIndex;
    public RefreshTimer refreshTimer;
    /**
     * Current selections. Each remembers the group index and match index it was built from, so its
     * positions only hold while sports keeps the same order. refreshSlips rechecks them after each
     * group reload.
     */
    public List<SlipSport> slips;
    public SportVideoPlayer videoPlayer;
    public BetSportFragment betSportFragment;
    public BetSportSuccess betSuccessFragment;
    public OpenBetsFragment openBetsFragment;
    /**
     * Last balance from the moneyIn reply or from onBetSuccess. It is passed to the bet-slip
     * dialog whenever that dialog is opened or updated.
     */
    public double balance;
    public List<SportLive> liveStreams;
    public StatusControlLayout statusLayout;
    public RadioButton hkOddsButton, euroOddsButton, malayOddsButton, indoOddsButton, sortByCompetitionButton, sortByTimeButton;
    public LinearLayout sportMenuView;
    /**
     * Told false when the video player is shown, and true when the player closes or this dialog is
     * dismissed.
     */
    public OnSportsVisibilityListener visibilityListener;

    @Override
    public void onBetCleared() {
        // Removing at i and then decrementing keeps the loop on index 0. With three slips it
        // removes three times and leaves the list empty. The size checks skip resetting a slip
        // whose group or match is gone after a reload, but that slip is still removed.
        for (int i = 0; i < slips.size(); i++) {
            SlipSport sport = slips.get(i);
            if (sport.getPositionOne() < sports.size()) {
                if (sport.getPositionTwo() < sports.get(sport.getPositionOne()).getMatchMobileResult().getData().size()) {
                    MatchBean matchBean = sports.get(sport.getPositionOne()).getMatchMobileResult().getData().get(sport.getPositionTwo());
                    BetHelper.resetOddsStatus(matchBean.getOddsMap());
                }
            }
            slips.remove(i--);
        }
        betAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSlipRemoved(int positionOne, int positionTwo) {
        // Resets every odd of the slip's match only while both indexes still fit the current data.
        // The slips list itself is not changed here.
        if (positionOne < sports.size() && positionTwo < sports.get(positionOne).getMatchMobileResult().getData().size()) {
            MatchBean matchBean = sports.get(positionOne).getMatchMobileResult().getData().get(positionTwo);
            BetHelper.resetOddsStatus(matchBean.getOddsMap());
        }
        betAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBetSuccess(double newBalance, BetSelections betSelections) {
        // Closes the slip dialog, then copies the odds the server confirmed into each slip, looked
        // up by outcome id in the returned selections map.
        balance = newBalance;
        if (betSportFragment != null) {
            betSportFragment.dismissAllowingStateLoss();
        }
        Map<String, BetMatch> selectionsMap = betSelections.getSelections();
        if (selectionsMap != null) {
            for (SlipSport slipSport : slips) {
                BetMatch betMatch = selectionsMap.get(slipSport.getOutcomeId());
                slipSport.setOdds(betMatch.getOdds());
            }
        }
        // Creates the success dialog once and reuses it with new data later. The isAdded check
        // keeps show() from running on an instance that is already on screen.
        if (betSuccessFragment == null) {
            betSuccessFragment = BetSportSuccess.newInstance(betSelections, slips);
        } else {
            betSuccessFragment.setBetInfo(betSelections, slips);
        }
        betSuccessFragment.setListener(this);
        if (!betSuccessFragment.isAdded()) {
            betSuccessFragment.show(getChildFragmentManager(), "betSportSuccess");
        }
    }

    @Override
    public void onReset() {
        // Closes this whole dialog, which runs onDismiss: the timer stops and the moneyOut request
        // is sent.
        dismissAllowingStateLoss();
    }

    @Override
    public void fetchBalance(ResultCallback<Double> callback) {
        // The slip dialog asks for a fresh balance. The reply also overwrites this fragment's
        // balance field inside fetchBalance2.
        fetchBalance2(callback);
    }

    @Override
    public void onOddAdded(int positionOne, int positionTwo, MatchBean matchBean, OddBean oddBean) {
        // The built slip is used only for its group and match indexes. Any slip for the same match
        // is removed, and the new slip is not added, so that match ends up with no selection.
        SlipSport slipSport = BetHelper.buildSlipSport(positionOne, positionTwo, matchBean, oddBean);
        for (Iterator<SlipSport> iterator = slips.iterator(); iterator.hasNext(); ) {
            SlipSport sportBean = iterator.next();
            if (sportBean.getPositionOne() == slipSport.getPositionOne() && sportBean.getPositionTwo() == slipSport.getPositionTwo())
                iterator.remove();
        }
    }

    @Override
    public void onOddRemoved(int positionOne, int positionTwo, MatchBean matchBean, OddBean oddBean) {
        // removeSlipsAt empties slips, so after the add the list holds only this one selection.
        removeSlipsAt(positionOne, positionTwo);
        SlipSport slipSport = BetHelper.buildSlipSport(positionOne, positionTwo, matchBean, oddBean);
        slips.add(slipSport);
        // The group row's view holder exists only while the row is on screen. Otherwise there is
        // nothing to redraw, and the row picks up the reset odds when it is next bound.
        SportBetAdapter.ViewHolder holder = (SportBetAdapter.ViewHolder) betRecyclerView.findViewHolderForAdapterPosition(positionOne);
        if (holder != null) {
            holder.childAdapter.notifyItemChanged(positionTwo, "reset");
        }
        // Creates the slip dialog once and refreshes it with setBetInfo afterwards. isAdded
        // prevents a second show() while it is open.
        if (betSportFragment == null) {
            betSportFragment = BetSportFragment.newInstance(slips, periodId, balance);
        } else {
            betSportFragment.setBetInfo(slips, periodId, balance);
        }
        betSportFragment.setListener(this);
        if (!betSportFragment.isAdded()) {
            betSportFragment.show(getChildFragmentManager(), "betSportFragment");
        }
    }

    @Override
    public void onOddUpdated(int positionOne, int positionTwo, MatchBean matchBean, OddBean oddBean) {
        SlipSport slipSport = BetHelper.buildSlipSport(positionOne, positionTwo, matchBean, oddBean);
        // Replaces any earlier slip for the same group and match, so each match keeps at most one
        // slip.
        for (Iterator<SlipSport> iterator = slips.iterator(); iterator.hasNext(); ) {
            SlipSport sportBean = iterator.next();
            if (sportBean.getPositionOne() == slipSport.getPositionOne() && sportBean.getPositionTwo() == slipSport.getPositionTwo())
                iterator.remove();
        }
        slips.add(slipSport);
        // The slip dialog opens only once three or more matches are selected. For example, adding
        // a second match returns here, and adding a third opens or refreshes the dialog.
        if (slips.size() < 3) return;
        if (betSportFragment == null) {
            betSportFragment = BetSportFragment.newInstance(slips, periodId, balance);
        } else {
            betSportFragment.setBetInfo(slips, periodId, balance);
        }
        betSportFragment.setListener(this);
        if (!betSportFragment.isAdded()) {
            betSportFragment.show(getChildFragmentManager(), "betSportFragment");
        }
    }

    @Override
    public void onLoadChildren(SportBean sportBean, int position, ResultCallback<Integer> callback) {
        // Called when a group row needs its matches. Passing true scrolls the list to that row
        // before the request goes out.
        loadMatchList(sportBean, position, callback, true);
    }

    @Override
    public void onDismissed() {
        // Dismissing the success dialog clears every slip and resets the odds of the matches they
        // pointed to.
        onBetCleared();
    }

    // Reloads the opened sport's matches each time the countdown ends, then restarts itself
    public class RefreshTimer extends CountDownTimer {

        /**
         * onTick does nothing, so only the finish, every millisInFuture, has an effect.
         */
        public RefreshTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            // The bound check covers a sports list that shrank since the index was set. The empty
            // callback ignores the result, and false keeps the list from scrolling under the user.
            if (selectedIndex < sports.size()) {
                loadMatchList(
                        sports.get(selectedIndex),
                        selectedIndex,
                        (success, data) -> {
                        }, false
                );
            }
            // Restarts whether or not a reload was sent, so the timer runs until something cancels
            // it.
            start();
        }
    }

    /**
     * Builds the same request as loadMatches but passes the group's matchIds, then reads only the
     * first group in the reply. The reply's ids and matches are copied into the existing sports
     * entry rather than replacing the list, so every other group keeps its index and slips stay
     * valid.
     */
    public final void loadMatchList(SportBean sportBean, int position, ResultCallback<Integer> callback, boolean openStatus) {
        if (openStatus) betRecyclerView.scrollToPosition(position);
        ResMatchList matchList = new ResMatchList();
        matchList.setPeriodId(periodId);
        matchList.setSortType(sortType);
        // -100 leaves the date out of the request.
        if (dateOffset != -100) matchList.setDateOffset(dateOffset);
        matchList.setHighlight(false);
        matchList.setMarketGroupId(marketGroupId);
        matchList.setSportCategoryId(sportCategoryId);
        matchList.setOddsType(oddsType);
        matchList.setTournamentIds(new ArrayList<>());
        matchList.setMatchIds(sportBean.getMatchIds());
        // The path is resolved against sportsUrl. loadMatches posts to the same endpoint.
        JsonRequestBuilder builder = ApiClient.getInstance().postLanguageRequest(ConstantsUtil.sportsUrl, "h5/matchList");
        builder.setBody(new Gson().toJson(matchList));
        builder.withContext(getContext());
        builder.enqueue(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    String body = responseBody.string();
                    Type type = new TypeToken<BaseRes<List<SportBean>>>() {
                    }.getType();
                    BaseRes<List<SportBean>> res = new Gson().fromJson(body, type);
                    // The callback reports success with 0 before the new data is applied. A reply
                    // with any code other than 0 reaches no callback at all.
                    if (res.getCode() == 0) {
                        if (callback != null) {
                            callback.onResult(true, 0);
                        }
                        List<SportBean> data = res.getData();
                        if (data != null && data.size() > 0) {
                            SportBean sportBeans = data.get(0);
                            // Outside parlay, this group becomes the only open one, and the timer
                            // is restarted so the next refresh comes 30 seconds after this load.
                            // In parlay, the group is opened beside the others and the timer is
                            // untouched.
                            if (!periodId.equals("PARLAY")) {
                                refreshTimer.cancel();
                                selectedIndex = position;
                                for (int i = 0; i < sports.size(); i++) {
                                    sports.get(i).setOpenCheck(false);
                                }
                                refreshTimer.start();
                            }
                            sports.get(position).setOpenCheck(true);
                            sports.get(position).setMatchIds(sportBeans.getMatchIds());
                            sports.get(position).setId(sportBeans.getId());
                            sports.get(position).setMatchMobileResult(sportBeans.getMatchMobileResult());
                            // Revalidates slips against the new matches and rebinds the list.
                            refreshSlips();
                        }
                    }
                } catch (Exception e) {
                    // A read or parse failure, including a missing data field, reports false with
                    // -1.
                    String message = "postMatchList--->" + e.getMessage();
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onResult(false, -1);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                String message = "postMatchList--->" + throwable.getMessage();
                if (callback != null) {
                    callback.onResult(false, -1);
                }
            }
        });
    }

    /**
     * Posts session id, user id and token to the moneyOut path, with MyApplication.getImei() as
     * its first segment. The reply body is read and discarded. onDismiss is the only caller.
     */
    public final void sendMoneyOut() {
        JsonObject json = new JsonObject();
        json.addProperty("session_id", MyApplication.getSessionId());
        json.addProperty("user_id", PrefsStore.getUserId(context));
        json.addProperty("tk", MyApplication.getToken());
        JsonRequestBuilder builder = ApiClient.getInstance().postLanguageRequest(ConstantsUtil.outApiUrl, "/" + MyApplication.getImei() + "/sportsapi/Values/moneyOut");
        builder.setBody(new Gson().toJson(json));
        builder.enqueue(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    responseBody.string();
                } catch (Exception e) {
                    String message = "moneyIn--->" + e.getMessage();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                String message = "moneyIn--->" + throwable.getMessage();
            }
        });
    }

    /**
     * Posts the same body as sendMoneyOut to the moneyIn path. The call counts as a success only
     * when the reply code is 20000 and an "et" object is present. Every other outcome, including a
     * parse error or a network error, reports false with 0.0.
     */
    public final void fetchBalance2(ResultCallback<Double> callback) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("session_id", MyApplication.getSessionId());
        jsonObject.addProperty("user_id", PrefsStore.getUserId(context));
        jsonObject.addProperty("tk", MyApplication.getToken());
        JsonRequestBuilder builder = ApiClient.getInstance().postLanguageRequest(ConstantsUtil.outApiUrl, "/" + MyApplication.getImei() + "/sportsapi/Values/moneyIn");
        builder.setBody(new Gson().toJson(jsonObject));
        builder.enqueue(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    String body = responseBody.string();
                    JSONObject obj = new JSONObject(body);
                    if (obj.optInt("code") == 20000) {
                        JSONObject jsonObject1 = obj.optJSONObject("et");
                        if (jsonObject1 != null) {
                            // org.json's optDouble returns NaN when "balance" is absent, and that
                            // NaN would be stored and reported as a success.
                            balance = jsonObject1.optDouble("balance");
                            if (callback != null) {
                                callback.onResult(true, balance);
                            }
                        } else if (callback != null) {
                            callback.onResult(false, 0.0);
                        }
                    } else if (callback != null) {
                        callback.onResult(false, 0.0);
                    }
                } catch (Exception e) {
                    String message = "moneyIn--->" + e.getMessage();
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onResult(false, 0.0);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                String message = "moneyIn--->" + throwable.getMessage();
                if (callback != null) {
                    callback.onResult(false, 0.0);
                }
            }
        });
    }

    @Override
    public void onWatchVideo(MatchBean matchBean) {
        videoPlayer.setVisibility(View.VISIBLE);
        // Passes the three stream urls that applyLiveStreams copied onto the match.
        videoPlayer.setLineUrls(matchBean.getUrlOne(), matchBean.getUrlTwo(), matchBean.getUrlThree());
        if (visibilityListener != null) visibilityListener.onVisibilityChanged(false);
    }

    @Override
    public void onViewClosed() {
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    public interface OnSportsVisibilityListener {
        void onVisibilityChanged(boolean showing);
    }

    public final void loadLiveUrls() {
        // Runs only for the in-play period; other periods leave liveStreams as it was.
        if (periodId.equals("INPLAY")) {
            ApiClient.getInstance().getRawRequest("https://live.example/api/FootBall/GetLiveUrl").enqueue(new ResponseCallback<ResponseBody>() {
                @Override
                public void onSuccess(ResponseBody responseBody) {
                    try {
                        String body = responseBody.string();
                        Type type = new TypeToken<BaseRes<List<SportLive>>>() {
                        }.getType();
                        BaseRes<List<SportLive>> res = new Gson().fromJson(body, type);
                        // This service marks success with code 1, unlike the 0 checked by the
                        // match, date and category replies.
                        if (res.getCode() == 1) {
                            liveStreams = res.getData();
                            applyLiveStreams();
                        }
                    } catch (Exception e) {
                        String message = "footBallLiveUrl--->" + e.getMessage();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    String message = "footBallLiveUrl--->" + throwable.getMessage();
                }
            });
        }
    }

    // Marks the opened sport's matches that have a live stream and stores their stream urls
    public final void applyLiveStreams() {
        if (liveStreams != null && liveStreams.size() != 0) {
            // Only the open group, selectedIndex, is scanned. A match qualifies on an equal id, or
            // on both team names matching. When several streams qualify, the last one in the list
            // sets the urls.
            for (int i = 0; i < sports.get(selectedIndex).getMatchMobileResult().getData().size(); i++) {
                for (int j = 0; j < liveStreams.size(); j++) {
                    MatchBean matchBean = sports.get(selectedIndex).getMatchMobileResult().getData().get(i);
                    SportLive live = liveStreams.get(j);
                    if (matchBean.getMatchId().equals(live.getOtherid())
                            || matchBean.getHomeTeamName().equals(live.getHome()) && matchBean.getAwayTeamName().equals(live.getAway())) {
                        matchBean.setVideo(true);
                        matchBean.setUrlOne(live.getPushurl1());
                        matchBean.setUrlTwo(live.getPushurl2());
                        matchBean.setUrlThree(live.getPushurl3());
                    }
                }
            }
            // Hands over the whole list so every row rebinds with the video flags.
            betAdapter.setSportBeans(sports);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because initViews and the later handlers read it.
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sports_main_layout, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        // The fragment is shown as a dialog, so a dialog exists here; requireNonNull fails fast if
        // it does not.
        Objects.requireNonNull(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // Lets the content lay out under the system bars, matching the full-screen dialog
            // style.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    public final void initViews(View view) {
        // The lists must exist before selectPeriodTab below issues requests whose callbacks fill
        // them.
        balls = new ArrayList<>();
        days = new ArrayList<>();
        sports = new ArrayList<>();
        slips = new ArrayList<>();

        view.findViewById(R.id.btn_close_view).setOnClickListener(this::onCloseClick);
        inPlayButton = view.findViewById(R.id.btn_inPlay);
        inPlayButton.setOnClickListener(this);
        todayButton = view.findViewById(R.id.btn_today);
        todayButton.setOnClickListener(this);
        earlyButton = view.findViewById(R.id.btn_early);
        earlyButton.setOnClickListener(this);
        parlayButton = view.findViewById(R.id.btn_parlay);
        parlayButton.setOnClickListener(this);
        videoPlayer = view.findViewById(R.id.video_player);
        videoPlayer.setOnViewCloseListener(this);

        view.<ImageView>findViewById(R.id.btn_menu).setOnClickListener(this::onMenuClick);

        RecyclerView ballsRecyclerView = view.findViewById(R.id.balls_recycler_view);
        daysRecyclerView = view.findViewById(R.id.days_recycler_view);
        betRecyclerView = view.findViewById(R.id.recycler_view);
        sportMenuView = view.findViewById(R.id.sport_menu_view);
        // A click listener makes the menu panel consume taps, so they do not fall through to the
        // list beneath the open menu.
        sportMenuView.setOnClickListener(v -> {
        });
        view.findViewById(R.id.btn_close_menu).setOnClickListener(this::onCloseMenuClick);
        RadioGroup oddsTypeGroup = view.findViewById(R.id.odd_type_group);
        hkOddsButton = view.findViewById(R.id.hk_odds);
        euroOddsButton = view.findViewById(R.id.euro_odds);
        malayOddsButton = view.findViewById(R.id.malay_odds);
        indoOddsButton = view.findViewById(R.id.indo_odds);
        RadioGroup eventSortGroup = view.findViewById(R.id.event_sort_group);
        sortByCompetitionButton = view.findViewById(R.id.sort_by_competition);
        sortByTimeButton = view.findViewById(R.id.sort_by_time);

        view.findViewById(R.id.btn_open_bets).setOnClickListener(this);

        statusLayout = view.findViewById(R.id.status_layout);

        ballsRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        ballsAdapter = new SportBallsAdapter(context);
        ballsAdapter.setListener(this);
        ballsRecyclerView.setAdapter(ballsAdapter);

        LinearLayoutManager manager2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        daysRecyclerView.setLayoutManager(manager2);
        daysAdapter = new DaysAdapter(context);
        daysAdapter.setListener(this);
        daysRecyclerView.setAdapter(daysAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        betRecyclerView.setLayoutManager(manager);
        betAdapter = new SportBetAdapter(context,getChildFragmentManager());
        betAdapter.setOnBetItemClickListener(this);
        betAdapter.setListener(this);
        betRecyclerView.setAdapter(betAdapter);

        // Changing either radio group reloads the matches, which also clears slips.
        oddsTypeGroup.setOnCheckedChangeListener(this::onOddsTypeChanged);
        eventSortGroup.setOnCheckedChangeListener(this::onSortChanged);

        // Lasts 30 seconds, with a one-second tick that is ignored. The timer is created before
        // selectPeriodTab because loadMatches and the parlay tab cancel it.
        refreshTimer = new RefreshTimer(30 * 1000, 1000);
        // Starts on the in-play tab, which loads its sport categories and then the first
        // category's matches.
        selectPeriodTab(0);
        //初始化余额
        fetchBalance2((success, data) -> {

        });
    }

    private void onMenuClick(View view) {
        sportMenuView.setVisibility(View.VISIBLE);
    }

    private void onCloseMenuClick(View view) {
        sportMenuView.setVisibility(View.GONE);
    }

    private void onOddsTypeChanged(RadioGroup group, int checkedId) {
        applyOddsType(checkedId);
    }

    private void onSortChanged(RadioGroup group, int checkedId) {
        applySort(checkedId);
    }

    public static SportsMainFragment newInstance() {
        Bundle args = new Bundle();
        SportsMainFragment fragment = new SportsMainFragment();
        // Sets a bottom-dialog style before the fragment is shown. The argument bundle is left
        // empty.
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_Bottom);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reloads the whole category. The old groups, and the slips that point into them, are cleared
     * first, and the timer is stopped so it cannot reload a group from the old list. An empty
     * matchIds list asks for the category's groups rather than one group's matches.
     */
    public final void loadMatches() {
        betRecyclerView.scrollToPosition(0);
        statusLayout.showLoading();
        betRecyclerView.setVisibility(View.GONE);
        sports.clear();
        betAdapter.notifyDataSetChanged();
        slips.clear();
        refreshTimer.cancel();
        ResMatchList matchList = new ResMatchList();
        matchList.setPeriodId(periodId);
        matchList.setSortType(sortType);
        if (dateOffset != -100) matchList.setDateOffset(dateOffset);
        matchList.setHighlight(false);
        matchList.setMarketGroupId(marketGroupId);
        matchList.setSportCategoryId(sportCategoryId);
        matchList.setOddsType(oddsType);
        matchList.setTournamentIds(new ArrayList<>());
        matchList.setMatchIds(new ArrayList<>());
        String json = new Gson().toJson(matchList);
        JsonRequestBuilder builder = ApiClient.getInstance().postLanguageRequest(ConstantsUtil.sportsUrl, "h5/matchList");
        builder.setBody(json);
        builder.withContext(getContext());
        builder.enqueue(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                statusLayout.hide();
                betRecyclerView.setVisibility(View.VISIBLE);
                try {
                    String body = responseBody.string();
                    Type type = new TypeToken<BaseRes<List<SportBean>>>() {
                    }.getType();
                    BaseRes<List<SportBean>> res = new Gson().fromJson(body, type);
                    if (res.getCode() == 0) {
                        // Replaces the list object itself. If the reply's data is null, the size
                        // checks below throw and the catch shows the error state.
                        sports = res.getData();
                        // Outside parlay, the first group is the open one and the one refreshed.
                        // In parlay, every group starts closed and selectedIndex keeps its old
                        // value.
                        if (!periodId.equals("PARLAY")) {
                            selectedIndex = 0;
                            for (int i = 0; i < sports.size(); i++) {
                                sports.get(i).setOpenCheck(i == selectedIndex);
                            }
                        }
                        betAdapter.setFilter(sportCategoryId, periodId);
                        betAdapter.setSportBeans(sports);
                        if (sports.size() == 0) {
                            statusLayout.showEmpty();
                            betRecyclerView.setVisibility(View.GONE);
                            return;
                        }
                        loadLiveUrls();
                        // Started for every period once the list is not empty.
                        refreshTimer.start();
                    }
                } catch (Exception e) {
                    String message = "matchList--->" + e.getMessage();
                    e.printStackTrace();
                    statusLayout.showError();
                    betRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                statusLayout.showError();
                String message = "matchList--->" + throwable.getMessage();
            }
        });
    }

    /**
     * Used for early and parlay. The first returned day becomes dateOffset. This request and
     * loadBallsForPeriod's run independently, so the first matches request includes that offset
     * only if this reply arrived first.
     */
    public final void loadBetDates() {
        days.clear();
        daysAdapter.notifyDataSetChanged();
        RequestBuilder requestBuilder = ApiClient.getInstance().getLanguageRequest(ConstantsUtil.sportsUrl, "h5/betDate");
        requestBuilder.addParam("period", periodId);
        requestBuilder.withContext(getContext());
        requestBuilder.enqueue(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    String body = responseBody.string();
                    Type type = new TypeToken<BaseRes<List<DaysBean>>>() {
                    }.getType();
                    BaseRes<List<DaysBean>> res = new Gson().fromJson(body, type);
                    if (res.getCode() == 0) {
                        days = res.getData();
                        daysAdapter.setDays(days);
                        if (days != null && days.size() > 0) {
                            dateOffset = days.get(0).getDateOffset();
                        }
                    }
                } catch (Exception e) {
                    String message = "betDate--->" + e.getMessage();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                String message = "betDate--->" + throwable.getMessage();
            }
        });
    }

    /**
     * offset is 0 for today and -100 for the other tabs, and it is sent as the dateOffset
     * parameter. On a non-empty reply, the first category is selected and its matches are loaded.
     * An empty reply shows the empty state.
     */
    public final void loadBallsForPeriod(int offset) {
        balls.clear();
        ballsAdapter.notifyDataSetChanged();
        sports.clear();
        betAdapter.notifyDataSetChanged();
        statusLayout.showLoading();
        RequestBuilder requestBuilder = ApiClient.getInstance().getLanguageRequest(ConstantsUtil.sportsUrl, "h5/sportByPeriod");
        requestBuilder.addParam("id", periodId);
        requestBuilder.addParam("dateOffset", offset);
        requestBuilder.withContext(getContext());
        requestBuilder.enqueue(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    String body = responseBody.string();
                    Type type = new TypeToken<BaseRes<List<BallsBean>>>() {
                    }.getType();
                    BaseRes<List<BallsBean>> res = new Gson().fromJson(body, type);
                    if (res.getCode() == 0) {
                        balls = res.getData();
                        ballsAdapter.setTypes(balls);
                        if (balls.size() == 0) statusLayout.showEmpty();
                        if (balls != null && balls.size() > 0) {
                            sportCategoryId = balls.get(0).getId();
                            marketGroupId = balls.get(0).getMarketGroupId();
                            loadMatches();
                        }
                    }
                } catch (Exception e) {
                    String message = "moneyIn--->" + e.getMessage();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                String message = "moneyIn--->" + throwable.getMessage();
            }
        });
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_inPlay:
                // Tapping the tab that is already selected does nothing, which avoids clearing the
                // list and slips for no reason.
                if (periodId.equals("INPLAY")) return;
                selectPeriodTab(0);
                break;
            case R.id.btn_today:
                if (periodId.equals("TODAY")) return;
                selectPeriodTab(1);
                break;
            case R.id.btn_early:
                if (periodId.equals("EARLY")) return;
                selectPeriodTab(2);
                break;
            case R.id.btn_parlay:
                if (periodId.equals("PARLAY")) return;
                selectPeriodTab(3);
                break;
            case R.id.btn_open_bets:
                // Closes the menu, then creates the open-bets dialog once and shows it unless it
                // is already added.
                sportMenuView.setVisibility(View.GONE);
                if (openBetsFragment == null) openBetsFragment = OpenBetsFragment.newInstance();
                if (!openBetsFragment.isAdded())
                    openBetsFragment.show(getChildFragmentManager(), "openBetsFragment");
                break;
            default:
                break;
        }
    }

    public final void selectPeriodTab(int index) {
        // Resets the date so an early or parlay day does not carry over. Those two tabs set a new
        // date through loadBetDates.
        dateOffset = -100;
        inPlayButton.setBackgroundResource(index == 0 ? R.drawable.shape_sport_menu_selected_bg : 0);
        todayButton.setBackgroundResource(index == 1 ? R.drawable.shape_sport_menu_selected_bg : 0);
        earlyButton.setBackgroundResource(index == 2 ? R.drawable.shape_sport_menu_selected_bg : 0);
        parlayButton.setBackgroundResource(index == 3 ? R.drawable.shape_sport_menu_selected_bg : 0);
        int offset = -100;
        switch (index) {
            case 0:
                periodId = "INPLAY";
                daysRecyclerView.setVisibility(View.GONE);
                break;
            case 1:
                periodId = "TODAY";
                daysRecyclerView.setVisibility(View.GONE);
                offset = 0;
                break;
            case 2:
                periodId = "EARLY";
                daysRecyclerView.setVisibility(View.VISIBLE);
                loadBetDates();
                break;
            case 3:
                // Parlay groups are not refreshed on tab entry, so the timer is stopped here.
                // loadMatches later starts it again once groups arrive.
                refreshTimer.cancel();
                periodId = "PARLAY";
                daysRecyclerView.setVisibility(View.VISIBLE);
                loadBetDates();
                break;
            default:
        }
        loadBallsForPeriod(offset);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancelling the timer stops onFinish from loading matches after the dialog is gone.
        refreshTimer.cancel();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        sendMoneyOut();
    }

    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onSportTypeClick(int i) {
        ballsAdapter.setSelected(i);
        //体育图标
        if (balls != null && balls.size() > i) {
            sportCategoryId = balls.get(i).getId();
            marketGroupId = balls.get(i).getMarketGroupId();
            loadMatches();
        }
    }

    @Override
    public void onDaySelected(int i) {
        daysAdapter.setSelectedIndex(i);
        // i comes from the days adapter, which was given this same list in loadBetDates.
        dateOffset = days.get(i).getDateOffset();
        loadMatches();
    }

    @SuppressLint("NonConstantResourceId")
    public final void applySort(int checkId) {
        switch (checkId) {
            case R.id.sort_by_competition:
                sortType = 2;
                // Highlights the chosen option and whitens the other. Any checked id other than
                // the two sort buttons leaves sortType as it was but still reloads.
                sortByCompetitionButton.setTextColor(context.getResources().getColor(R.color.radioColor));
                sortByTimeButton.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case R.id.sort_by_time:
                sortType = 1;
                sortByCompetitionButton.setTextColor(context.getResources().getColor(R.color.white));
                sortByTimeButton.setTextColor(context.getResources().getColor(R.color.radioColor));
                break;
            default:
                break;
        }

        sportMenuView.setVisibility(View.GONE);
        loadMatches();
    }

    @SuppressLint("NonConstantResourceId")
    public final void applyOddsType(int checkId) {
        switch (checkId) {
            case R.id.hk_odds:
                oddsType = 2;
                hkOddsButton.setTextColor(context.getResources().getColor(R.color.radioColor));
                euroOddsButton.setTextColor(context.getResources().getColor(R.color.white));
                malayOddsButton.setTextColor(context.getResources().getColor(R.color.white));
                indoOddsButton.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case R.id.euro_odds:
                oddsType = 1;
                hkOddsButton.setTextColor(context.getResources().getColor(R.color.white));
                euroOddsButton.setTextColor(context.getResources().getColor(R.color.radioColor));
                malayOddsButton.setTextColor(context.getResources().getColor(R.color.white));
                indoOddsButton.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case R.id.malay_odds:
                oddsType = 3;
                hkOddsButton.setTextColor(context.getResources().getColor(R.color.white));
                euroOddsButton.setTextColor(context.getResources().getColor(R.color.white));
                malayOddsButton.setTextColor(context.getResources().getColor(R.color.radioColor));
                indoOddsButton.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case R.id.indo_odds:
                oddsType = 4;
                hkOddsButton.setTextColor(context.getResources().getColor(R.color.white));
                euroOddsButton.setTextColor(context.getResources().getColor(R.color.white));
                malayOddsButton.setTextColor(context.getResources().getColor(R.color.white));
                indoOddsButton.setTextColor(context.getResources().getColor(R.color.radioColor));
                break;
            default:
                break;
        }
        // Closing the menu and reloading run for every checked id, even one that matched no odds
        // button.
        sportMenuView.setVisibility(View.GONE);
        loadMatches();
    }

    /**
     * The slip for (one, two) is simply removed. Every other slip has its match's odds reset, and
     * its row redrawn if on screen, before being removed too. The list is therefore always empty
     * afterwards.
     */
    public final void removeSlipsAt(int one, int two) {
        for (Iterator<SlipSport> iterator = slips.iterator(); iterator.hasNext(); ) {
            SlipSport sport = iterator.next();
            if (one == sport.getPositionOne() && two == sport.getPositionTwo()) {
                iterator.remove();
            } else {
                // A group or match index beyond the current data is skipped for the reset, but
                // that slip is still removed.
                if (sport.getPositionOne() < sports.size()) {
                    if (sport.getPositionTwo() < sports.get(sport.getPositionOne()).getMatchMobileResult().getData().size()) {
                        MatchBean matchBean = sports.get(sport.getPositionOne()).getMatchMobileResult().getData().get(sport.getPositionTwo());
                        BetHelper.resetOddsStatus(matchBean.getOddsMap());
                        SportBetAdapter.ViewHolder holder = (SportBetAdapter.ViewHolder) betRecyclerView.findViewHolderForAdapterPosition(sport.getPositionOne());
                        if (holder != null) {
                            holder.childAdapter.notifyItemChanged(sport.getPositionTwo(), "reset");
                        }
                    }
                }
                iterator.remove();
            }
        }
    }

    @Override
    public void onShowDetails(int position) {
        // In PARLAY the tapped sport opens beside the others, and the refresh timer is left alone.
        // The row is bound in full: a group first opened here has not yet handed its matches to its list.
        if (periodId.equals("PARLAY")) {
            SportBean value = sports.get(position);
            value.setOpenCheck(true);
            betAdapter.notifyItemChanged(position);
        } else {
            // Does locally what loadMatchList does after a reload: makes this the single open
            // group and restarts the 30-second refresh from now. A full redraw is needed because
            // the previously open row must close.
            refreshTimer.cancel();
            selectedIndex = position;
            for (int i = 0; i < sports.size(); i++) {
                sports.get(i).setOpenCheck(false);
            }
            sports.get(selectedIndex).setOpenCheck(true);
            betAdapter.notifyDataSetChanged();
            refreshTimer.start();
        }
    }

    public final void refreshSlips() {
        for (Iterator<SlipSport> iterator = slips.iterator(); iterator.hasNext(); ) {
            SlipSport sport = iterator.next();
            // The group index is not bound-checked. loadMatches clears slips whenever it replaces
            // sports, and loadMatchList changes entries in place, so every remaining slip's group
            // stays in range.
            List<MatchBean> matches = sports.get(sport.getPositionOne()).getMatchMobileResult().getData();
            // After a reload, a slip whose match is past the new list's end, or whose outcome can
            // no longer be marked selected, is dropped. The rows are then redrawn with the new data.
            if (sport.getPositionTwo() >= matches.size() || !BetHelper.markOutcomeSelected(matches.get(sport.getPositionTwo()).getOddsMap(), sport.getOutcomeId())) {
                iterator.remove();
            }
        }
        // Reapplies the filter and rebinds every row. loadLiveUrls then fetches fresh stream urls
        // in-play, so each timer refresh also updates the video flags of the open group.
        betAdapter.setFilter(sportCategoryId, periodId);
        betAdapter.setSportBeans(sports);
        loadLiveUrls();
    }

    public void setOnSportClickListener(OnSportsVisibilityListener listener) {
        // Stores the listener that the video player and onDismiss notify when the host's own views
        // should hide or show.
        visibilityListener = listener;
    }
}
