/*
 * Drives the mine tab's money screens end to end under Robolectric. Each test builds a MineApp, in
 * some tests seeding the backend's user first, then taps or starts a screen, lets it settle and
 * checks toasts, texts and app.user(), the backend's State.User, so money checks see what the
 * backend booked rather than what a screen shows. The asserted sums show the seeded user starts
 * with a balance of 2000 (2000 + 10 = 2010, 2000 - 300 = 1700). The dialog-based checks read their
 * input through latestDialogInput.
 */
package com.milavia.valvilix.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.AppRunner;
import com.milavia.valvilix.mine.activity.BackwaterActivity;
import com.milavia.valvilix.mine.activity.BindPhoneActivity;
import com.milavia.valvilix.mine.activity.MineSetActivity;
import com.milavia.valvilix.mine.activity.MineVipActivity;
import com.milavia.valvilix.mine.activity.MineVipDetailActivity;
import com.milavia.valvilix.mine.activity.SharedPromotionActivity;
import com.milavia.valvilix.mine.activity.TaskCenterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Json;
import backend.State;

/** VIP, rebates, platform transfers, tasks, promotion and the phone binding, from the start of the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MineMoreJobsTest {

    /**
     * Runs after every test so that the next one starts from AppRunner.freshProcess.
     */
    @After
    public void fresh() {
        AppRunner.freshProcess();
    }

    /** 1500 in live bets today: VIP2 (weekly bonus 10, monthly 50) and a live rebate of 12. */
    private static void bets(State.User u) {
        // The timestamp is now, so the entry counts among today's bets; one entry of 1500 is
        // enough to pass the 1000+ threshold that the detail table shows for VIP2.
        u.betLog.add(Json.obj("ts", System.currentTimeMillis(), "amount", 1500, "kind", "live"));
    }

    @Test
    public void vipLevelPagesAndBonusClaimsOncePerPeriod() {
        MineApp app = new MineApp(MineMoreJobsTest::bets);
        app.tap("Vip level");
        // live level 1, 1000 experience to the next
        assertTrue(app.runner.texts().toString(), app.runner.texts().contains(app.string(R.string.distance_upgrade) + 1000));
        app.back();

        // the VIP page: nothing opens it (declared in the manifest)
        app.now.startActivity(new Intent(app.now, MineVipActivity.class));
        app.settle(2000);
        RecyclerView items = app.now.findViewById(R.id.recyclerView);
        // The row at position 1 pays 10 (balance 2000 to 2010), so it is the weekly bonus; the row
        // at position 2 pays the monthly 50 (2010 to 2060).
        items.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivReceive).performClick();
        app.settle(1500);
        assertEquals(app.string(R.string.received_successfully), app.toast());
        assertEquals(2010, app.user().balance, 0.001);
        // A second tap on the same row within its period is refused with a toast instead of paying
        // again.
        items.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivReceive).performClick();
        app.settle(1500);
        assertEquals("Already received", app.toast());
        items.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivReceive).performClick();
        app.settle(1500);
        assertEquals(2060, app.user().balance, 0.001);

        ((MineVipActivity) app.now).titleBar.getRightView().performClick();
        app.settle(1000);
        assertEquals(MineVipDetailActivity.class, app.now.getClass());
        // the table: a row per level, as many levels as the app has badges
        RecyclerView table = app.now.findViewById(R.id.recyclerView);
        // One row per level: 30 rows.
        assertEquals(30, table.getAdapter().getItemCount());
        // Position 1 is VIP2, with the 1000+ bet threshold that the 1500 from bets passes.
        View vip2 = table.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("VIP2", ((TextView) vip2.findViewById(R.id.tvLevel)).getText().toString());
        assertEquals("1000+", ((TextView) vip2.findViewById(R.id.tvValidBetSill)).getText().toString());
    }

    @Test
    public void rebatesListAndClaimOnce() {
        MineApp app = new MineApp(MineMoreJobsTest::bets);
        app.now.startActivity(new Intent(app.now, BackwaterActivity.class));
        app.settle(1500);
        // total_unit is formatted with a double, so the expected text comes from 12.0, the live
        // rebate of the bets seed, not from 12.
        assertEquals(app.string(R.string.total_unit, 12.0), app.text(R.id.tvTotalMoney));
        app.click(R.id.btnNow);
        app.settle(2000);
        assertEquals(2012, app.user().balance, 0.001);
        // After the claim the balance is 2000 + 12 = 2012 and the total falls to 0.0, so a second
        // claim has nothing left to pay.
        assertEquals(app.string(R.string.total_unit, 0.0), app.text(R.id.tvTotalMoney));
        app.click(R.id.btnNow);
        app.settle(1500);
        assertEquals("No rebate to receive", app.toast());
    }

    @Test
    public void quotaConversionMovesMoneyInAndOutOfAPlatform() {
        MineApp app = new MineApp();
        app.tap("Quota conversion");
        RecyclerView plates = app.now.findViewById(R.id.recycleview);
        // Position 0 is the platform that the backend books under the key "ag", as the plates
        // check below shows.
        plates.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_in).performClick();
        app.settle(300);
        // the amount field shows in the dialog (it sat in the hidden message panel)
        assertTrue(latestDialogInput().isShown());
        latestDialogInput().setText("300");
        app.dialog(R.id.tv_ok);
        // Moving 300 in takes it from the balance (2000 - 300 = 1700) and puts it on the platform.
        assertEquals(1700, app.user().balance, 0.001);
        assertEquals(300, app.user().plates.get("ag"), 0.001);

        plates = app.now.findViewById(R.id.recycleview);
        plates.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_out).performClick();
        app.settle(300);
        // 500 is more than the 300 on the platform, so it is refused with tv_balance_finish; since
        // no other dialog opens in between, the next amount goes into the same dialog.
        latestDialogInput().setText("500");
        app.dialog(R.id.tv_ok);
        assertEquals(app.string(R.string.tv_balance_finish), app.toast());
        latestDialogInput().setText("100");
        app.dialog(R.id.tv_ok);
        // Only 100 moves back: 1700 + 100 = 1800 on the balance and 300 - 100 = 200 on the
        // platform.
        assertEquals(1800, app.user().balance, 0.001);
        assertEquals(200, app.user().plates.get("ag"), 0.001);
    }

    @Test
    public void quotaConversionShowsWhyTheServerRefusedATransfer() {
        MineApp app = new MineApp();
        app.tap("Quota conversion");
        // the balance drops elsewhere after the screen loaded it
        app.user().balance = 100;
        RecyclerView plates = app.now.findViewById(R.id.recycleview);
        plates.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_in).performClick();
        app.settle(300);
        latestDialogInput().setText("300");
        app.dialog(R.id.tv_ok);
        assertEquals("Balance insufficient", app.toast());
        assertEquals(100, app.user().balance, 0.001);
    }

    @Test
    public void taskCenterCompletesADoneTaskOnly() {
        MineApp app = new MineApp(u -> {
            // Three bets of 10 each bring the "Place 3 bets" task to 3/3.
            for (int k = 0; k < 3; k++) u.betLog.add(Json.obj("ts", System.currentTimeMillis(), "amount", 10, "kind", "live"));
        });
        app.tap("Task center");
        assertEquals(TaskCenterActivity.class, app.now.getClass());
        RecyclerView tasks = app.now.findViewById(R.id.recyclerView);
        // "Place 3 bets", reward 5, done 3 of 3
        View done = tasks.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("+5", ((TextView) done.findViewById(R.id.tvCompletedAmount)).getText().toString());
        assertEquals("3/3", ((TextView) done.findViewById(R.id.tvProgressValue)).getText().toString());
        // "Send a gift" is not done
        tasks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvComplete).performClick();
        app.settle(1000);
        // A task that is not done pays nothing; the tap only gives the unfinished-task tip.
        assertEquals(app.string(R.string.unfinished_task_tips), app.toast());
        // "Place 3 bets" is
        tasks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvComplete).performClick();
        app.settle(1500);
        // The reward of 5 is added to the balance: 2000 + 5 = 2005.
        assertEquals(2005, app.user().balance, 0.001);
        // The claim is kept under the key mission:1.
        assertTrue(app.user().claims.contains("mission:1"));
    }

    @Test
    public void promotionRewardClaimedForInvitedFriends() {
        MineApp app = new MineApp();
        // reached from the test screen only
        app.now.startActivity(new Intent(app.now, SharedPromotionActivity.class));
        app.settle(2000);
        RecyclerView rewards = app.now.findViewById(R.id.recycler);
        rewards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_reward).performClick();
        app.settle(1500);
        // The award at position 1 is kept as award:1; afterwards the user's liveDuration count
        // reads 30.
        assertTrue(app.user().claims.contains("award:1"));
        assertEquals(30, app.user().count("liveDuration"), 0.001);
        // "invite 3 friends": two invited, nothing to claim
        rewards.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_reward).performClick();
        app.settle(1500);
        // With fewer friends invited than the award needs, no claim is recorded.
        assertFalse(app.user().claims.contains("award:2"));
    }

    @Test
    public void bindPhoneReturnsTheNumberThatSettingsSave() {
        MineApp app = new MineApp();
        app.tap("Personal settings");
        app.click(R.id.phone_ll);
        app.settle(1000);
        assertEquals(BindPhoneActivity.class, app.now.getClass());
        // The code request stays disabled until a phone number is typed.
        assertFalse(app.now.findViewById(R.id.tv_request_sms).isEnabled());
        app.type(R.id.et_phone, "13812345678");
        assertTrue(app.now.findViewById(R.id.tv_request_sms).isEnabled());
        app.click(R.id.tv_request_sms);
        app.settle(1000);
        // A two-digit code leaves the bind button disabled; six digits enable it.
        app.type(R.id.et_sms_code, "12");
        assertFalse(app.now.findViewById(R.id.tv_bind).isEnabled());
        app.type(R.id.et_sms_code, "123456");
        assertTrue(app.now.findViewById(R.id.tv_bind).isEnabled());
        app.click(R.id.tv_bind);
        app.settle(1000);
        // Binding goes back to the settings screen with the number filled in.
        assertEquals(MineSetActivity.class, app.now.getClass());
        assertEquals("13812345678", app.text(R.id.tv_phone));
        app.click(R.id.act_mine_set_save);
        app.settle(1500);
        // The number is checked on the backend's user only after the settings screen is saved.
        assertEquals("13812345678", app.user().tel);
    }

    private static EditText latestDialogInput() {
        // Robolectric's ShadowDialog gives the most recently shown dialog, so this reads the
        // amount field of whichever dialog the last tap opened.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.et_content);
    }
}
