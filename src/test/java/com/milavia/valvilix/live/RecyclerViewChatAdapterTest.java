/*
 * Builds four chat messages of different room states, binds each one through the adapter's own
 * create-and-bind path into a throwaway FrameLayout parent, and checks the rendered tv_content
 * text of the first three rows and the click behaviour of the fourth. The helper message() fills
 * the state, sender name and text. The helper row() calls getItemViewType, onCreateViewHolder and
 * onBindViewHolder in that order for one position. A listener that records aid values lets the
 * last check see which anchor id a tap on the news row hands out.
 */
package com.milavia.valvilix.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.live.bean.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Chat rows by kind: entry, ban and chat lines name the viewer; a tycoon news row opens its anchor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyclerViewChatAdapterTest {

    /**
     * Only state, sender and text are set; the rows whose expected output comes from string
     * resources get a null text, so only the chat row carries its own words.
     */
    private static ChatMessage message(int roomState, String name, String text) {
        ChatMessage m = new ChatMessage();
        m.setRoomState(roomState);
        m.setOtherName(name);
        m.setMessage(text);
        return m;
    }

    /**
     * The view type is read for the same position before the holder is created, so each row gets
     * the layout its kind selects; binding then fills tv_content, whose whole text is returned.
     */
    private static String row(RecyclerViewChatAdapter adapter, FrameLayout parent, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void rowsShowTheirKind() {
        // Set before the activity is built and before any row is bound.
        MyApplication.setImei("en-US");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatMessage news = message(10, "Rich", null);
        // The aid 202 is the exact value the click check expects the listener to receive.
        news.setAid(202);
        news.setAnchorNick("Mai");
        List<ChatMessage> messages = Arrays.asList(message(0, "Ann", null), message(-3, "Bob", null),
                message(-1, "Cid", "hello"), news);
        RecyclerViewChatAdapter adapter = new RecyclerViewChatAdapter(activity, messages);
        List<Integer> opened = new ArrayList<>();
        adapter.setListener(new RecyclerViewChatAdapter.ChatClickListener() {
            @Override
            public void onMessageClick(ChatMessage message) {
            }

            @Override
            public void onAidClick(int aid) {
                opened.add(aid);
            }
        });
        FrameLayout parent = new FrameLayout(activity);

        // endsWith allows for anything the bound text puts before the name; the join row joins
        // name and string with " : ", while the ban row on the next line uses a single space.
        assertTrue(row(adapter, parent, 0).endsWith("Ann : " + activity.getString(R.string.tv_vip_join_room)));
        assertTrue(row(adapter, parent, 1).endsWith("Bob " + activity.getString(R.string.tv_vip_ban_talk)));
        assertTrue(row(adapter, parent, 2).endsWith("Cid : hello"));

        RecyclerView.ViewHolder newsRow = adapter.onCreateViewHolder(parent, adapter.getItemViewType(3));
        adapter.onBindViewHolder(newsRow, 3);
        // Clicking tv_content of the bound news row should call onAidClick with the message's aid,
        // so opened becomes exactly [202]; a second call or a different id fails the equality.
        newsRow.itemView.findViewById(R.id.tv_content).performClick();
        assertEquals(Arrays.asList(202), opened);
    }
}
