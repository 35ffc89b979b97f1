/*
 * Exercises the mine tab's features by driving the whole app through MineApp, which starts a fresh
 * process, stores user 10001's credentials and lands on the mine tab before each test body runs.
 * Tests seed or change that user on the backend through MineApp's setup step, then tap, type and
 * settle. They check the screens reached and the backend records the app changed: balance,
 * platform amounts, deposits, withdrawals, passwords, email and read letters. bindCard fills and
 * submits the bank-card bind form, and fragment finds a fragment by class, both shared across
 * tests. The tall screen qualifier lets list screens lay out more rows, so the rows and labels the
 * tests search for exist as views.
 */
package com.milavia.valvilix.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dc6.live.R;
import com.milavia.valvilix.AppRunner;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.milavia.valvilix.MainActivity;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.WebViewActivity;
import com.milavia.valvilix.game.GameTwoFragment;
import com.milavia.valvilix.mine.activity.BankCardManageActivity;
import com.milavia.valvilix.mine.activity.BindBankCardActivity;
import com.milavia.valvilix.mine.activity.LiveVipManifestActivity;
import com.milavia.valvilix.mine.activity.MessageActivity;
import com.milavia.valvilix.mine.activity.MessageDetailActivity;
import com.milavia.valvilix.mine.activity.MineSetActivity;
import com.milavia.valvilix.mine.activity.QuotaConversionActivity;
import com.milavia.valvilix.mine.activity.RecordReportActivity;
import com.milavia.valvilix.mine.activity.TaskCenterActivity;
import com.milavia.valvilix.mine.activity.TopUpActivity;
import com.milavia.valvilix.mine.activity.TopUpDetailsActivity;
import com.milavia.valvilix.mine.activity.TopUpReportActivity;
import com.milavia.valvilix.mine.activity.WithdrawMoneyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import app.game.common.PrefsStore;
import backend.BackendServer;
import backend.Json;

/** The mine tab's jobs from the start of the app, logged in as the seeded user 10001, on the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MineJobsTest {

    @After
    public void fresh() {
        // MineApp's constructor also calls freshProcess, so each test starts clean from either
        // side.
        AppRunner.freshProcess();
    }

    @Test
    public void mineTabShowsTheUserCollectsPlatformsAndOpensEachScreen() {
        // Before launch, user 10001 gets 50.0 on the ag platform; with the shown balance of
        // 2,000.00, collecting should raise the balance to 2050 and leave ag at 0.
        MineApp app = new MineApp(u -> u.plates.put("ag", 50.0));
        // containsAll makes the order of the name, VIP level and balance on screen irrelevant.
        assertTrue(app.runner.texts().containsAll(java.util.List.of("10001", "VIP1", "2,000.00")));

        app.tap(app.string(R.string.click_collection));
        assertEquals(2050, app.user().balance, 0.001);
        assertEquals(0, app.user().plates.get("ag"), 0.001);
        assertTrue(app.runner.texts().contains("2,050.00"));

        // LinkedHashMap keeps insertion order, so the screens open in this sequence; both record
        // labels lead to TopUpReportActivity, and the back press after each returns to the mine
        // tab for the next label.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("Vip level", LiveVipManifestActivity.class);
        screens.put("Quota conversion", QuotaConversionActivity.class);
        screens.put("Betting record", RecordReportActivity.class);
        screens.put("Recharge record", TopUpReportActivity.class);
        screens.put("HuaBi records", TopUpReportActivity.class);
        screens.put("Personal settings", MineSetActivity.class);
        screens.put("Bank card management", BankCardManageActivity.class);
        screens.put("Message center", MessageActivity.class);
        screens.put("Task center", TaskCenterActivity.class);
        screens.put("Recharge", WebViewActivity.class);
        for (Map.Entry<String, Class<?>> e : screens.entrySet()) {
            app.tap(e.getKey());
            // The label is the assertion message, naming the entry that opened the wrong screen.
            assertEquals(e.getKey(), e.getValue(), app.now.getClass());
            if (e.getValue() == WebViewActivity.class) {
                // Recharge opens inside the app's web view, with the deposit page path in its url
                // extra.
                assertTrue(app.now.getIntent().getStringExtra("url").contains("api/page/deposit"));
            }
            app.back();
        }
        app.tap("Customer center");
        // Customer center leaves the app; the first recorded outside intent is a VIEW action.
        assertEquals(Intent.ACTION_VIEW, app.runner.outside.get(0).getAction());
    }

    @Test
    public void topUpOnlineOpensThePaymentPageAndBankTransferSubmitsAnOrder() {
        MineApp app = new MineApp();
        // the games tab's banner of action type 4 opens the top-up screen
        app.click(R.id.act_main_tl_game);
        app.settle(2000);
        GameTwoFragment games = fragment(app.now, GameTwoFragment.class);
        // The banner's first child is its ViewPager2, whose first child is the inner RecyclerView;
        // the holder at the current item is the banner page on show, and tapping it opens the
        // top-up screen.
        ViewPager2 pager = (ViewPager2) games.banner.getChildAt(0);
        ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.performClick();
        app.settle(2000);
        assertEquals(TopUpActivity.class, app.now.getClass());
        TabLayout tabs = app.now.findViewById(R.id.tablayout);
        // Two tabs: online channels at index 0 and bank transfer at index 1.
        assertEquals(2, tabs.getTabCount());

        // online: a channel, its amount, the confirm, then the payment page
        RecyclerView channels = app.now.findViewById(R.id.fgm_top_up_rv);
        // a finger's tap on the channel's card (its tap target was once an empty box)
        AppRunner.tap(channels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_top_up_base_container));
        app.settle(300);
        ((EditText) app.popup().findViewById(R.id.et_input_money)).setText("300");
        app.popup().findViewById(R.id.bt_submit).performClick();
        app.dialog(R.id.tv_ok);
        // The newest outside intent is the payment page with the new order number, and the
        // backend's first deposit records the amount as 300.0.
        String page = app.runner.outside.get(app.runner.outside.size() - 1).getDataString();
        assertTrue(page, page.contains("api/page/deposit?orderNo="));
        assertEquals("300.0", app.user().deposits.get(0).get("amount").getAsString());

        // bank transfer: the payee accounts of that type; sender bank, name and amount required
        tabs.getTabAt(1).select();
        app.settle(500);
        assertEquals("0011001234567", app.text(R.id.tv_accout));
        // Submitting is checked field by field: first no sender bank, then, after taking the
        // popup's default bank, no sender name, and finally with name and amount the order goes
        // through.
        app.click(R.id.bt_submit);
        assertEquals(app.string(R.string.hint_select_bank), app.toast());
        app.click(R.id.tv_sender_bank);
        app.settle(1000);
        app.popup().findViewById(R.id.tv_confirm).performClick();
        app.click(R.id.bt_submit);
        assertEquals(app.string(R.string.hint_bank_name), app.toast());
        app.type(R.id.et_sender, "Lan");
        app.type(R.id.et_remittance_amount, "500");
        app.click(R.id.bt_submit);
        app.settle(1500);
        assertTrue(app.toast(), app.toast().contains("submitted"));
        // The online order and the transfer make two deposits; entry 0 is checked for the sender
        // bank picked in the popup.
        assertEquals(2, app.user().deposits.size());
        assertEquals("Vietcombank", app.user().deposits.get(0).get("depositMethod").getAsString());
    }

    @Test
    public void topUpAsksAgainForABareDecimalPointAndForABankWhenNoBankListCame() {
        MineApp app = new MineApp();
        app.click(R.id.act_main_tl_game);
        app.settle(2000);
        ViewPager2 pager = (ViewPager2) fragment(app.now, GameTwoFragment.class).banner.getChildAt(0);
        ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.performClick();
        app.settle(2000);

        // a lone decimal point in the online amount is asked for again
        RecyclerView channels = app.now.findViewById(R.id.fgm_top_up_rv);
        AppRunner.tap(channels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_top_up_base_container));
        app.settle(300);
        EditText amount = app.popup().findViewById(R.id.et_input_money);
        // A lone "." is not an amount: the field shows the input hint as its error and no deposit
        // reaches the backend.
        amount.setText(".");
        app.popup().findViewById(R.id.bt_submit).performClick();
        assertEquals(app.string(R.string.input_amount_hint), String.valueOf(amount.getError()));
        assertTrue(app.user().deposits.isEmpty());

        // the sender bank's confirm with the bank list not loaded picks nothing
        TabLayout tabs = app.now.findViewById(R.id.tablayout);
        tabs.getTabAt(1).select();
        app.settle(500);
        // With that host marked down the bank-list request fails, so the picker's confirm has
        // nothing to select and the sender bank text stays empty.
        BackendServer.get().state().downHosts.add("api4.service.example");
        app.click(R.id.tv_sender_bank);
        app.settle(1000);
        app.popup().findViewById(R.id.tv_confirm).performClick();
        assertEquals("", app.text(R.id.tv_sender_bank));
    }

    @Test
    public void bankTransferWithNoPayeeAccountSubmitsNothing() {
        // The setup empties bankPayConfigs of the pay type at index 1 of the backend list, leaving
        // the bank-transfer tab no payee account.
        MineApp app = new MineApp(u -> BackendServer.get().state().list("payTypes").get(1).getAsJsonObject().add("bankPayConfigs", new JsonArray()));
        app.click(R.id.act_main_tl_game);
        app.settle(2000);
        ViewPager2 pager = (ViewPager2) fragment(app.now, GameTwoFragment.class).banner.getChildAt(0);
        ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.performClick();
        app.settle(2000);
        ((TabLayout) app.now.findViewById(R.id.tablayout)).getTabAt(1).select();
        app.settle(500);
        app.click(R.id.tv_sender_bank);
        app.settle(1000);
        app.popup().findViewById(R.id.tv_confirm).performClick();
        app.type(R.id.et_sender, "Lan");
        app.type(R.id.et_remittance_amount, "500");
        app.click(R.id.bt_submit);
        app.settle(1500);
        // With every field filled, the submit still records nothing and the app stays on the
        // top-up screen.
        assertEquals(TopUpActivity.class, app.now.getClass());
        assertEquals(0, app.user().deposits.size());
    }

    @Test
    public void withdrawSetsTheFundPasswordBindsACardAndWithdraws() {
        // An empty withdrawal password makes the withdraw tap show a toast and the set-password
        // form first.
        MineApp app = new MineApp(u -> u.withdrawPass = "");
        app.tap("Withdraw");
        assertEquals(app.string(R.string.set_the_withdrawal_password_first_s), app.toast());
        app.type(R.id.et_new_psw, "8888");
        app.type(R.id.et_new_psw2, "8888");
        app.click(R.id.tv_update_psw);
        // Setting 8888 stores it on the backend and, with no card bound yet, goes on to the bind
        // screen.
        app.settle(3000);
        assertEquals("8888", app.user().withdrawPass);

        // no card yet: the bind screen comes first
        assertEquals(BindBankCardActivity.class, app.now.getClass());
        bindCard(app, "NguyenVanC", "123456789");
        assertEquals(WithdrawMoneyActivity.class, app.now.getClass());
        assertEquals("123456789", app.text(R.id.tv_bank_account));

        // Withdrawing 300 from the 2,000 balance leaves 1700 after the dialog's OK, records one
        // withdrawal and returns to the main screen.
        app.type(R.id.et_money, "300");
        app.type(R.id.editText_pwd, "8888");
        app.click(R.id.tv_submit);
        app.dialog(R.id.tv_ok);
        assertEquals(1700, app.user().balance, 0.001);
        assertEquals(1, app.user().withdrawals.size());
        assertEquals(MainActivity.class, app.now.getClass());

        // the withdrawal records list it
        app.tap("Withdrawal records");
        RecyclerView rows = app.now.findViewById(R.id.recycleview);
        // The first row is the withdrawal just made; its details screen shows the backend's withId
        // as the order.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.settle(1000);
        assertEquals(TopUpDetailsActivity.class, app.now.getClass());
        assertEquals(app.user().withdrawals.get(0).get("withId").getAsString(), app.text(R.id.tv_order));
    }

    @Test
    public void withdrawalDetailsShowTheAmountGoingOut() {
        // Seeds one withdrawal of 300 before launch; its details screen shows the amount leaving
        // as -300.00, with a minus sign and two decimals.
        MineApp app = new MineApp(u -> u.withdrawals.add(Json.obj("withId", 1, "orderNo", "2024050100001",
                "date", "2024-05-01 10:00:00", "ts", System.currentTimeMillis(), "amount", 300, "status", 0,
                "withdrawMethod", "Vietcombank", "remark", "5555")));
        app.tap("Withdrawal records");
        RecyclerView rows = app.now.findViewById(R.id.recycleview);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.settle(1000);
        assertEquals(TopUpDetailsActivity.class, app.now.getClass());
        assertEquals("-300.00", app.text(R.id.tv_money));
    }

    @Test
    public void bankCardsListBindAndPickOneForAWithdrawal() {
        MineApp app = new MineApp();
        app.tap("Bank card management");
        app.click(R.id.btn_add_card);
        app.settle(1500);
        // no error shows before any input; binding without a bank asks for one
        assertFalse(app.now.findViewById(R.id.tv_bank_account2_error).isShown());
        app.type(R.id.et_real_name, "TranThiB");
        app.click(R.id.tv_bind);
        assertTrue(app.now.findViewById(R.id.tv_bank_name_error).isShown());
        // bindCard takes the popup's default bank, so this bind succeeds and returns to card
        // management; a second card then makes two rows.
        bindCard(app, "TranThiB", "5555");
        assertEquals(BankCardManageActivity.class, app.now.getClass());
        app.click(R.id.btn_add_card);
        app.settle(1500);
        bindCard(app, "TranThiB", "7777");
        RecyclerView cards = app.now.findViewById(R.id.recycleview);
        assertEquals(2, cards.getAdapter().getItemCount());
        app.back();

        app.tap("Withdraw");
        // Withdraw starts with the first bound card; change account opens the card list, and
        // tapping row 1 returns to withdraw with the second card.
        assertEquals("5555", app.text(R.id.tv_bank_account));
        app.click(R.id.btn_change_account);
        app.settle(1500);
        cards = app.now.findViewById(R.id.recycleview);
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        app.settle(1000);
        assertEquals(WithdrawMoneyActivity.class, app.now.getClass());
        assertEquals("7777", app.text(R.id.tv_bank_account));
    }

    @Test
    public void settingsSaveTheProfileChangeThePasswordAndLogOut() {
        // The old password is set to abcd1234 so the change-password form has a known value to
        // confirm.
        MineApp app = new MineApp(u -> u.password = "abcd1234");
        app.tap("Personal settings");
        app.click(R.id.email_ll);
        app.settle(300);
        ((EditText) app.popup().findViewById(R.id.et_search)).setText("lan@mail.vn");
        app.popup().findViewById(R.id.bt_submit).performClick();
        app.click(R.id.act_mine_set_save);
        app.settle(1500);
        assertEquals("lan@mail.vn", app.user().email);

        app.tap("Personal settings");
        // Reopening settings shows the saved email.
        assertEquals("lan@mail.vn", app.text(R.id.tv_email));
        app.click(R.id.login_pwd_ll);
        app.settle(1000);
        app.type(R.id.et_old_psw, "abcd1234");
        app.type(R.id.et_new_psw, "abc12345");
        app.type(R.id.et_new_psw2, "abc12345");
        app.click(R.id.tv_update_psw);
        app.settle(1500);
        assertEquals("abc12345", app.user().password);
        app.back();

        // Logging out returns to the main screen with the logged-in flag cleared.
        app.click(R.id.bt_login_out);
        app.settle(3000);
        assertEquals(MainActivity.class, app.now.getClass());
        assertFalse(MyApplication.getLoggedIn());
    }

    @Test
    public void lettersOpenReadAndAllMarkedRead() {
        MineApp app = new MineApp();
        // Stores an unread flag so the last check can see all-read clear it.
        PrefsStore.setUnRead(app.now, true);
        app.tap("Message center");
        // The letter row is the title's parent; its unread dot shows before the letter is opened
        // and is gone after reading.
        View letter = (View) MineApp.find(app.now.getWindow().getDecorView(), "Rebate day").getParent();
        assertEquals(View.VISIBLE, letter.findViewById(R.id.iv_unread_tip).getVisibility());
        app.tap("Rebate day");
        assertEquals(MessageDetailActivity.class, app.now.getClass());
        assertEquals("Rebates are paid every Monday.", app.text(R.id.tv_content));
        app.back();
        letter = (View) MineApp.find(app.now.getWindow().getDecorView(), "Rebate day").getParent();
        assertEquals(View.GONE, letter.findViewById(R.id.iv_unread_tip).getVisibility());

        // The station-letter tab holds the all-read action; it marks letters 1 and 2 read on the
        // backend and clears the stored unread flag.
        app.tap(app.string(R.string.station_letter));
        app.tap(app.string(R.string.all_read));
        assertTrue(app.user().readLetters.containsAll(java.util.List.of("1", "2")));
        assertFalse(PrefsStore.isUnRead(app.now));
    }

    /**
     * Types the account twice so both copies match, takes the bank popup's default with confirm,
     * and waits long enough for the bind request and the screen that follows.
     */
    static void bindCard(MineApp app, String name, String account) {
        app.type(R.id.et_real_name, name);
        app.click(R.id.tv_bank_name);
        app.settle(300);
        app.popup().findViewById(R.id.tv_confirm).performClick();
        app.type(R.id.et_bank_account, account);
        app.type(R.id.et_bank_account2, account);
        app.click(R.id.tv_bind);
        app.settle(3000);
    }

    /**
     * Returns the first fragment of the class in the activity's support fragment manager, or fails
     * the test; the cast requires the activity to be a FragmentActivity.
     */
    static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
