package com.milavia.valvilix.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.beans.AnchorHomeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.State;

/** Following from the anchor's profile: each tap asks the backend for the opposite of the shown state. */
@RunWith(RobolectricTestRunner.class)
public class AnchorFriendFragmentTest {

    @Test
    public void followThenUnfollow() throws Exception {
        BackendServer.start().reset();
        State.User user = BackendServer.get().state().byName("10001");
        MyApplication.setDeviceId(user.tk);
        AnchorHomeBean anchor = new AnchorHomeBean();
        anchor.setId(201);
        anchor.setNickName("Lan");
        anchor.setBirthday("1998-05-21");
        AnchorFriendFragment profile = AnchorFriendFragment.newInstance(anchor);
        List<Boolean> heard = new ArrayList<>();
        profile.setOnFocusChangeListener(heard::add);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        profile.show(activity.getSupportFragmentManager(), "anchorFriend");
        shadowOf(Looper.getMainLooper()).idle();

        profile.focusButton.performClick();
        waitForAnswers(heard, 1);
        assertTrue(heard.get(0));
        assertTrue(user.follows.contains(201));

        profile.focusButton.performClick();
        waitForAnswers(heard, 2);
        assertFalse(heard.get(1));
        assertFalse(user.follows.contains(201));
    }

    private static void waitForAnswers(List<Boolean> heard, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (heard.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, heard.size());
    }
}
