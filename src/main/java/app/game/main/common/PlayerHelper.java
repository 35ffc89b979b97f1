package app.game.main.common;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the device's image store while the main screen lives and reports the file path of each
 * new screenshot to its listener (MainActivity then tells the server if a stream is playing).
 */
public class PlayerHelper {

    public interface Listener {
        void onAddress(String path);
    }

    private final Context context;
    private final ContentObserver observer;
    private Listener listener;
    private long startTime;
    private boolean started;

    private PlayerHelper(Context context) {
        this.context = context;
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkNewest(uri != null ? uri : MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
        };
    }

    public static PlayerHelper create(Activity activity) {
        return new PlayerHelper(activity.getApplicationContext());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        if (started) return;
        started = true;
        startTime = System.currentTimeMillis();
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void release() {
        if (!started) return;
        started = false;
        context.getContentResolver().unregisterContentObserver(observer);
    }

    /** The newest image; a screenshot taken after start and not yet reported goes to the listener. */
    private void checkNewest(Uri uri) {
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) return;
            String path = cursor.getString(0);
            long added = cursor.getLong(1) * 1000;
            if (path == null || added < startTime - 1000 || !path.toLowerCase().contains("screenshot")) return;
            if (ScreenshotHelper.isSaved(path) || listener == null) return;
            listener.onAddress(path);
        } catch (RuntimeException e) {
            // No permission to read the image store: nothing to report.
        }
    }
}
