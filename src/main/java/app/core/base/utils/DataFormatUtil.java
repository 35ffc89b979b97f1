package app.core.base.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.WindowManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.game.common.PlayerTimeUtils;

/**
 * Formatting for the sports and game screens (amounts, odds, match and bet times) and a few
 * window/size helpers.
 */
public class DataFormatUtil {

    /** Two decimals, rounded half-up: 12.345 gives "12.35", 3 gives "3.00". */
    public static String format(double value) {
        DecimalFormat format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    public static String formatNumber(double value) {
        return format(value);
    }

    /** The value rounded half-up to two decimals, e.g. odds 1.955 give 1.96. */
    public static double round(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** A bet time as "yyyy-MM-dd HH:mm:ss" in local time; text that is no time is shown as it is. */
    public static String formatDateTime(String time) {
        Date date = parse(time);
        return date == null ? time : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }

    /** A match's start as "MM-dd HH:mm" in local time; text that is no time is shown as it is. */
    public static String formatScheduleTime(String time) {
        Date date = parse(time);
        return date == null ? time : new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(date);
    }

    /** Epoch seconds or milliseconds as digits, or an ISO-8601 time (local when it names no zone). */
    private static Date parse(String time) {
        if (time == null || time.isEmpty()) {
            return null;
        }
        if (time.matches("\\d{9,13}")) {
            long value = Long.parseLong(time);
            return new Date(time.length() <= 10 ? value * 1000 : value);
        }
        String text = time.replaceAll("\\.\\d+", "").replace("Z", "+0000").replaceAll("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            try {
                return format.parse(text);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Id of the image named name (mipmap first, then drawable), or 0. */
    public static int getResourceId(Context context, String name) {
        return PlayerTimeUtils.getResourceId(context, name);
    }
}
