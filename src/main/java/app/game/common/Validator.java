/*
 * Checks strings against fixed regular expressions for ids, passwords, phone numbers, names and
 * numeric codes. Each check matches the whole string, and a null input throws
 * NullPointerException.
 */
package app.game.common;

import java.util.regex.Pattern;

public class Validator {
    public static boolean isNumericId(String id) {
        return Pattern.matches("^\\d{8,12}$", id);
    }

    public static boolean isAlphanumeric6(String id) {
        return Pattern.matches("[a-zA-Z0-9]{6}$", id);
    }

    /***
     * 数字及字母的组合
     */
    public static boolean isValidPassword(String id) {
        // The lookaheads reject all-digit and all-letter strings. For example, "abc12345" passes,
        // while "12345678" and "abcdefgh" fail.
        return Pattern.matches("(?!^\\d+$)(?!^[a-zA-Z]+$)[0-9a-zA-Z]{8,16}", id);
    }

    public static boolean isPhoneNumber(String phone) {
        return Pattern.matches("1[3456789]\\d{9}$", phone);
    }

    public static boolean isChineseName(String name) {
        // Exactly one · or • may join two runs of CJK characters; a second separator makes the
        // match fail.
        if (name.contains("·") || name.contains("•")) {
            return name.matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$");
        } else {
            return name.matches("^[\\u4e00-\\u9fa5]+$");
        }
    }

    public static boolean isSmsCode(String code) {
        // This gives the same result as isSixDigitCode, because a full match needs no ^ anchor.
        return Pattern.matches("\\d{6}$", code);
    }

    public static boolean isSixDigitCode(String code) {
        return Pattern.matches("^\\d{6}$", code);
    }

    public static boolean isPinCode(String pin) {
        return Pattern.matches("\\d{4,8}$", pin);
    }

}
