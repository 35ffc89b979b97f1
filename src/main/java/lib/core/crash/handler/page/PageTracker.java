package lib.core.crash.handler.page;

/**
 * Knows the page (screen) the user is on, so a crash report can name it, and passes page starts
 * and ends to the callback set at start.
 */
public class PageTracker {

    public interface Callback {
        void onPageStart(String page);

        void onPageEnd(String page);
    }

    private static Callback callback;
    private static String currentPage;

    public static void setCallback(Callback pageCallback) {
        callback = pageCallback;
    }

    public static String getCurrentPage() {
        return currentPage;
    }

    public static void trackPageStart(String page) {
        currentPage = page;
        if (callback != null) {
            callback.onPageStart(page);
        }
    }

    public static void trackPageEnd(String page) {
        if (callback != null) {
            callback.onPageEnd(page);
        }
    }
}
