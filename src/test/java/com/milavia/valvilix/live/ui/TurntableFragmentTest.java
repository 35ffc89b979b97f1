package com.milavia.valvilix.live.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dc6.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.game.common.PrefsStore;
import backend.BackendServer;
import backend.State;

/** The room's turntable against the backend replacement: a spin costs the wheel's price. */
@RunWith(RobolectricTestRunner.class)
public class TurntableFragmentTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void spinRefusedForTooLittleBalanceThenAllowedAgain() throws Exception {
        BackendServer.start().reset();
        State.User user = BackendServer.get().state().byName("10001");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PrefsStore.setUserId(activity, user.userId);
        TurntableFragment wheel = TurntableFragment.newInstance(201);
        wheel.show(activity.getSupportFragmentManager(), "turntable");
        waitFor(() -> wheel.jinBiTv != null && "100".contentEquals(wheel.jinBiTv.getText()));

        user.huaBalance = 50;
        wheel.turntableView.startButton.performClick();
        String refused = activity.getString(R.string.tv_balance_finish);
        waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertEquals(50, user.huaBalance);

        user.huaBalance = 500;
        wheel.turntableView.startButton.performClick();
        waitFor(() -> user.huaBalance != 500);
        assertEquals(400, user.huaBalance);
    }
}
