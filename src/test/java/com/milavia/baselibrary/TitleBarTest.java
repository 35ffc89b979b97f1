/*
 * Robolectric test of TitleBar's click routing: clicks on the right and left views must reach the
 * matching TitleBarListener callback, in click order, with the clicked view as the argument.
 */
package com.milavia.baselibrary;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.milavia.baselibrary.widgets.titlebar.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.game.base.widget.titlebar.TitleBarListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TitleBarTest {

    @Test
    public void backAndRightButtonsReachTheListener() {
        // Built from the application context alone, without a layout or activity around it.
        TitleBar bar = new TitleBar(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        bar.setOnTitleBarListener(new TitleBarListener() {
            @Override
            public void onLeftClick(View leftView) {
                // Records "left?" when the argument is not the bar's left view, so the final list
                // also checks which view is passed.
                calls.add(leftView == bar.getLeftView() ? "left" : "left?");
            }

            @Override
            public void onTitleClick(View titleView) {
                calls.add("title");
            }

            @Override
            public void onRightClick(View rightView) {
                calls.add(rightView == bar.getRightView() ? "right" : "right?");
            }
        });
        // The right text is set before the click, and the right view is expected to take clicks
        // after that.
        bar.setRightText("all read");

        bar.getRightView().performClick();
        bar.getLeftView().performClick();

        // The right view is clicked first, so the order is right then left, with no title call.
        assertEquals(Arrays.asList("right", "left"), calls);
    }
}
