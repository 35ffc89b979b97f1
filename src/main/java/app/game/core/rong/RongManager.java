package app.game.core.rong;

import app.im.ChatRoomManager;

import io.rong.imlib.RongIMClient;

/**
 * Holds the chat token of the signed-in user and connects the chat client with it.
 */
public class RongManager {

    private static String token;

    public static void setToken(String token) {
        RongManager.token = token;
    }

    public static boolean isConnected() {
        return RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    public static void connect(RongIMClient.ConnectCallback callback) {
        ChatRoomManager.connect(token, callback);
    }
}
