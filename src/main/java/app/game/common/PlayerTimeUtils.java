package app.game.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.milavia.valvilix.MyApplication;

import java.util.Locale;

/**
 * Sizes, resources looked up by name, the app version and small player/list helpers.
 */
public class PlayerTimeUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }

    /** The screen width in pixels; realSize also counts system bars (the whole display). */
    public static int getScreenWidth(Context context, boolean realSize) {
        if (realSize) {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            manager.getDefaultDisplay().getRealMetrics(metrics);
            return metrics.widthPixels;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Id of the image resource named name (mipmap first, then drawable), or 0 if there is none. */
    public static int getResourceId(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        return id;
    }

    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, name);
    }

    /** A countdown's remaining time as minutes and seconds, e.g. 65000 ms gives "01:05". */
    public static String formatDuration(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The version name and the marketing channel joined by a dot, e.g. "1.1.1.google"; the
     * registration splits it at the last dot.
     */
    public static String getVersionInfo(Context context) {
        PackageInfo info = packageInfo(context);
        String versionName = info == null || info.versionName == null ? "" : info.versionName;
        String channel = MyApplication.getChannel();
        return versionName + "." + (channel == null ? "" : channel);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** True when the list cannot scroll further down. */
    public static boolean isAtBottom(RecyclerView recyclerView) {
        return !recyclerView.canScrollVertically(1);
    }

    /**
     * Clears the last frame a stopped player left on its view: hiding the view drops its surface,
     * showing it again makes a fresh one.
     */
    public static void resetPlayerView(View playerView) {
        if (playerView != null) {
            playerView.setVisibility(View.INVISIBLE);
            playerView.setVisibility(View.VISIBLE);
        }
    }
}
