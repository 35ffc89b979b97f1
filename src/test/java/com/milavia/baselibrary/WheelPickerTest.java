package com.milavia.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.milavia.baselibrary.widgets.wheelview.WheelPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelPickerTest {

    @Test
    public void slowDragSettlesOnTheNearestItemAndReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelPicker picker = new WheelPicker(activity);
        List<Object> reported = new ArrayList<>();
        picker.setOnItemSelectedListener((p, data, position) -> reported.addAll(Arrays.asList(p, data, position)));
        // WheelPopup's order: the position first, then the data.
        picker.setSelectedItemPosition(1);
        picker.setData(Arrays.asList("a", "b", "c", "d", "e", "f"));
        activity.setContentView(picker, new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        float itemHeight = picker.getHeight() / 5f;

        // Drags up by 1.8 items, slowly enough not to fling: the wheel turns on to item 1 + 2.
        long down = SystemClock.uptimeMillis();
        float y = 200;
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 150, y, 0));
        for (int i = 1; i <= 6; i++) {
            y -= itemHeight * 0.3f;
            picker.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 500, MotionEvent.ACTION_MOVE, 150, y, 0));
        }
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down + 3500, MotionEvent.ACTION_UP, 150, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(Arrays.asList(picker, "d", 3), reported);
    }
}
