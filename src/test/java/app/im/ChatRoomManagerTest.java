/*
 * Robolectric tests of ChatRoomManager against RongIMClient and BackendServer. Before each test,
 * @Before connects as user 1024 and sets a listener that adds every delivered message to received.
 * @After logs out after each test. The main looper is run with idle() after each step and before
 * anything is asserted.
 */
package app.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/** Chat rooms through ChatRoomManager: what the server posts into a room reaches the room's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatRoomManagerTest {

    /**
     * Every message handed to the receive listener, in arrival order.
     */
    private final List<Message> received = new ArrayList<>();
    /**
     * Callback for room enter and quit calls whose outcome the tests check through delivered
     * messages, not through this callback.
     */
    private final RongIMClient.OperationCallback ignore = new RongIMClient.OperationCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
        }
    };

    @Before
    public void connect() {
        // Initialises the manager with the app key before any connect call.
        ChatRoomManager.init(RuntimeEnvironment.getApplication(), "rong-app-key");
        // One-slot array so the anonymous callback can record the connected user id.
        String[] connectedAs = new String[1];
        ChatRoomManager.connect(RongIMClient.issueToken("1024"), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                connectedAs[0] = userId;
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
            }
        });
        // The connect callback is checked only after the looper runs, so connectedAs is read after
        // idle.
        idle();
        assertEquals("1024", connectedAs[0]);
        ChatRoomManager.setCurrentUser(new UserInfo("1024", "viewer", null));
        // The listener's second argument is ignored; only the message is recorded.
        ChatRoomManager.setOnReceiveMessageListener((message, left) -> received.add(message));
    }

    @After
    public void logout() {
        ChatRoomManager.logout2();
        idle();
    }

    @Test
    public void roomMessageReachesListenerOnlyWhileJoined() {
        BackendServer server = BackendServer.start();
        ChatRoomManager.enterChatRoom("zb7", 20, ignore);
        idle();
        // Round 1 goes to the joined room zb7 and round 2 to zb8, which was never entered, so
        // exactly one message should arrive.
        server.postToChatRoom("zb7", round(1));
        server.postToChatRoom("zb8", round(2));
        idle();
        assertEquals(1, received.size());
        assertEquals("zb7", received.get(0).getTargetId());
        // The JsonObject arrives as the text message's content, compared through its toString
        // form.
        assertEquals(round(1).toString(), ((TextMessage) received.get(0).getContent()).getContent());

        ChatRoomManager.quitChatRoom2("zb7", ignore);
        idle();
        // After quitting, a post to zb7 adds nothing, so the count stays at 1.
        server.postToChatRoom("zb7", round(3));
        idle();
        assertEquals(1, received.size());
    }

    @Test
    public void sendingAfterQuittingRejoinsTheRoom() {
        ChatRoomManager.enterChatRoom("zb7", 20, ignore);
        ChatRoomManager.quitChatRoom2("zb7", ignore);
        idle();
        // sendText names no room; the test expects it to enter zb7 again, so that the next post to
        // zb7 is delivered.
        ChatRoomManager.sendText("hello");
        idle();
        // Posted straight through RongIMClient, not through the server, to the room just rejoined.
        RongIMClient.postToChatRoom("zb7", "back");
        idle();
        assertEquals(1, received.size());
    }

    /**
     * Message body with mType 11 and the round number, so each round's message can be told apart.
     */
    private static JsonObject round(int n) {
        JsonObject o = new JsonObject();
        o.addProperty("mType", 11);
        o.addProperty("round", n);
        return o;
    }

    private static void idle() {
        // Moves the main looper's clock on by one second, running everything that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
