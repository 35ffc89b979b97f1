package app.game.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for the record screens: a day as "yyyy-MM-dd", a moment as "yyyy-MM-dd HH:mm:ss", both in
 * the device's time zone.
 */
public class TimeUtil {

    private static final String DAY = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** The day of the given epoch milliseconds, e.g. "2024-03-05". */
    public static String formatDate(long millis) {
        return new SimpleDateFormat(DAY, Locale.US).format(new Date(millis));
    }

    /** Epoch milliseconds of a "yyyy-MM-dd HH:mm:ss" text, or 0 when it does not parse. */
    public static long parseDate(String dateTime) {
        try {
            return new SimpleDateFormat(DATE_TIME, Locale.US).parse(dateTime).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static long parseDateTime(String dateTime) {
        return parseDate(dateTime);
    }

    public static long parseMillis(String dateTime) {
        return parseDate(dateTime);
    }

    /**
     * A record's time for display: an epoch value (seconds or milliseconds, as digits) becomes
     * "yyyy-MM-dd HH:mm:ss"; any other text is shown as it is.
     */
    public static String formatTime(String time) {
        if (time == null || !time.matches("\\d{9,13}")) {
            return time;
        }
        long value = Long.parseLong(time);
        if (time.length() <= 10) {
            value *= 1000;
        }
        return new SimpleDateFormat(DATE_TIME, Locale.US).format(new Date(value));
    }

    /** The current time in epoch seconds, as a request parameter. */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
