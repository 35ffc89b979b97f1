/*
 * Robolectric test that puts GiftQueue over a one-slot LinearLayout inside a RelativeLayout and
 * sends it three gifts. The test moves the main looper's clock and reads the banners the queue
 * adds to the column.
 */
package app.gift.animation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.milavia.valvilix.live.bean.GiftModel;
import com.milavia.valvilix.live.gift.GiftFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The room's gift column: same gift and sender add up on screen, others wait for a free slot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftQueueTest {

    /**
     * Builds a gift model, using the sender string as both the sender's id and name.
     */
    private static GiftModel gift(String id, String sender, int count) {
        GiftModel g = new GiftModel();
        g.setGiftId(id);
        g.setSendUserId(sender);
        g.setSendUserName(sender);
        g.setGiftCount(count);
        return g;
    }

    @Test
    public void waitingGiftTakesTheSlotWhenTheBannerLeaves() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout room = new RelativeLayout(activity);
        LinearLayout column = new LinearLayout(activity);
        room.addView(column, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // init(column, 1) allows a single slot, so the second, different gift must wait.
        GiftQueue queue = new GiftQueue(activity).init(column, 1).setAnimator(new DefaultGiftAnimator());

        queue.show(gift("rose", "u1", 1), null);
        queue.show(gift("car", "u2", 1), null);
        // Same gift and sender as the first, with count 4, so the shown banner is expected to
        // reach a combo of 1 + 4 = 5.
        queue.show(gift("rose", "u1", 4), null);
        // 1.5 s lets the banner's animations run while it is still on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals(1, column.getChildCount());
        GiftFrameLayout banner = (GiftFrameLayout) column.getChildAt(0);
        assertEquals("rose", banner.getCurrentGiftId());
        assertEquals(5, banner.getCombo());

        // Another 5 s lets the rose banner leave. The waiting car then takes the single slot, so
        // the child count stays 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, column.getChildCount());
        assertEquals("car", ((GiftFrameLayout) column.getChildAt(0)).getCurrentGiftId());
    }
}
