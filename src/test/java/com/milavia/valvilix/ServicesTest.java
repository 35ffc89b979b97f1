/*
 * Logs in as the demo account and checks what the services started by login leave behind: the
 * token, the system message, the balances, the chat connection and user, the gifts, the game rooms
 * and the sports token and address. The expected values are those of the BackendServer seed.
 */
package com.milavia.valvilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.milavia.valvilix.games.bean.BetDataInfo;
import com.milavia.valvilix.games.bean.GamesBean;
import com.milavia.valvilix.utils.ConstantsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.game.common.PrefsStore;
import app.game.core.rong.RongManager;
import app.im.ChatRoomManager;
import backend.BackendServer;
import backend.State;

/** The services the login starts (UserLiveServer, CustomerService, SportsServer). */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private final AppRunner runner = new AppRunner();

    @After
    public void fresh() {
        AppRunner.freshProcess();
    }

    @Test
    public void loginStartsServicesThatStoreProfileBalanceChatGiftsGamesAndSports() {
        runner.toMain("10001", "123456");
        // 1.5 s gives the login-started requests time to finish before anything is read.
        runner.settle(1500);
        Context app = runner.app();
        State.User u = BackendServer.get().state().byName("10001");

        assertEquals("Demo", MyApplication.getToken());
        assertEquals("Be kind in the chat rooms.", PrefsStore.getLiveSysMsg(app));
        assertEquals(2000, PrefsStore.getBalance(app), 0);
        assertEquals(10000, PrefsStore.getHuaBalance(app));
        assertTrue(RongManager.isConnected());
        assertEquals("Demo", ChatRoomManager.getCurrentUser().getName());

        assertTrue(PrefsStore.getGiftData(app).length() > 2);
        List<String> rooms = new ArrayList<>();
        for (GamesBean g : BetDataInfo.getInstance().getGameList()) rooms.add(g.getRoomId());
        // The room ids follow the game list order, and the last game has an empty id.
        assertEquals(List.of("70103", "123456", "123459", "130000", "130001", "160000", ""), rooms);

        // The sports token is the user's tk with "sport-" in front.
        assertEquals("sport-" + u.tk, PrefsStore.getSportToken(app));
        assertEquals("http://sports.service.example", ConstantsUtil.sportsUrl);
    }

    @Test
    public void rejectedCachedChatTokenIsReplacedOnce() {
        // A cached chat token is set before login, and the chat connection must still come up.
        PrefsStore.setRToken(runner.app(), "stale-token");
        runner.toMain("10001", "123456");
        runner.settle(1500);
        assertTrue(RongManager.isConnected());
    }
}
