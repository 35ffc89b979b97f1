package app.support.kit.notice;

/**
 * The icon of the notices the app shows itself (such as the crash page); 0 means the app icon.
 */
public class NoticeConfig {

    private static int iconRes;

    public static void setIconRes(int res) {
        iconRes = res;
    }

    public static int getIconRes() {
        return iconRes;
    }
}
