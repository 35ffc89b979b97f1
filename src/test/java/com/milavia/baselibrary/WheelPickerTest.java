/*
 * Robolectric test that opens WheelPopup over an activity and finds its WheelPicker in the latest
 * popup window. It drives the picker with a hand-built touch sequence and then presses confirm.
 * The select listener's two arguments are collected and compared with the item the drag should
 * settle on.
 */
package com.milavia.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dc6.live.R;
import com.milavia.baselibrary.widgets.wheelview.WheelPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ui.popup.WheelPopup;

/** The list picker popup (language, sport category): its wheel picks what confirm returns. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelPickerTest {

    @Test
    public void confirmReturnsTheItemTheWheelSettledOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Six items, with item 1 selected at the start.
        WheelPopup<String> popup = new WheelPopup<>(activity, "Language", Arrays.asList("a", "b", "c", "d", "e", "f"), 1);
        List<Object> picked = new ArrayList<>();
        popup.setSelectListener((success, index) -> picked.addAll(Arrays.asList(success, index)));
        popup.show(activity.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is fetched as the most recently shown popup window, through the application's
        // shadow.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        WheelPicker wheel = content.findViewById(R.id.view_wheel);
        // Takes five items to fill the wheel's height, so one item is a fifth of it.
        float itemHeight = wheel.getHeight() / 5f;

        // Drags up by 1.8 items, too slowly to fling: the wheel turns on from item 1 to item 3.
        long down = SystemClock.uptimeMillis();
        // Starts 10 px above the bottom edge so the whole drag stays on the wheel.
        float y = wheel.getHeight() - 10;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 6; i++) {
            y -= itemHeight * 0.3f;
            // Each move comes 500 ms after the previous one, 3000 ms for all six, and the up
            // follows at 3500 ms.
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 500, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 3500, MotionEvent.ACTION_UP, 50, y, 0));
        // One second for the wheel to finish settling before confirm reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        content.findViewById(R.id.tv_confirm).performClick();

        // Confirm is expected to report true with index 3, the item the wheel settled on.
        assertEquals(Arrays.asList(true, 3), picked);
    }
}
