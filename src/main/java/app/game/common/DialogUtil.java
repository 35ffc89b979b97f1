/*
 * Each dialog method builds, shows and returns its AlertDialog, and answers come through the
 * listener or callback that was passed in. The download is the exception: OkHttp runs it on its
 * own thread, and every UI update and callback is posted back through the main-thread handler.
 */
package app.game.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.dc6.live.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.core.base.callback.ResultCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Activity dialogs: confirmations, the update prompt, the APK download with progress and the
 * custom stake input.
 */
public class DialogUtil {

    /**
     * Exactly one of these is called, on the main thread, after the progress dialog is dismissed.
     */
    public interface DownloadCallback {
        void onSuccess(File apk);

        void onError(Throwable throwable);
    }

    public interface AmountCallback {
        void onAmount(String amount);
    }

    /**
     * OkHttp's callbacks run off the main thread, so progress updates and answers are posted here
     * before they touch views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static AlertDialog showConfirmDialog(Context context, String message,
                                                DialogInterface.OnClickListener okListener,
                                                DialogInterface.OnClickListener cancelListener) {
        // This uses the app's OK and Cancel strings as the button texts.
        return showConfirmDialog(context, message, context.getString(R.string.ok), okListener,
                context.getString(R.string.cancel), cancelListener);
    }

    /** A null cancel text shows the default one. */
    public static AlertDialog showConfirmDialog(Context context, String message, String okText,
                                                DialogInterface.OnClickListener okListener,
                                                String cancelText,
                                                DialogInterface.OnClickListener cancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText == null ? context.getString(R.string.cancel) : cancelText, cancelListener)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * The update prompt: message, then tip on its own line. Confirm answers (true, null). Unless
     * forced, it can be declined, which answers (false, null); a forced prompt cannot be closed
     * any other way.
     */
    public static AlertDialog showPermissionDialog(Activity activity, boolean force, String message, String tip,
                                                   ResultCallback callback) {
        // An empty tip shows only the message. A forced prompt also turns off cancel, so the back
        // key cannot close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(TextUtils.isEmpty(tip) ? message : message + "\n" + tip)
                .setCancelable(!force)
                .setPositiveButton(R.string.ok, (dialog, which) -> callback.onResult(true, null));
        // A forced prompt gets no negative button, which leaves confirm as its only exit.
        if (!force) {
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> callback.onResult(false, null));
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Downloads url into the app's files as update_{lastVersion}.apk with a progress dialog, then
     * answers on the main thread. The dialog can be dismissed only when dismissUpdate is true.
     */
    @SuppressWarnings("deprecation")
    public static void showDownloadDialog(Activity activity, String url, boolean dismissUpdate, String lastVersion,
                                          DownloadCallback callback) {
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMax(100);
        // Cancelling with back only closes the dialog; the call keeps running and the callback
        // still fires.
        progress.setCancelable(dismissUpdate);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
        // The external files dir can be null when storage is unavailable, so this falls back to
        // internal storage.
        File dir = activity.getExternalFilesDir(null) != null ? activity.getExternalFilesDir(null) : activity.getFilesDir();
        // An earlier file for the same version is overwritten, since FileOutputStream truncates
        // it.
        File apk = new File(dir, "update_" + lastVersion + ".apk");
        Request request;
        try {
            // A malformed URL is rejected here, before any network work, and is answered at once
            // on the caller's thread.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            progress.dismiss();
            callback.onError(e);
            return;
        }
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> {
                    progress.dismiss();
                    callback.onError(e);
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is closed on every path. A status such as 404 becomes an IOException
                // "HTTP 404", which the catch below turns into onError.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the size is unknown, and then no progress is
                    // posted.
                    long total = body.contentLength();
                    long read = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            read += n;
                            if (total > 0) {
                                // The product is a long to avoid overflow: 4096 bytes read of 8192
                                // gives 50.
                                int percent = (int) (read * 100 / total);
                                MAIN.post(() -> progress.setProgress(percent));
                            }
                        }
                    }
                    // Success is posted only after both streams are closed, so the file is
                    // complete when the callback sees it.
                    MAIN.post(() -> {
                        progress.dismiss();
                        callback.onSuccess(apk);
                    });
                } catch (IOException e) {
                    MAIN.post(() -> {
                        progress.dismiss();
                        callback.onError(e);
                    });
                }
            }
        });
    }

    /** Asks for a whole-number stake; an empty field answers nothing. */
    public static AlertDialog showAmountDialog(Context context, AmountCallback callback) {
        EditText input = new EditText(context);
        // The number class accepts digits only, with no sign or decimal point.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint(R.string.set_amount_s);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(input)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    String amount = input.getText().toString().trim();
                    // A blank entry gives no callback, and the dialog closes either way.
                    if (!amount.isEmpty()) {
                        callback.onAmount(amount);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        return dialog;
    }
}
