/*
 * Puts a PopupGridAdapter holding four amounts into a three-column RecyclerView on a bare
 * Activity, taps the text of the last cell and checks that the child-click listener gets that
 * cell's adapter position. The selected index is set to a different cell, so the check shows that
 * the tapped row is reported, not the selected one.
 */
package com.milavia.valvilix.widget.popupWindow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * A tap on a text of a popup grid reaches the child-click listener with that row's position
 * (BaseRecycleAdapter.ChildClickDispatcher gets its row holder from BaseRecycleViewHolder).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PopupGridAdapterTest {

    @Test
    public void tapOnATextReportsItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // With three columns, position 3 ("1000") is the first cell of the second row.
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        PopupGridAdapter adapter = new PopupGridAdapter(activity, Arrays.asList("100", "200", "500", "1000"));
        adapter.setSelectedIndex(1);
        // A one-element array, so that the lambda can write the reported position.
        int[] reported = {-1};
        adapter.setOnItemChildClickListener((a, view, position) -> reported[0] = position);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Running the main looper's queued work lays out the list; without it
        // findViewHolderForAdapterPosition could return null.
        shadowOf(Looper.getMainLooper()).idle();

        TextView text = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_title);
        assertEquals("1000", text.getText().toString());
        text.performClick();

        assertEquals(3, reported[0]);
    }
}
