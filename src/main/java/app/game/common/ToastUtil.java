/*
 * Every call ends in showToast(Context, String, int). It drops a null context or an empty message,
 * switches to the application context and shows a Toast on the main thread, posting through one
 * shared main-looper Handler when called from another thread. Variants without a context pass
 * MyApplication.getInstance(), and showById loads a string resource first.
 */
package app.game.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.milavia.valvilix.MyApplication;

/**
 * Short toasts for the whole app. The variants (error, success, notice, ...) only differ in name:
 * each shows the text as a plain toast. Calls without a context use the application context.
 * A call from a background thread is posted to the main thread.
 */
public class ToastUtil {

    /**
     * Built once on the main looper, so a post from any thread runs the toast on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, String message, int duration) {
        // A null or empty message shows nothing, for example a server error that came with no
        // text.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The application context keeps the toast from holding an Activity that may finish before
        // the toast disappears; the given context is used when getApplicationContext returns null.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = () -> Toast.makeText(appContext, message, duration).show();
        // Comparing loopers lets main-thread calls show at once, in order with the surrounding UI
        // work, while calls from other threads are queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(String message) {
        // When getInstance returns null, the null-context check makes this call do nothing.
        showToast(MyApplication.getInstance(), message);
    }

    /** Shows the string resource resId for the given Toast duration. */
    public static void showById(Context context, int resId, int duration) {
        // context.getString runs before showToast's null check, so a null context throws here
        // instead of being ignored.
        showToast(context, context.getString(resId), duration);
    }

    public static void show(String message) {
        showToast(message);
    }

    public static void show(Context context, String message) {
        showToast(context, message);
    }

    public static void showError(String message) {
        showToast(message);
    }

    public static void showError(Context context, String message) {
        showToast(context, message);
    }

    public static void showErrorToast(String message) {
        showToast(message);
    }

    public static void showErrorToast(Context context, String message) {
        showToast(context, message);
    }

    public static void showMessage(String message) {
        showToast(message);
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    public static void showNotice(String message) {
        showToast(message);
    }

    public static void showShort(String message) {
        showToast(message);
    }

    public static void showSuccess(String message) {
        showToast(message);
    }

    public static void showSuccess(Context context, String message) {
        showToast(context, message);
    }

    public static void showSuccessToast(String message) {
        showToast(message);
    }

    public static void showText(String message) {
        showToast(message);
    }

    public static void showTip(String message) {
        showToast(message);
    }

    public static void showWarning(Context context, String message) {
        showToast(context, message);
    }

    public static void showWithContext(Context context, String message) {
        showToast(context, message);
    }
}
