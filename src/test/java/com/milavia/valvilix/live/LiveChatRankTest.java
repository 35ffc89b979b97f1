/*
 * Runs the live room's chat, unread badge, message routing, ban handling, gift rankings, profit
 * ranges, nickname edit and video switch from the real start-up path. Each test enters a room
 * through AppRunner.enterRoom and drives its dialogs and popups by tag and id. Incoming room
 * traffic is faked by posting JSON with RongIMClient.postToChatRoom. Outgoing effects are checked
 * on the chat list and on the backend's State for account 10001. The room field keeps the entered
 * activity so it can be finished after every test.
 */
package com.milavia.valvilix.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.im.ChatRoomManager;
import backend.State;
import com.dc6.live.R;
import com.google.android.material.tabs.TabLayout;
import com.milavia.valvilix.AppRunner;
import static com.milavia.valvilix.AppRunner.dialog;
import static com.milavia.valvilix.AppRunner.find;
import static com.milavia.valvilix.AppRunner.texts;
import com.milavia.valvilix.live.view.LiveAnchorFragment;
import io.rong.imlib.RongIMClient;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The live room's chat, rankings and nickname, run from the start: saved login of 10001, home tab, tap an anchor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class LiveChatRankTest {
    private final AppRunner runner = new AppRunner();
    private State state;
    private LiveActivity room;

    @Before
    public void login() {
        // savedAccount returns the backend state used below to check follows and nicknames.
        state = runner.savedAccount();
    }

    @After
    public void leave() {
        // Finishing the room and settling lets its teardown run before the next test; a test that
        // failed before entering leaves room null.
        if (room != null) {
            room.finish();
            runner.settle(300);
        }
    }

    private LiveActivity enter(String anchorNick) {
        return room = runner.enterRoom(anchorNick);
    }

    /**
     * Binds the current room to AppRunner.dialog so tests pass only the fragment tag; this private
     * overload takes precedence over the static import of the same name.
     */
    private View dialog(String tag) {
        return AppRunner.dialog(room, tag);
    }

    /** The chat rows of the room's page (system lines and the game rounds' result lines left out). */
    private List<String> chat() {
        // The rows are read from the chat page the room exposes as chatListener, which in this
        // room is a LiveAnchorFragment.
        RecyclerView list = ((LiveAnchorFragment) room.chatListener).chatRecycler;
        List<String> rows = new ArrayList<>();
        // Filtering is by text prefix, so any row starting with these markers is dropped, whoever
        // sent it.
        for (String t : texts(list)) if (!t.startsWith("[vip_sys") && !t.startsWith("[ic_bet_win")) rows.add(t);
        return rows;
    }

    private View openChatInput() {
        room.findViewById(R.id.fgm_inter_tv_talk).performClick();
        runner.settle(1000);
        // Returns the root view of the sendMessageDialog fragment, so the input's ids are looked
        // up inside it.
        return dialog("sendMessageDialog");
    }

    private static void post(String json) {
        // Posts the given JSON into chat room zb201 as if another member had sent it; every test
        // that posts enters the same anchor's room first.
        RongIMClient.postToChatRoom("zb201", json);
    }

    private PopupWindow popup() {
        // Returns the most recently shown popup, so once a menu item opens a second popup, this
        // returns the second one.
        return shadowOf(runner.app()).getLatestPopupWindow();
    }

    // ---- chat

    @Test
    public void chatOffersPhrasesAndEmojiAndMasksSensitiveWords() throws Exception {
        enter("Lan");
        View input = openChatInput();
        List<String> phrases = texts(input);
        assertTrue(phrases.toString(), phrases.containsAll(Arrays.asList("Hello!", "So beautiful", "Good luck")));
        // Tapping a phrase sends it at once; it becomes the first chat row expected at the end.
        find(input, "So beautiful").performClick();
        runner.settle(500);

        Thread.sleep(3000); // the 3-second gap is counted on the wall clock
        input = openChatInput();
        input.findViewById(R.id.fgm_send_msg_img_smile).performClick();
        runner.settle(500);
        RecyclerView emojis = popup().getContentView().findViewById(R.id.pop_emoji_rv);
        // Measuring at 720 px and laying the list out by hand creates its child views; a
        // RecyclerView has none before layout, so getChildAt(0) would be null.
        emojis.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        emojis.layout(0, 0, 720, emojis.getMeasuredHeight());
        emojis.getChildAt(0).performClick();
        TextView text = input.findViewById(R.id.fgm_send_msg_et);
        // The first emoji inserts its code into the input instead of sending.
        assertEquals("[emoji_smile]", text.getText().toString());
        text.append(" what a scam");
        input.findViewById(R.id.fgm_send_msg_tv_send).performClick();
        runner.settle(500);
        post("{\"actionId\":6,\"data\":{\"nick\":\"Bob\",\"userName\":\"30001\",\"vip\":2,\"msg\":\"damn cool\"}}");
        runner.settle(500);
        // Sensitive words are replaced by asterisks both in the user's own sent line and in the
        // incoming one.
        assertEquals(Arrays.asList("[vip_1] Demo : So beautiful", "[vip_1] Demo : [emoji_smile] what a ****",
                "[vip_2] Bob : **** cool"), chat());
    }

    @Test
    public void unreadBadgeCountsMessagesBelowAndJumpsToThem() {
        enter("Lan");
        LiveAnchorFragment page = (LiveAnchorFragment) room.chatListener;
        for (int i = 0; i < 20; i++)
            post("{\"actionId\":6,\"data\":{\"nick\":\"Bob\",\"userName\":\"30001\",\"vip\":2,\"msg\":\"line " + i + "\"}}");
        runner.settle(1000);
        assertEquals(View.GONE, page.newsMsgLayout.getVisibility()); // followed while at the bottom
        // Scrolling to the top makes later arrivals count as unread.
        page.chatRecycler.scrollToPosition(0);
        runner.settle(500);
        post("{\"actionId\":6,\"data\":{\"nick\":\"Bob\",\"userName\":\"30001\",\"vip\":2,\"msg\":\"new one\"}}");
        post("{\"actionId\":6,\"data\":{\"nick\":\"Bob\",\"userName\":\"30001\",\"vip\":2,\"msg\":\"new two\"}}");
        runner.settle(500);
        assertEquals(View.VISIBLE, page.newsMsgLayout.getVisibility());
        // The badge counts only the two messages that arrived after the scroll, not the twenty
        // before it.
        assertEquals("2", page.newsCountText.getText().toString());
        page.newsMsgLayout.performClick();
        // The longer settle gives the jump to the newest rows time to finish before the badge and
        // rows are checked.
        runner.settle(2000);
        assertEquals(View.GONE, page.newsMsgLayout.getVisibility());
        assertTrue(chat().toString(), chat().contains("[vip_2] Bob : new two"));
    }

    /** Rows by actionId: leave, follow, ban and chat make rows; entry goes to the banner; 10, 11 and unknown ones make none. */
    @Test
    public void roomMessagesAreRoutedByActionId() {
        enter("Lan");
        post("{\"actionId\":1,\"data\":{\"nick\":\"Eve\",\"vip\":3}}");
        post("{\"actionId\":2,\"data\":{\"nick\":\"Ann\",\"vip\":1}}");
        post("{\"actionId\":3,\"data\":{\"nick\":\"Cid\",\"userName\":\"30003\",\"vip\":1}}");
        post("{\"actionId\":10,\"data\":{\"nick\":\"Dan\",\"vip\":1}}");
        post("{\"actionId\":11,\"data\":{\"nick\":\"Dan\",\"vip\":1}}");
        post("{\"actionId\":99,\"data\":{\"nick\":\"Dan\",\"vip\":1}}");
        post("{\"actionId\":4,\"data\":{\"nick\":\"Bob\",\"vip\":2}}");
        runner.settle(1000);
        // Read from the expected rows: actionId 2 is a leave, 3 a follow and 4 a ban. The actionId
        // 1 nick shows only in the entry banner, so it is found among the screen's texts rather
        // than the chat rows.
        assertEquals(Arrays.asList("[vip_1] Ann : " + room.getString(R.string.tv_vip_leve_room),
                "[vip_1] Cid " + room.getString(R.string.tv_focus_anchor_),
                "[vip_2] Bob " + room.getString(R.string.tv_vip_ban_talk)), chat());
        assertTrue(runner.texts().toString(), runner.texts().contains("Eve"));
    }

    /** A send refused because the user is banned from the room is not retried; the line still shows locally. */
    @Test
    public void bannedSendIsNotRetried() {
        enter("Lan");
        String userId = state.byName("10001").userId;
        RongIMClient.setGagged("zb201", userId, true);
        try {
            // Read before sending, so the assertion checks that the banned send added no retries.
            int retries = ChatRoomManager.getRetryCount();
            View input = openChatInput();
            ((TextView) input.findViewById(R.id.fgm_send_msg_et)).setText("let me talk");
            input.findViewById(R.id.fgm_send_msg_tv_send).performClick();
            runner.settle(2000);
            assertEquals(retries, ChatRoomManager.getRetryCount());
            assertEquals(Arrays.asList("[vip_1] Demo : let me talk"), chat());
        } finally {
            // Lifted in finally so the gag is cleared even when an assertion fails.
            RongIMClient.setGagged("zb201", userId, false);
        }
    }

    // ---- profit list and rankings

    @Test
    public void rankingsCountTheGiftJustGiven() {
        enter("Lan");
        room.findViewById(R.id.fgm_inter_img_gift).performClick();
        runner.settle(1000);
        View panel = dialog("giftSendDialog");
        // The gift adds 100. The seed's 5000 for this anchor plus 100 gives the 5100 expected on
        // the stars tab, and 100 is the user's contribution on the rich tab.
        panel.findViewById(R.id.chat_gift_money_10).performClick(); // ten roses at 10
        panel.findViewById(R.id.toolbox_tv_send).performClick();
        runner.settle(1000);
        dialog("giftSendDialog"); // still open
        ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("giftSendDialog")).dismiss();
        runner.settle(300);

        room.findViewById(R.id.ll_leaderboard).performClick();
        runner.settle(1500);
        View ranks = dialog("richStartDialogFragment");
        List<String> stars = texts(ranks);
        assertTrue(stars.toString(), stars.contains("Lan") && stars.contains(room.getString(R.string.get_huabi, "5100")));
        ranks.findViewById(R.id.iv_guanzhu_first).performClick(); // follow the top star
        runner.settle(1000);
        assertTrue(state.byName("10001").follows.contains(201));
        ((TabLayout) ranks.findViewById(R.id.tablayout)).getTabAt(1).select();
        runner.settle(1500);
        List<String> rich = texts(ranks);
        // On the rich tab the seed's 5000 giver ranks above this user's 100.
        assertTrue(rich.toString(), rich.indexOf("Minh") >= 0 && rich.indexOf("Demo") > rich.indexOf("Minh")
                && rich.contains(room.getString(R.string.contribution_huabi, "100")));
    }

    /** Ranges of the seed's gift log: Minh gave Lan 5000 today, Tuan gave Mai 1200 yesterday, Minh gave Mai 800 three days ago, Khoa gave Hoa 300 twenty days ago. */
    @Test
    public void rangesPickTheirGifts() {
        enter("Mai");
        room.findViewById(R.id.fgm_inter_ll_coin).performClick();
        runner.settle(1500);
        View profit = dialog("profitDialog");
        // Nobody gave this anchor anything today, so yesterday's giver must be absent.
        assertFalse(texts(profit).contains("Tuan")); // today: nobody
        profit.findViewById(R.id.tv_yesterday).performClick();
        runner.settle(1000);
        List<String> shown = texts(profit);
        assertTrue(shown.toString(), shown.contains("Tuan") && !shown.contains("Minh"));
        profit.findViewById(R.id.tv_week).performClick();
        runner.settle(1000);
        shown = texts(profit);
        // The week range holds both of this anchor's gifts, with the larger 1200 listed before the
        // 800.
        assertTrue(shown.toString(), shown.indexOf("Tuan") >= 0 && shown.indexOf("Minh") > shown.indexOf("Tuan"));
        ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("profitDialog")).dismiss();
        runner.settle(300);

        room.findViewById(R.id.ll_leaderboard).performClick();
        runner.settle(1500);
        View ranks = dialog("richStartDialogFragment");
        ranks.findViewById(R.id.tv_yesterday).performClick();
        runner.settle(1000);
        shown = texts(ranks);
        // Yesterday's only gift went to this anchor, so the anchor with today's gift is left out.
        assertTrue(shown.toString(), shown.contains("Mai") && !shown.contains("Lan"));
        ranks.findViewById(R.id.tv_month).performClick();
        runner.settle(1000);
        shown = texts(ranks);
        // The month range reaches back to the gift of twenty days ago, so all three receiving
        // anchors appear.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Lan", "Mai", "Hoa")));
        ((TabLayout) ranks.findViewById(R.id.tablayout)).getTabAt(1).select();
        runner.settle(1000);
        shown = texts(ranks);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Minh", "Tuan", "Khoa")));
        ranks.findViewById(R.id.tv_today).performClick();
        runner.settle(1000);
        shown = texts(ranks);
        // Back on today, only today's giver remains.
        assertTrue(shown.toString(), shown.contains("Minh") && !shown.contains("Tuan"));
    }

    // ---- nickname and settings

    @Test
    public void nicknameEditAndSettingsPopup() throws Exception {
        enter("Lan");
        room.findViewById(R.id.fgm_inter_img_more).performClick();
        runner.settle(300);
        popup().getContentView().findViewById(R.id.ll_modify).performClick();
        runner.settle(300);
        View edit = popup().getContentView();
        ((TextView) edit.findViewById(R.id.et_search)).setText("  ");
        edit.findViewById(R.id.bt_submit).performClick(); // a blank name is not sent
        runner.settle(1000);
        assertEquals("Demo", state.byName("10001").nick);

        room.findViewById(R.id.fgm_inter_img_more).performClick();
        runner.settle(300);
        popup().getContentView().findViewById(R.id.ll_modify).performClick();
        runner.settle(300);
        edit = popup().getContentView();
        assertEquals("Demo", ((TextView) edit.findViewById(R.id.et_search)).getText().toString());
        ((TextView) edit.findViewById(R.id.et_search)).setText("Lan fan");
        edit.findViewById(R.id.bt_submit).performClick();
        runner.settle(1000);
        assertEquals("Lan fan", state.byName("10001").nick);
        View input = openChatInput();
        ((TextView) input.findViewById(R.id.fgm_send_msg_et)).setText("hi");
        input.findViewById(R.id.fgm_send_msg_tv_send).performClick();
        runner.settle(500);
        // The user's own line already carries the new nick, without re-entering the room.
        assertEquals(Arrays.asList("[vip_1] Lan fan : hi"), chat());

        room.findViewById(R.id.fgm_inter_img_more).performClick();
        runner.settle(300);
        popup().getContentView().findViewById(R.id.ll_set).performClick();
        runner.settle(300);
        CompoundButton video = popup().getContentView().findViewById(R.id.pop_set_switch);
        // The video switch starts checked while the stream plays; toggling it stops and restarts
        // room.player at once, with no settle in between.
        assertTrue(video.isChecked());
        video.setChecked(false);
        assertFalse(room.player.isPlaying());
        video.setChecked(true);
        assertTrue(room.player.isPlaying());
    }
}
