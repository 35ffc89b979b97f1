package com.milavia.valvilix.games.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.AppRunner;
import com.milavia.valvilix.WebViewActivity;
import com.milavia.valvilix.home.fragments.HomeLiveFragment;
import com.milavia.valvilix.live.LiveActivity;

import org.junit.Test;
import static org.junit.Assert.assertFalse;
import java.util.List;
import com.milavia.valvilix.games.bean.BetDataInfo;
import com.milavia.valvilix.games.bean.GamesBean;
import org.robolectric.shadows.ShadowToast;
import backend.BackendServer;
import backend.State;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.common.PrefsStore;

/** Room games from the start: a saved account logs in, the home tab opens a room, its game picker and bet panel. */
@RunWith(RobolectricTestRunner.class)
public class RoomGamesTest {

    private static final long ROUND = 60000;
    private AppRunner runner;

    private static HomeLiveFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof HomeLiveFragment && ((HomeLiveFragment) f).anchorList != null && !((HomeLiveFragment) f).anchorList.isEmpty()) return (HomeLiveFragment) f;
            if (f.isAdded()) {
                HomeLiveFragment in = find(f.getChildFragmentManager());
                if (in != null) return in;
            }
        }
        return null;
    }

    /** Logs the saved account in at the start and enters the first room the home tab lists. */
    private LiveActivity enterRoom() {
        AppRunner.freshProcess();
        runner = new AppRunner();
        // the rounds follow the server's clock: start a second into a fresh round, so it is open
        State clock = BackendServer.get().state();
        clock.advance(ROUND - clock.time() % ROUND + 1000);
        PrefsStore.setUserName(runner.app(), "10001");
        PrefsStore.setPassword(runner.app(), "123456");
        shadowOf(runner.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        runner.launch();
        Activity main = runner.settle(12000);
        HomeLiveFragment home = find(((FragmentActivity) main).getSupportFragmentManager());
        home.enterRoom(home.anchorList.get(0).getId());
        return (LiveActivity) runner.settle(3000);
    }

    /** Taps the game of the given room in the picker's grid. */
    private void pick(BetGameFragment picker, String roomId) {
        RecyclerView grid = picker.rootView.findViewById(R.id.fgm_bet_game_rv);
        layout(grid);
        List<GamesBean> games = BetDataInfo.getInstance().getGameList();
        for (int i = 0; i < games.size(); i++) {
            if (roomId.equals(games.get(i).getRoomId())) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_bet_game_img).performClick();
        }
        runner.settle(3000);
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The first recycler view under v that shows items. */
    private static RecyclerView firstGrid(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() > 0) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = firstGrid(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void gamePickerRefreshesTheBalanceAndOpensRecharge() {
        LiveActivity room = enterRoom();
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

    @Test
    public void lotteryBetIsConfirmedPlacedAndDebited() {
        LiveActivity room = enterRoom();
        pick(room.betGameFragment, "130000");
        BetFragment panel = room.betFragment;
        assertTrue(panel.isAdded());
        layout(panel.getView());
        RecyclerView page = null;
        for (Fragment f : panel.getChildFragmentManager().getFragments()) {
            if (f instanceof BetFSCFragment && page == null) page = f.getView().findViewById(R.id.fgm_bet_recycler_view);
        }
        layout(page);
        page.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_selected).performClick();
        panel.getView().findViewById(R.id.pop_bet_tv_bet).performClick();
        runner.settle(500);
        PopupBetConfirm confirm = (PopupBetConfirm) panel.getChildFragmentManager().findFragmentByTag("popupBetConfirm");
        confirm.getView().findViewById(R.id.tv_confirm).performClick();
        runner.settle(2000);
        // the fish chip of the first chip (5) placed through BetApi and debited
        assertEquals(room.getString(R.string.bet_success_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(9995, BackendServer.get().state().byName("10001").huaBalance);
        assertEquals(1, BackendServer.get().state().byName("10001").bets.size());

        // the draw: the room's countdown runs out, the round's close comes through the game room,
        // and a bet is refused
        runner.settle(ROUND - 10000);
        State clock = BackendServer.get().state();
        clock.advance(ROUND - 5000 - clock.time() % ROUND);
        runner.settle(8000);
        ShadowToast.reset();
        layout(page);
        page.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_selected).performClick();
        panel.getView().findViewById(R.id.pop_bet_tv_bet).performClick();
        runner.settle(500);
        confirm.getView().findViewById(R.id.tv_confirm).performClick();
        runner.settle(1000);
        assertEquals(room.getString(R.string.period_closing_s), ShadowToast.getTextOfLatestToast());
        assertEquals(1, BackendServer.get().state().byName("10001").bets.size());
    }
}
