package app.core.base.push;

/**
 * Text checks of the push receivers.
 */
public class TextHelper {

    /** True for null, empty or blank text, such as a push message without extras. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
