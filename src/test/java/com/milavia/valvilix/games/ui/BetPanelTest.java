package com.milavia.valvilix.games.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.milavia.valvilix.AppRunner;
import com.milavia.valvilix.WebViewActivity;
import com.milavia.valvilix.games.bean.BetDataInfo;
import com.milavia.valvilix.games.bean.GameInfo;
import com.milavia.valvilix.games.bean.GamesBean;
import com.milavia.valvilix.live.LiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.ui.dialog.CustomDialog;
import backend.BackendServer;
import backend.State;

/** The room's games from the start: the picker, each game's panel, the chips, baccarat, the video, the rounds, the records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class BetPanelTest {

    private static final long ROUND = 60000;
    private AppRunner runner;
    private LiveActivity room;

    /** Logs the saved account in at the start and enters the first room, at `into` ms of a round. */
    private LiveActivity enterRoom(long into) {
        AppRunner.freshProcess();
        runner = new AppRunner();
        State clock = runner.savedAccount();
        clock.advance(ROUND - clock.time() % ROUND + into);
        return room = runner.enterRoom("Lan");
    }

    /** Taps the game of the given room in the picker's grid; returns the bet panel. */
    private BetFragment pick(String roomId) {
        RecyclerView grid = room.betGameFragment.rootView.findViewById(R.id.fgm_bet_game_rv);
        layout(grid);
        List<GamesBean> games = BetDataInfo.getInstance().getGameList();
        for (int i = 0; i < games.size(); i++) {
            if (roomId.equals(games.get(i).getRoomId())) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_bet_game_img).performClick();
        }
        runner.settle(3000);
        layout(room.betFragment.getView());
        return room.betFragment;
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Sets the server's clock back to 1 s into the current round (same period, still open, so nothing is posted):
     * each step that reads the last period then ends before the round's draw, however slow the machine.
     */
    private static void holdRound() {
        State clock = BackendServer.get().state();
        clock.advance(1000 - clock.time() % ROUND);
    }

    /** The period the last drawn result belongs to, by the server's clock. */
    private static String lastPeriod() {
        return String.valueOf(BackendServer.get().state().time() / ROUND - 1);
    }

    /** Opens the chip popup, taps the chip at index and confirms. */
    private void chooseChip(BetFragment panel, int index) {
        panel.tvBetMoney.performClick();
        View content = shadowOf(runner.app()).getLatestPopupWindow().getContentView();
        RecyclerView chips = content.findViewById(R.id.bet_chip_pop_rv);
        layout(chips);
        chips.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.item_chip_tv).performClick();
        content.findViewById(R.id.pop_bet_chip_tv_confirm).performClick();
        runner.settle(300);
    }

    /** Bet, then confirm in the confirmation popup. */
    private void confirm(BetFragment panel) {
        panel.popBetTvBet.performClick();
        runner.settle(500);
        PopupBetConfirm popup = (PopupBetConfirm) panel.getChildFragmentManager().findFragmentByTag("popupBetConfirm");
        popup.getView().findViewById(R.id.tv_confirm).performClick();
        runner.settle(2000);
    }

    @Test
    public void gamePickerRefreshesTheBalanceAndOpensRecharge() {
        enterRoom(1000);
        BetGameFragment picker = room.betGameFragment;
        assertTrue(picker.isAdded());
        assertEquals("10000", picker.balanceView.getText().toString());
        BackendServer.get().state().byName("10001").huaBalance = 7300;
        picker.refreshView.performClick();
        runner.settle(2000);
        assertEquals("7300", picker.balanceView.getText().toString());
        picker.rechargeView.performClick();
        runner.settle(1000);
        assertFalse(picker.isAdded());
        assertEquals(WebViewActivity.class, runner.current().getClass());
    }

    /**
     * A drawing round's state reaching the room before any bet panel was opened leaves the panel
     * as it was; then every game's panel loads its bet data, last result and (baccarat) limits,
     * and "switch game" goes back to the picker.
     */
    @Test
    public void everyGamesPanelLoadsItsBetsResultAndLimits() {
        enterRoom(1000);
        // a drawing round's state, as the game room sends it, before the bet panel has its views
        room.handleGameState(new Gson().fromJson("{\"state\":2,\"gameId\":\"7\",\"data\":{}}", GameInfo.class));

        BetFragment panel = pick("70103");
        View v = panel.getView();
        assertEquals("5-50000", panel.mTvLimitNum.getText().toString());
        assertEquals(lastPeriod(), panel.popBetTvId.getText().toString());
        assertTrue(text(v, R.id.player_num).matches("\\d") && text(v, R.id.banker_num).matches("\\d"));
        assertEquals("5", panel.tvBetMoney.getText().toString());

        // room id -> pages of its panel; the picker leaves colour dice and fan-tan out
        // (CustomerService), so those two are handed to the room as the picker would
        String[][] games = {{"123456", "4"}, {"123459", "4"}, {"130000", "3"}, {"130001", "3"}, {"160000", "4"}, {"140000", "3", "1065"}, {"150000", "6", "1066"}};
        for (String[] game : games) {
            holdRound();
            v.findViewById(R.id.iv_switch_games).performClick();
            runner.settle(1000);
            assertTrue(room.betGameFragment.isAdded());
            if (game.length == 2) {
                panel = pick(game[0]);
            } else {
                room.onGameSelected(new Gson().fromJson("{\"gameType\":\"" + game[2] + "\",\"roomId\":\"" + game[0]
                        + "\",\"chatRoomId\":\"game" + game[0] + "\"}", GamesBean.class));
                runner.settle(3000);
            }
            v = panel.getView();
            assertEquals(game[0], Integer.parseInt(game[1]), panel.popBetRvTypeTitle.getAdapter().getItemCount());
            assertEquals(game[0], Integer.parseInt(game[1]), panel.popBetCvp.getAdapter().getCount());
            assertEquals(game[0], lastPeriod(), panel.popBetTvId.getText().toString());
            assertTrue(game[0], ((RecyclerView) v.findViewById(R.id.pop_bet_rv_num)).getAdapter().getItemCount() > 0);
            assertEquals(View.GONE, panel.mTvLimitNum.getVisibility());
            if (game[0].equals("160000")) {
                // mark six: the last ball stands apart, after the "+"
                assertEquals(View.VISIBLE, v.findViewById(R.id.iv_mark_six_last).getVisibility());
            }
        }
    }

    /**
     * Baccarat: a chip from the popup staked on the keyboard is confirmed and placed (memberBet);
     * a custom amount above the balance is refused with the recharge tip, whose confirm opens the
     * deposit page; the table's video plays from the panel.
     */
    @Test
    public void baccaratBetCustomAmountAndTableVideo() {
        enterRoom(1000);
        BetFragment panel = pick("70103");
        View keyboard = panel.mBetLayout;

        chooseChip(panel, 2);
        assertEquals("50", panel.tvBetMoney.getText().toString());
        keyboard.findViewById(R.id.live_bjl_rl_player).performClick();
        assertEquals("50", text(keyboard, R.id.live_bjl_tv_bet_player_count));
        confirm(panel);
        assertEquals(room.getString(R.string.bet_success_tip), ShadowToast.getTextOfLatestToast());
        State.User user = BackendServer.get().state().byName("10001");
        assertEquals(9950, user.huaBalance);
        assertEquals("9950", panel.tvBalance.getText().toString());
        assertEquals("0", text(keyboard, R.id.live_bjl_tv_bet_player_count));

        // the last chip is the custom one: an amount is typed in
        chooseChip(panel, 5);
        AlertDialog amount = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(amount).getView()).setText("20000");
        amount.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runner.settle(300);
        assertEquals("20000", panel.tvBetMoney.getText().toString());
        keyboard.findViewById(R.id.live_bjl_rl_banker).performClick();
        confirm(panel);
        CustomDialog tip = CustomDialog.instance;
        assertTrue(tip.isShowing());
        assertEquals(room.getString(R.string.live_recharge_tip), tip.messageView.getText().toString());
        assertEquals(String.valueOf(user.bets), 1, user.bets.size());
        tip.okButton.performClick();
        assertEquals(WebViewActivity.class, runner.settle(1000).getClass());
        runner.current().finish();
        runner.settle(500);

        // the table's video: on, playing (spinner gone), off
        View video = panel.getView().findViewById(R.id.rl_video_view);
        panel.getView().findViewById(R.id.iv_live_btn).performClick();
        runner.settle(300);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(View.GONE, panel.mLoadingView.getVisibility());
        panel.getView().findViewById(R.id.iv_live_btn).performClick();
        assertEquals(View.GONE, video.getVisibility());
    }

    /**
     * Rounds: the countdown runs out and the round draws, the drawn result comes through the game's
     * room into the panel and the chat, the user's own bet is settled and its win or loss shown,
     * and the next round's countdown starts; the bet and draw records page, the rules page shows.
     */
    @Test
    public void roundDrawsSettlesAndReopensThenTheRecordsAndRules() throws Exception {
        enterRoom(1000);
        BetFragment panel = pick("130000");
        RecyclerView page = null;
        for (Fragment f : panel.getChildFragmentManager().getFragments()) {
            if (f instanceof BetFSCFragment && page == null) page = f.getView().findViewById(R.id.fgm_bet_recycler_view);
        }
        layout(page);
        page.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_selected).performClick();
        confirm(panel);
        // placed through BetApi and debited: the first chip (5) on fish
        assertEquals(room.getString(R.string.bet_success_tip), ShadowToast.getTextOfLatestToast());
        State.User user = BackendServer.get().state().byName("10001");
        assertEquals(9995, user.huaBalance);
        String period = user.bets.get(0).get("gamePeriod").getAsString();
        assertTrue(panel.popBetTvStateTime.getText().toString().matches("\\d+:\\d\\d"));

        runner.settle(ROUND - 10000);
        State clock = BackendServer.get().state();
        clock.advance(ROUND - 5000 - clock.time() % ROUND);
        runner.settle(8000);
        assertEquals(room.getString(R.string.tv_open_award_ing), panel.popBetTvStateTime.getText().toString());
        assertEquals(period, panel.popBetTvId.getText().toString());
        // while the period closes a bet is refused
        layout(page);
        page.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_selected).performClick();
        confirm(panel);
        assertEquals(room.getString(R.string.period_closing_s), ShadowToast.getTextOfLatestToast());
        assertEquals(1, user.bets.size());

        ShadowToast.reset();
        clock.advance(ROUND - clock.time() % ROUND + 1000);
        runner.settle(8000);
        // the draw's line in the room's chat, and the user's own result as a toast and a chat line
        JsonObject bet = user.bets.get(0);
        assertTrue(bet.get("settled").getAsBoolean());
        double won = bet.get("winAmount").getAsDouble();
        String own = "Fish Prawn Crab " + period + ": " + (won > 0 ? "+" + (long) won : "-5");
        assertEquals(own, ShadowToast.getTextOfLatestToast());
        String all = String.join("\n", runner.texts());
        assertTrue(all, all.contains("Fish Prawn Crab " + period + ": [") && all.contains(own));
        assertTrue(panel.popBetTvStateTime.getText().toString().matches("\\d+:\\d\\d"));

        // the records: the user's bets (one page: fewer than 10) and the room's draws, ten a page
        View v = panel.getView();
        v.findViewById(R.id.tv_betting_record).performClick();
        runner.settle(2000);
        BetOrderFragment orders = (BetOrderFragment) panel.getChildFragmentManager().findFragmentByTag("betOrderFragment");
        assertEquals(1, orders.records.size());
        assertEquals(period, orders.records.get(0).getGamePeriod());
        assertEquals(String.valueOf(won), orders.records.get(0).getWinAmount());
        orders.onLoadMore(orders.refreshLayout);
        runner.settle(2000);
        assertEquals(1, orders.records.size());
        orders.dismiss();

        v.findViewById(R.id.tv_lottery_record).performClick();
        runner.settle(2000);
        HistoryRecordFragment draws = (HistoryRecordFragment) panel.getChildFragmentManager().findFragmentByTag("historyRecordFragment");
        assertEquals(10, draws.records.size());
        assertEquals(period, draws.records.get(0).getGamePeriod());
        draws.onLoadMore(draws.refreshLayout);
        runner.settle(2000);
        assertEquals(20, draws.records.size());
        assertEquals(String.valueOf(Long.parseLong(period) - 10), draws.records.get(10).getGamePeriod());
        draws.dismiss();

        // the rules page: the game's plain page shipped with the app, in the user's language
        v.findViewById(R.id.tv_how_to_play).performClick();
        runner.settle(1000);
        GamePlayFragment rules = (GamePlayFragment) panel.getChildFragmentManager().findFragmentByTag("gamePlayFragment");
        String url = shadowOf((WebView) rules.getView().findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.matches("file:///android_asset/fsc_(zh|en|vi)\\.html"));
        try (InputStream html = room.getAssets().open(url.substring(url.lastIndexOf('/') + 1))) {
            assertTrue(new String(html.readAllBytes(), StandardCharsets.UTF_8).contains("<html>"));
        }
    }
}
