package app.game.core.rong;

import app.im.ChatRoomManager;

import io.rong.imlib.RongIMClient;

/**
 * Holds the chat token of the signed-in user and whether the chat connection made with it is up.
 */
public class RongManager {

    private static String token;
    private static boolean connected;

    public static void setToken(String token) {
        RongManager.token = token;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void connect(final RongIMClient.ConnectCallback callback) {
        ChatRoomManager.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                connected = true;
                callback.onSuccess(userId);
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
                callback.onDatabaseOpened(status);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode code) {
                connected = false;
                callback.onError(code);
            }
        });
    }
}
