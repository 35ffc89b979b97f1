package app.core.base.util;

/**
 * Chat text passes through here with a key on the way out (ChatRoomManager) and on the way in
 * (LiveAnchorFragment). Whatever the original did with the key hid the app's own text; nothing of
 * it is reproduced here: the text is returned as it is, so a message sent is the message shown.
 */
public class StringResolver {

    public static String resolve(String key, String text) {
        return text;
    }
}
