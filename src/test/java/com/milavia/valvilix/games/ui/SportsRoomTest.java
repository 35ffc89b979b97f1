package com.milavia.valvilix.games.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dc6.live.R;
import com.milavia.valvilix.AppRunner;
import com.milavia.valvilix.home.fragments.HomeLiveFragment;
import com.milavia.valvilix.live.LiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.common.PrefsStore;
import backend.BackendServer;

/** Sports from a room entered from the start: the panel takes the balance in (moneyIn) and lists the sports with their matches. */
@RunWith(RobolectricTestRunner.class)
public class SportsRoomTest {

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

    @Test
    public void sportsPanelTakesTheBalanceInAndListsSports() {
        LiveActivity room = enterRoom();
        room.betGameFragment.dismiss();
        runner.settle(500);
        // the room overlay's sports button reports its click to the room
        room.onViewClicked(R.id.fgm_inter_img_sports);
        runner.settle(3000);
        SportsMainFragment sports = room.sportsFragment;
        assertTrue(sports.isAdded());
        assertEquals(BackendServer.get().state().byName("10001").balance, sports.balance, 0.001);
        assertFalse(sports.sports.isEmpty());

        assertFalse(sports.sports.get(0).getMatchMobileResult().getData().isEmpty());
    }
}
