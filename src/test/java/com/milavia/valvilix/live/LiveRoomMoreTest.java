/*
 * Drives the live room through its UI under Robolectric, on a 360x720 dp screen at xhdpi (720x1440
 * px), from a saved login to an entered room. Before acting, most tests edit the backend State
 * fixture: an anchor's status, or its room type and price. They then tap, send synthetic touch
 * streams and call settle, and assert on visible texts, the player's playing flag, balances in
 * State and PrefsStore, and the activity that settle returns. The floating player is a singleton
 * that outlives activities, so the After method finishes any live room and detaches the player.
 * Tests that need the overlay permission set it through ShadowSettings first.
 */
package com.milavia.valvilix.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.game.common.PrefsStore;
import backend.BackendServer;
import backend.State;
import com.dc6.live.R;
import com.google.gson.JsonObject;
import com.milavia.valvilix.AppRunner;
import static com.milavia.valvilix.AppRunner.dialog;
import static com.milavia.valvilix.AppRunner.find;
import static com.milavia.valvilix.AppRunner.row;
import static com.milavia.valvilix.AppRunner.texts;
import com.milavia.valvilix.MainActivity;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import app.live.player.FloatPlayerManager;
import com.milavia.valvilix.live.playerViewManager.FloatView;
import com.milavia.valvilix.live.suspension.SuspensionController;

/** The live room's other jobs, run from the start: moving between anchors, paid rooms, the floating player, the game list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class LiveRoomMoreTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own runner.
     */
    private final AppRunner runner = new AppRunner();
    /**
     * Filled by login before each test; edits to it shape what the backend answers to the next
     * request, as the later balance and status checks show.
     */
    private State state;

    /** Leaves the room and closes the floating window: the shared player and its views outlive a test. */
    @After
    public void leave() {
        // Whatever settle left on top; only a live room is finished, because other activities are
        // left as they are.
        Activity a = runner.current();
        if (a instanceof LiveActivity) {
            a.finish();
            // Gives the finish time to run its teardown before the floating window is detached.
            runner.settle(300);
        }
        // Runs whatever the test did, so a window that a floating test left attached cannot reach
        // the next test.
        FloatPlayerManager.getInstance().detach();
    }

    @Before
    public void login() {
        state = runner.savedAccount();
    }

    /** A finger drawn across v, from one point to another (fractions of its size), as a user flicks. */
    private static void swipe(View v, float fromX, float fromY, float toX, float toY) {
        // Every event shares this down time; later events are stamped 10 ms apart and the up at
        // +60 ms, which makes a fast flick.
        long t = SystemClock.uptimeMillis();
        int w = v.getWidth(), h = v.getHeight();
        // Fractions are scaled by the view's current size, so v must already be laid out, or every
        // point falls at 0,0.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * fromX, h * fromY, 0));
        // Five moves split the path into equal fifths. In swipeUp on a 1440 px tall view, y runs
        // 1152, 1036.8, 921.6, 806.4, 691.2, 576 and ends at 288 on the up.
        for (int i = 1; i <= 5; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    w * (fromX + (toX - fromX) * i / 5), h * (fromY + (toY - fromY) * i / 5), 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, w * toX, h * toY, 0));
    }

    private static void swipeUp(View v) {
        // Bottom to top at mid-width, as a flick to the next anchor in the vertical list.
        swipe(v, 0.5f, 0.8f, 0.5f, 0.2f);
    }

    @Test
    public void swipeToTheNextAnchorThenPickFromTheOfflineList() {
        LiveActivity room = runner.enterRoom("Lan");
        // From Lan's room this flick lands on Mai, as the assertions below check.
        swipeUp(room.recyclerView);
        runner.settle(3000);
        List<String> shown = texts(room.getWindow().getDecorView());
        // The 80 on screen belongs to Mai, as 120 belongs to Lan in the checks further down; Lan's
        // name must be gone.
        assertTrue(shown.toString(), shown.contains("Mai") && shown.contains("80") && !shown.contains("Lan"));
        assertTrue(room.player.isPlaying());

        state.anchor(203).addProperty("status", 3); // the next one has gone offline
        swipeUp(room.recyclerView);
        runner.settle(3000);
        // Landing on an anchor with status 3 stops the stream instead of playing it.
        assertFalse(room.player.isPlaying());
        View offline = dialog(room, "profitDialog");
        offline.findViewById(R.id.tv_next).performClick(); // the next batch: with four anchors, the same four again
        runner.settle(300);
        List<String> offered = texts(offline);
        // Only four anchors are in the fixture, so the next batch repeats them; the list includes
        // Lan even though Lan is not current.
        assertTrue(offered.toString(), offered.containsAll(List.of("Hoa", "40 followers", "Lan", "Thu")));
        row(offline, "Lan").performClick();
        runner.settle(3000);
        shown = texts(room.getWindow().getDecorView());
        // Picking from the offline list switches the same activity to Lan and starts the stream
        // again.
        assertTrue(shown.toString(), shown.contains("Lan") && shown.contains("120") && !shown.contains("Hoa"));
        assertTrue(room.player.isPlaying());

        // Right to left across the whole decor view, at half height; it is dispatched to the
        // window's root rather than to the list.
        swipe(room.getWindow().getDecorView(), 0.8f, 0.5f, 0.2f, 0.5f); // pulling the page aside offers the others
        runner.settle(500);
        // The switch dialog offers Lan and Mai, so it is opened from within the room and not only
        // from the header button.
        offered = texts(dialog(room, "switchAnchor"));
        assertTrue(offered.toString(), offered.containsAll(List.of("Lan", "Mai")));
    }

    @Test
    public void backToAVisitedAnchorTheChatTakesNewRows() {
        LiveActivity room = runner.enterRoom("Lan");
        swipeUp(room.recyclerView);
        runner.settle(3000);
        // A top-to-bottom flick, the reverse of swipeUp, returns to the anchor before.
        swipe(room.recyclerView, 0.5f, 0.2f, 0.5f, 0.8f); // back to Lan, whose chat was cleared on leaving
        runner.settle(3000);
        assertTrue(texts(room.getWindow().getDecorView()).contains("Lan"));
        // The talk button is tapped through AppRunner.tap here, while other tests call
        // performClick directly.
        AppRunner.tap(room.findViewById(R.id.fgm_inter_tv_talk));
        runner.settle(1000);
        View input = dialog(room, "sendMessageDialog");
        ((TextView) input.findViewById(R.id.fgm_send_msg_et)).setText("back again");
        AppRunner.tap(input.findViewById(R.id.fgm_send_msg_tv_send));
        runner.settle(500);
        // The sent line must appear in the chat list after returning, so the cleared list accepts
        // new rows.
        assertTrue(runner.texts().toString(), runner.texts().contains("[vip_1] Demo : back again"));
    }

    /**
     * Turns anchorId's room into a paid room by writing roomtype and a price under priceKey into
     * its room JSON. The tests use type 3 with ticket and type 4 with minuteMoeny.
     */
    private void paidRoom(int anchorId, int type, String priceKey, int price) {
        JsonObject room = state.anchor(anchorId).getAsJsonObject("room");
        room.addProperty("roomtype", type);
        room.addProperty(priceKey, price);
    }

    @Test
    public void ticketRoomChargesTheTicketThenPlays() {
        paidRoom(201, 3, "ticket", 50);
        LiveActivity room = runner.enterRoom("Lan");
        View check = dialog(room, "roomTypeFragment");
        List<String> shown = texts(check);
        // The check dialog shows the room kind, the fee and the user's current 10000 HuaBi.
        assertTrue(shown.toString(), shown.contains("Ticket room") && shown.contains("Fee: 50 HuaBi") && shown.contains("10000"));
        check.findViewById(R.id.btn_submit).performClick();
        runner.settle(1000);
        // 10000 minus the 50 ticket leaves 9950, on the server side and in the local prefs alike.
        assertEquals(9950, state.byName("10001").huaBalance);
        assertEquals(9950, PrefsStore.getHuaBalance(room));
        // A paid ticket removes the check dialog and lets the player start.
        assertNull(room.getSupportFragmentManager().findFragmentByTag("roomTypeFragment"));
        assertTrue(room.player.isPlaying());
    }

    @Test
    public void perMinuteRoomRefusedWhenShortOrStaleAndClosedAfterThirtySeconds() {
        paidRoom(201, 4, "minuteMoeny", 20000); // more than the 10000 the user holds
        LiveActivity room = runner.enterRoom("Lan");
        View check = dialog(room, "roomTypeFragment");
        assertTrue(texts(check).toString(), texts(check).containsAll(List.of("Pay-per-minute room", "Fee: 20000 HuaBi")));
        check.findViewById(R.id.btn_submit).performClick();
        runner.settle(1000);
        // 20000 is above the 10000 held, so the submit is refused before any charge.
        assertEquals("Balance insufficient", ShadowToast.getTextOfLatestToast());
        assertEquals(10000, state.byName("10001").huaBalance);
        // A refusal leaves the dialog open, which is why the same check view can be submitted
        // again below.
        assertNotNull(room.getSupportFragmentManager().findFragmentByTag("roomTypeFragment"));
        paidRoom(201, 4, "minuteMoeny", 30); // the anchor lowers the price: the one the user was shown no longer holds
        check.findViewById(R.id.btn_submit).performClick();
        runner.settle(1000);
        // The dialog still sends the price it showed, 20000, which no longer matches the 30 on the
        // server.
        assertEquals("Wrong room price", ShadowToast.getTextOfLatestToast());
        assertEquals(10000, state.byName("10001").huaBalance);

        // Thirty seconds pass with the check dialog unanswered; settle hands back whatever
        // activity is on top afterwards.
        Activity now = runner.settle(30000); // nobody pays: the room closes by itself
        assertTrue(room.isDestroyed());
        assertTrue(String.valueOf(now), now instanceof MainActivity);
        // A fresh room after the automatic close still starts its stream, so the close left the
        // shared player usable.
        assertTrue("the next room still plays", runner.enterRoom("Mai").player.isPlaying());
    }

    @Test
    public void streamFloatsWhenTheRoomClosesAndItsSkipLeadsBack() {
        // Must be set before leaving the room, because the floating window is only offered with
        // this permission.
        ShadowSettings.setCanDrawOverlays(true);
        LiveActivity room = runner.enterRoom("Lan");
        swipeUp(room.recyclerView); // on to Mai
        runner.settle(3000);
        room.findViewById(R.id.fgm_inter_tv_talk).performClick();
        runner.settle(500);
        // Set by hand, because the chat input alone does not make the room count as foreground
        // here; floatingPlayerGates shows that leaving without it gives no window.
        room.isForeground = true; // the chat keyboard is up (Robolectric draws no soft keyboard)
        room.findViewById(R.id.act_anchor_live_img_cancel).performClick();
        Activity now = runner.settle(500);
        assertTrue(String.valueOf(now), now instanceof MainActivity);
        // The window belongs to the singleton manager, so it outlives the room that is closed
        // above.
        FloatView window = FloatPlayerManager.getInstance().getFloatView();
        assertTrue(window.isAttachedToWindow());
        // The room's player keeps playing inside the floating window after the activity has gone.
        assertTrue(room.player.isPlaying());

        // Touches go to the window's second child; its controlView holds the skip, play and close
        // buttons.
        SuspensionController touch = (SuspensionController) window.getChildAt(1);
        // Read before the double tap, so the growth can be checked against it.
        int width = window.getLayoutParams().width;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) { // a double tap makes the window bigger
            // Two down and up pairs at the same point, downs 100 ms apart and each up 50 ms after
            // its down.
            touch.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_DOWN, 50, 50, 0));
            touch.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100 + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        }
        runner.settle(500);
        // The (int) cast truncates: a 301 px window becomes 361 px, not 361.2.
        assertEquals((int) (width * 1.2), window.getLayoutParams().width);
        // Enlarging does not show the controls; the skip button is still hidden.
        assertEquals(View.GONE, touch.controlView.skipButton.getVisibility());
        t = SystemClock.uptimeMillis();
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        runner.settle(500); // a single tap shows the controls
        assertEquals(View.VISIBLE, touch.controlView.skipButton.getVisibility());
        touch.controlView.skipButton.performClick();
        now = runner.settle(3000);
        // Skip opens a new live room rather than bringing back the finished one, and the floating
        // window comes off the screen.
        assertTrue(String.valueOf(now), now instanceof LiveActivity && now != room);
        assertFalse(window.isAttachedToWindow());
        List<String> shown = texts(now.getWindow().getDecorView());
        // The new room shows the anchor that was playing in the window, Mai with 80.
        assertTrue(shown.toString(), shown.contains("Mai") && shown.contains("80"));
        assertTrue(((LiveActivity) now).player.isPlaying());
    }

    @Test
    public void floatingPlayerGates() {
        // Leaving without the keyboard up stops the stream; no window.
        LiveActivity room = runner.enterRoom("Lan");
        room.findViewById(R.id.act_anchor_live_img_cancel).performClick();
        runner.settle(500);
        FloatView window = FloatPlayerManager.getInstance().getFloatView();
        // The manager's window is fetched once and checked again after each case, since the same
        // singleton serves every room.
        assertFalse(window.isAttachedToWindow());
        assertFalse(room.player.isPlaying());
        // Without the overlay permission there is no window either.
        ShadowSettings.setCanDrawOverlays(false);
        room = runner.enterRoom("Lan");
        room.isForeground = true;
        room.findViewById(R.id.act_anchor_live_img_cancel).performClick();
        runner.settle(500);
        // Same foreground state as the case below, with only the permission withheld.
        assertFalse(window.isAttachedToWindow());
        assertFalse(room.player.isPlaying());
        // The window's play button pauses and resumes; its close button ends the stream.
        ShadowSettings.setCanDrawOverlays(true);
        room = runner.enterRoom("Lan");
        room.isForeground = true;
        room.findViewById(R.id.act_anchor_live_img_cancel).performClick();
        runner.settle(500);
        assertTrue(window.isAttachedToWindow());
        // Reached the same way as in the skip test, through the second child of the window.
        com.milavia.valvilix.live.suspension.SuspensionControlView controls = ((SuspensionController) window.getChildAt(1)).controlView;
        controls.playButton.performClick();
        // Both play checks run without settle, so the pause and the resume take effect during the
        // click.
        assertFalse(room.player.isPlaying());
        controls.playButton.performClick();
        assertTrue(room.player.isPlaying());
        controls.closeButton.performClick();
        // Close takes the window down and stops the stream, with no settle in between.
        assertFalse(window.isAttachedToWindow());
        assertFalse(room.player.isPlaying());
    }

    private void confirm(Activity a) {
        // Reads whichever dialog was shown last; a click that raised no dialog would make d null
        // and fail here.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Only the question about leaving for a game is accepted.
        assertTrue(texts(d.getWindow().getDecorView()).toString(), texts(d.getWindow().getDecorView()).contains("Leave the room and open this game?"));
        // The positive button confirms leaving the room.
        d.findViewById(R.id.btn_pos).performClick();
    }

    @Test
    public void gameListByCategoryOpensAGame() {
        LiveActivity room = runner.enterRoom("Lan");
        room.findViewById(R.id.iv_card_intro).performClick();
        runner.settle(2000);
        View lab = dialog(room, "gameLabFragment");
        assertTrue(texts(lab).toString(), texts(lab).containsAll(List.of("Slots", "Cards", "Fishing", "10000")));
        // The GameLabFragment keeps its tab fragments in a list in tab order: slots first, then
        // cards.
        List<androidx.fragment.app.Fragment> tabs = ((com.milavia.valvilix.live.ui.GameLabFragment)
                room.getSupportFragmentManager().findFragmentByTag("gameLabFragment")).tabFragments;
        RecyclerView slots = tabs.get(0).getView().findViewById(R.id.fgm_game_lab_rv);
        // getChildCount counts laid-out rows, so it is 3 only once the list has been drawn.
        assertEquals(3, slots.getChildCount());
        // Tapping the Cards label turns the pager to index 1, checked after settling.
        find(lab, "Cards").performClick();
        androidx.viewpager.widget.ViewPager pages = lab.findViewById(R.id.fgm_game_vp);
        runner.settle(500);
        assertEquals(1, pages.getCurrentItem());
        RecyclerView cards = tabs.get(1).getView().findViewById(R.id.fgm_game_lab_rv);
        assertEquals(2, cards.getChildCount());
        cards.getChildAt(1).findViewById(R.id.item_game_lab).performClick(); // Blackjack
        confirm(room);
        Activity game = runner.settle(1000);
        // Confirming a game finishes the room, and the game opens in a new activity whose url
        // extra holds the game's page.
        assertTrue(room.isDestroyed());
        assertEquals("http://api2.service.example/page/game/202", game.getIntent().getStringExtra("url"));
    }

    @Test
    public void gameListRechargeAndGameCentre() {
        LiveActivity room = runner.enterRoom("Lan");
        room.findViewById(R.id.iv_card_intro).performClick();
        runner.settle(1000);
        dialog(room, "gameLabFragment").findViewById(R.id.fgm_game_img_recharge).performClick(); // no question asked
        Activity deposit = runner.settle(1000);
        // The recharge button opens the deposit page at once, with no confirmation dialog.
        assertTrue(deposit.getIntent().getStringExtra("url"), deposit.getIntent().getStringExtra("url").contains("/api/page/deposit?"));
        // Closing the deposit page returns to the room with the game list still shown.
        deposit.finish();
        runner.settle(500);
        dialog(room, "gameLabFragment").findViewById(R.id.fgm_game_img_center).performClick();
        // Unlike recharge, the game centre asks before leaving the room.
        confirm(room);
        Activity main = runner.settle(1000);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(main); // back on top
        runner.settle(500);
        // The main screen comes up on its games tab, not the one shown before the room was
        // entered.
        assertTrue(((MainActivity) main).gameFragment.isVisible()); // the games tab
    }

    @Test
    public void gameListClosedBeforeItsAnswerComes() {
        LiveActivity room = runner.enterRoom("Lan");
        // While this monitor is held, the server cannot answer, so the list request is still
        // pending when the close tap lands.
        synchronized (BackendServer.get()) { // the server busy: the list is answered only after the close
            AppRunner.tap(room.findViewById(R.id.iv_card_intro));
            // A tap on the live container area closes the game list.
            AppRunner.tap(dialog(room, "gameLabFragment").findViewById(R.id.fgm_game_live_container));
        }
        runner.settle(1000);
        // The late answer does not bring the list back.
        assertNull(room.getSupportFragmentManager().findFragmentByTag("gameLabFragment"));
        // Nor does it finish the room.
        assertFalse(room.isFinishing());
    }
}
