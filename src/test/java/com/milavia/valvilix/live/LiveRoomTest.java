/*
 * Drives the live room through its UI under Robolectric, from a saved login of user 10001 on a
 * 720x1440 px screen. Each test can first adjust the backend State fixture, such as VIP level,
 * anchor status or the user's level and balance, then enter an anchor's room through enter. It
 * then acts through taps and settle calls and asserts on texts, toasts, dialogs, on-screen
 * placement and the balances State records. The room field is set by enter so that the After
 * method can finish it. The top-up tests leave the room for the top-up activity and follow the
 * exchange and recharge flows there.
 */
package com.milavia.valvilix.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import app.ui.dialog.CustomDialog;
import backend.State;
import com.milavia.valvilix.AppRunner;
import static com.milavia.valvilix.AppRunner.dialog;
import static com.milavia.valvilix.AppRunner.row;
import static com.milavia.valvilix.AppRunner.texts;
import com.milavia.valvilix.live.topup.TopUpFromLiveActivity2;
import com.milavia.valvilix.live.topup.TopUpLiveFragment2;
import com.milavia.valvilix.live.ui.TurntableFragment;
import com.dc6.live.R;
import io.rong.imlib.RongIMClient;
import org.robolectric.shadows.ShadowToast;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The live room, run from the start: saved login of user 10001, home tab, tap an anchor, the room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class LiveRoomTest {
    /**
     * JUnit builds a new instance for each test method, so the runner, state and room start fresh
     * in every test.
     */
    private final AppRunner runner = new AppRunner();
    private State state;
    /**
     * Assigned inside enter. Tests that declare a local room variable still set this field, so
     * leave always finishes the room that was entered.
     */
    private LiveActivity room;

    /** Leaves the room, so the shared player view is free again for the next test. */
    @After
    public void leave() {
        // Null when a test never entered a room.
        if (room != null) {
            room.finish();
            runner.settle(300);
        }
    }

    @Before
    public void login() {
        state = runner.savedAccount();
    }

    /** Starts the app and taps the home row of the given anchor. */
    private LiveActivity enter(String anchorNick) {
        // The assignment is also the return value, so the caller gets the same activity the field
        // now holds.
        return room = runner.enterRoom(anchorNick);
    }

    /** v lies whole on the 720x1440 screen. */
    private static void assertOnScreen(View v) {
        // Screen coordinates, which on this 720x1440 px screen must fall within the bounds checked
        // below.
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // Built before the check; getResourceEntryName throws for a view with no id, so only views
        // with ids can be passed.
        String where = v.getResources().getResourceEntryName(v.getId()) + " at " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight();
        // Every edge must fit: a 720x200 view at 0,1300 fails, since 1300 + 200 = 1500 is past
        // 1440. A zero size or a hidden view fails as well.
        assertTrue(where, v.isShown() && at[0] >= 0 && at[1] >= 0 && at[0] + v.getWidth() <= 720
                && at[1] + v.getHeight() <= 1440 && v.getWidth() > 0 && v.getHeight() > 0);
    }

    @Test
    public void enterRoomThenSwitchAnchor() {
        LiveActivity room = enter("Lan");
        List<String> shown = runner.texts();
        // 120 is the count shown for Lan; after the switch the same place shows Mai's 80.
        assertTrue(shown.toString(), shown.contains("Lan") && shown.contains("120"));
        assertTrue(room.player.isPlaying());
        for (int id : new int[]{R.id.fgm_inter_cl_user, R.id.act_anchor_live_img_cancel, R.id.fgm_inter_ll_switch,
                R.id.fgm_inter_rv_chat, R.id.fgm_inter_tv_talk, R.id.fgm_live_anchor_img_game, R.id.fgm_inter_img_sports,
                R.id.fgm_inter_img_turntable, R.id.fgm_inter_img_top_up, R.id.fgm_inter_img_gift, R.id.fgm_inter_img_more})
            assertOnScreen(room.findViewById(id)); // the header, the chat list and the bottom bar

        room.findViewById(R.id.fgm_inter_ll_switch).performClick();
        runner.settle(500);
        // The Mai row in the switch dialog; its avatar image is what takes the tap.
        View pick = row(dialog(room, "switchAnchor"), "Mai");
        assertOnScreen(pick.findViewById(R.id.item_switch_anchor_img_anchor));
        pick.findViewById(R.id.item_switch_anchor_img_anchor).performClick();
        runner.settle(3000);
        shown = texts(room.getWindow().getDecorView()); // the room itself, without the picker
        assertTrue(shown.toString(), shown.contains("Mai") && shown.contains("80") && !shown.contains("Lan"));
        // Switching keeps the same activity and restarts the stream for the new anchor.
        assertTrue(room.player.isPlaying());
    }

    private List<String> dialogTexts() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Gives an empty list when no dialog was ever shown or the last one is closed, so contains
        // checks fail instead of throwing.
        List<String> t = d == null || !d.isShowing() ? new ArrayList<>() : texts(d.getWindow().getDecorView());
        return t;
    }

    @Test
    public void roomAboveTheUsersVipLevelIsRefused() {
        // The room demands VIP 3, above user 10001's VIP 1, which shows as [vip_1] in the chat
        // rows.
        state.anchor(201).getAsJsonObject("room").addProperty("viplevel", 3);
        LiveActivity room = enter("Lan");
        // A refused room never starts the stream; the refusal shows as a dialog.
        assertFalse(room.player.isPlaying());
        assertTrue(dialogTexts().contains("This room needs a higher VIP level"));
    }

    @Test
    public void offlineAnchorOffersOthers() {
        // Status 3 marks the anchor offline: the room opens a list of others instead of playing.
        state.anchor(201).addProperty("status", 3);
        LiveActivity room = enter("Lan");
        assertFalse(room.player.isPlaying());
        View offline = dialog(room, "profitDialog");
        List<String> offered = texts(offline);
        assertTrue(offered.toString(), offered.contains("Mai") && offered.contains("Hoa"));
        // another anchor picked there plays (the room was entered offline: it has joined no chat room)
        row(offline, "Mai").performClick();
        runner.settle(3000);
        List<String> shown = texts(room.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Mai") && !shown.contains("Lan"));
        assertTrue(room.player.isPlaying());
    }

    private View openChatInput(LiveActivity room) {
        room.findViewById(R.id.fgm_inter_tv_talk).performClick();
        runner.settle(1000);
        return dialog(room, "sendMessageDialog");
    }

    @Test
    public void chatSendAndHearOthers() throws Exception {
        LiveActivity room = enter("Lan");
        View input = openChatInput(room);
        // An empty box sends nothing; the input dialog closes, so it is opened again below.
        input.findViewById(R.id.fgm_send_msg_tv_send).performClick(); // empty: nothing said
        runner.settle(500);
        input = openChatInput(room);
        ((TextView) input.findViewById(R.id.fgm_send_msg_et)).setText("too soon");
        input.findViewById(R.id.fgm_send_msg_tv_send).performClick();
        // No settle before the check: the toast comes during the click, and the gap has not passed
        // since the earlier send attempt.
        assertEquals("Wait 3 seconds between messages", ShadowToast.getTextOfLatestToast());
        Thread.sleep(3000); // the gap is counted on the wall clock
        input = openChatInput(room);
        ((TextView) input.findViewById(R.id.fgm_send_msg_et)).setText("hello all");
        input.findViewById(R.id.fgm_send_msg_tv_send).performClick();
        runner.settle(500);
        // Posts straight into chat room zb201, the room these messages reach in anchor 201's page.
        // Action 6 carries a chat line, action 3 a follow, action 10 a message without userName.
        RongIMClient.postToChatRoom("zb201", "{\"actionId\":6,\"data\":{\"nick\":\"Bob\",\"userName\":\"30001\",\"vip\":2,\"msg\":\"nice show\"}}");
        RongIMClient.postToChatRoom("zb201", "{\"actionId\":3,\"data\":{\"nick\":\"Ann\",\"userName\":\"30002\",\"vip\":1}}");
        RongIMClient.postToChatRoom("zb201", "{\"actionId\":10,\"data\":{\"nick\":\"Cid\",\"vip\":1}}");
        runner.settle(500);
        List<String> chat = new ArrayList<>();
        // Keeps the user chat rows only, leaving out system rows that start with [vip_sys.
        for (String t : runner.texts()) if (t.startsWith("[vip_") && !t.startsWith("[vip_sys")) chat.add(t);
        // Row order follows sending order; the action 10 message adds no row that passes the
        // filter.
        assertEquals(java.util.Arrays.asList("[vip_1] Demo : hello all", "[vip_2] Bob : nice show", "[vip_1] Ann followed the anchor"), chat);
    }

    @Test
    public void chatBelowTheSpeakLevelOffersRecharge() {
        // Level 0 is below what the chat config requires, so sending is refused with a dialog.
        state.byName("10001").level = 0; // the chat config asks for level 1
        LiveActivity room = enter("Lan");
        View input = openChatInput(room);
        ((TextView) input.findViewById(R.id.fgm_send_msg_et)).setText("hello");
        input.findViewById(R.id.fgm_send_msg_tv_send).performClick();
        runner.settle(300);
        assertTrue(dialogTexts().contains("Reach live level 1 to chat"));
        // The refused text never reaches the chat list.
        assertTrue(runner.texts().stream().noneMatch(t -> t.contains("hello")));
    }

    @Test
    public void giftDebitsTheBalanceOrAsksForTopUp() {
        LiveActivity room = enter("Lan");
        room.findViewById(R.id.fgm_inter_img_gift).performClick();
        runner.settle(1000);
        View panel = dialog(room, "giftSendDialog");
        assertTrue(texts(panel).contains("10000"));
        // Opens the count presets.
        panel.findViewById(R.id.tv_num).performClick(); // the count presets, each showing its count
        runner.settle(100);
        View presets = panel.findViewById(R.id.chat_gift_money_container);
        // Presets are listed from largest to smallest.
        assertEquals(List.of("1314", "520", "188", "66", "30", "10", "1"), texts(presets));
        assertOnScreen(presets);
        ((View) AppRunner.find(presets, "10").getParent()).performClick(); // ten roses at 10
        assertEquals("10", ((TextView) panel.findViewById(R.id.tv_num)).getText().toString());
        // Picking a preset sets the count and hides the list.
        assertFalse(presets.isShown());
        panel.findViewById(R.id.toolbox_tv_send).performClick();
        runner.settle(1000);
        // Ten roses at 10 each cost 100: 10000 - 100 = 9900, shown in the panel too.
        assertEquals(9900, state.byName("10001").huaBalance);
        assertTrue(texts(panel).contains("9900"));
        List<String> shown = runner.texts();
        // The banner shows x 10 and the chat gets a line naming the gift and count.
        assertTrue(shown.toString(), shown.contains("5,100.00") && shown.contains("x 10")
                && shown.contains("[vip_1] Demo sent 10 × Rose"));
        for (int id : new int[]{R.id.fgm_inter_rv_chat, R.id.fgm_inter_tv_talk, R.id.fgm_inter_img_gift, R.id.fgm_inter_img_more})
            assertOnScreen(room.findViewById(id)); // the gift's banner leaves the chat list and the bar in place

        panel.findViewById(R.id.chat_gift_money_1314).performClick(); // 13140 is more than is left
        panel.findViewById(R.id.toolbox_tv_send).performClick();
        runner.settle(500);
        // A refused send charges nothing and offers a top-up instead.
        assertEquals(9900, state.byName("10001").huaBalance);
        assertTrue(dialogTexts().contains("Your balance is too low. Top up now?"));

        room.findViewById(R.id.fgm_inter_ll_coin).performClick(); // the anchor's givers, ranked
        runner.settle(1000);
        List<String> givers = texts(dialog(room, "profitDialog"));
        // A larger index means Demo is listed below Minh in the ranking of givers; Demo's row
        // reads Gave 100 HuaBi, matching the gift above.
        assertTrue(givers.toString(), givers.indexOf("Demo") > givers.indexOf("Minh")
                && givers.contains("Gave 100 HuaBi"));
    }

    @Test
    public void turntableRefusesTooLittleBalanceThenSpinsDebited() {
        LiveActivity room = enter("Lan");
        room.findViewById(R.id.fgm_inter_img_turntable).performClick();
        runner.settle(1500);
        // The room keeps the wheel fragment in a field, read here after settling.
        TurntableFragment wheel = room.turntableFragment;
        assertEquals("100", wheel.jinBiTv.getText().toString()); // the price of a spin
        assertOnScreen(wheel.turntableView.wheelImage); // the whole wheel the prizes are drawn on
        // The wheel image's height matches the size the view computed for the wheel.
        assertEquals(wheel.turntableView.wheelSize, wheel.turntableView.wheelImage.getHeight());
        State.User user = state.byName("10001");
        // Set straight on the server record, below the 100 a spin costs.
        user.huaBalance = 50;
        wheel.turntableView.startButton.performClick();
        runner.settle(1000);
        assertEquals(room.getString(R.string.tv_balance_finish), ShadowToast.getTextOfLatestToast());
        // A refused spin leaves the balance untouched.
        assertEquals(50, user.huaBalance);
        user.huaBalance = 500;
        wheel.turntableView.startButton.performClick();
        runner.settle(1000);
        // 500 - 100 = 400: one spin charged at its price.
        assertEquals(400, user.huaBalance);
    }

    @Test
    public void passwordRoomTakesOnlyTheRightPassword() {
        // Hoa's room is a password room in the fixture; entering shows the check dialog at once.
        LiveActivity room = enter("Hoa");
        View check = dialog(room, "roomTypeFragment");
        assertTrue(texts(check).contains("Join with password"));
        assertOnScreen(check.findViewById(R.id.edit_password));
        assertOnScreen(check.findViewById(R.id.btn_submit));
        // the card's white ground is opaque (the home bar's fade once made every white ground clear)
        assertEquals(255, ((View) check.findViewById(R.id.btn_submit).getParent()).getBackground().getAlpha());
        ((TextView) check.findViewById(R.id.edit_password)).setText("9999");
        check.findViewById(R.id.btn_submit).performClick();
        runner.settle(1000);
        // A wrong password keeps the dialog, so the same field can be filled again.
        assertEquals("Wrong room password", ShadowToast.getTextOfLatestToast());
        assertNotNull(room.getSupportFragmentManager().findFragmentByTag("roomTypeFragment"));
        ((TextView) check.findViewById(R.id.edit_password)).setText("1234");
        check.findViewById(R.id.btn_submit).performClick();
        runner.settle(1000);
        // The right password removes the check dialog.
        assertNull(room.getSupportFragmentManager().findFragmentByTag("roomTypeFragment"));
    }

    /** In Lan's room, the gift panel's HuaBi button opens the top-up screen on its exchange tab. */
    private Activity openExchange() {
        // Goes through enter, so the room field is set; the line after reads it.
        enter("Lan").findViewById(R.id.fgm_inter_img_gift).performClick();
        runner.settle(1000);
        dialog(room, "giftSendDialog").findViewById(R.id.iv_huabi_change).performClick();
        // What settle returns is the top-up activity that is now on top.
        return runner.settle(2000);
    }

    @Test
    public void topUpFromTheRoomExchangesAndRecharges() {
        Activity topUp = openExchange();
        assertTrue(String.valueOf(topUp), topUp instanceof com.milavia.valvilix.live.topup.TopUpFromLiveActivity2);
        TopUpFromLiveActivity2 page = (TopUpFromLiveActivity2) topUp;
        // The title bar's right view shows the wallet balance with two decimals and the HuaBi
        // count below it.
        assertEquals("Balance 2,000.00\nHuaBi 10000", page.titleBar.getRightView().getText().toString());
        TextView amount = topUp.findViewById(R.id.et_exchange_money);
        amount.setText("");
        // An empty amount is refused with a toast and no dialog, so no settle is needed.
        topUp.findViewById(R.id.bt_submit).performClick();
        assertEquals("Enter or pick an amount", ShadowToast.getTextOfLatestToast());
        amount.setText("5000"); // more than the 2000 the wallet holds
        topUp.findViewById(R.id.bt_submit).performClick();
        // The wallet shortfall uses the same wording as the gift panel's top-up dialog, shown here
        // as a toast.
        assertEquals("Your balance is too low. Top up now?", ShadowToast.getTextOfLatestToast());
        amount.setText("100");
        // The tip updates as the amount is typed: 100 at 10 HuaBi a unit gives 1000.
        assertEquals("You get 1000 HuaBi", ((TextView) topUp.findViewById(R.id.tv_exchange_tip)).getText().toString());
        topUp.findViewById(R.id.bt_submit).performClick();
        runner.settle(300);
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Exchange this amount for HuaBi?"));
        // Confirming in the dialog does the exchange.
        confirm.findViewById(R.id.tv_ok).performClick();
        runner.settle(1500);
        // The wallet goes from 2000 to 1900, with a tolerance for the double.
        assertEquals(1900, state.byName("10001").balance, 0.001);
        assertEquals(10000 + 100 * 10, state.byName("10001").huaBalance); // the seed's rate: 10 HuaBi a unit
        // The title bar is refreshed after the exchange: 1,900.00 and 11000.
        assertEquals("Balance 1,900.00\nHuaBi 11000", page.titleBar.getRightView().getText().toString());

        // the recharge tab: one tab per channel with its quick amounts; submit opens the channel's pay page
        page.tabLayout.getTabAt(0).select();
        runner.settle(1500);
        // The recharge fragment is the first in the page's fragment list, matching tab 0.
        TopUpLiveFragment2 recharge = (TopUpLiveFragment2) page.fragments.get(0);
        assertEquals(List.of("10", "50", "100", "500"), recharge.quickAmounts);
        recharge.tabLayout.getTabAt(1).select();
        // Choosing channel tab 1 swaps quickAmounts for that channel's list.
        assertEquals(List.of("20", "100", "200"), recharge.quickAmounts);
        // Position 1 of 20, 100, 200 is 100, the amount the deposit record must hold.
        recharge.adapter.setSelectedPosition(1);
        recharge.submitButton.performClick();
        // The submit opens a CustomDialog; its ok button sends the order.
        CustomDialog.instance.okButton.performClick();
        runner.settle(1500);
        assertEquals(100, state.byName("10001").deposits.get(0).get("amount").getAsDouble(), 0.001);
        // The last intent sent outside the app opens the pay page for the new order.
        assertTrue(runner.outside.get(runner.outside.size() - 1).getDataString().contains("deposit?orderNo="));
    }

    @Test
    public void exchangeTakesAnAmountPastAnInt() {
        Activity topUp = openExchange();
        ((TextView) topUp.findViewById(R.id.et_exchange_money)).setText("10000000000");
        // The tip still shows ten times the amount in full, without overflow.
        assertEquals("You get 100000000000 HuaBi", ((TextView) topUp.findViewById(R.id.tv_exchange_tip)).getText().toString());
        topUp.findViewById(R.id.bt_submit).performClick();
        // Submitting such an amount gets the same refusal as an empty one.
        assertEquals("Enter or pick an amount", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followAndUnfollowFromTheProfile() {
        LiveActivity room = enter("Lan");
        // Tapping the header's user area opens the anchor's profile.
        room.findViewById(R.id.fgm_inter_cl_user).performClick();
        runner.settle(500);
        dialog(room, "anchorFriend").findViewById(R.id.fgm_friend_tv_focus).performClick();
        runner.settle(1000);
        assertTrue(state.byName("10001").follows.contains(201));
        List<String> shown = texts(room.getWindow().getDecorView());
        // Following raises Lan's count from 120 to 121 and adds a follow line to the chat.
        assertTrue(shown.toString(), shown.contains("121") && shown.contains("[vip_1] Demo followed the anchor"));
        // a second tap unfollows
        dialog(room, "anchorFriend").findViewById(R.id.fgm_friend_tv_focus).performClick();
        runner.settle(1000);
        // The same button switches back: a second tap removes 201 from follows.
        assertFalse(state.byName("10001").follows.contains(201));
    }
}
