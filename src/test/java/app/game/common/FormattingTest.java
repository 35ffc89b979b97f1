/*
 * Plain JUnit checks of the shared formatters. They cover money with grouping and fixed or trimmed
 * decimals, half-up rounding and exact decimal arithmetic for odds, whole-day time ranges, epoch
 * strings in seconds or milliseconds, and mm:ss countdowns. The dates are parsed with the JVM's
 * default time zone, the same zone the expected local strings are written in.
 */
package app.game.common;

import static org.junit.Assert.assertEquals;

import app.core.base.util.NumberUtils;
import app.core.base.utils.DataFormatUtil;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Amounts and times as the records, balances, bet slips and countdowns show them. */
public class FormattingTest {

    @Test
    public void balancesKeepTwoDecimalsAndRecordsDropEmptyOnes() {
        // formatMoney always shows two decimals with thousands grouping. Here 1234.5 gets a
        // trailing zero.
        assertEquals("1,234.50", StringUtils.formatMoney(1234.5));
        // Half a cent rounds up to 0.01 rather than down to 0.00.
        assertEquals("0.01", StringUtils.formatMoney(0.005));
        assertEquals("-12.00", StringUtils.formatMoney(-12));
        // formatAmount keeps at most two decimals and drops trailing zeros, so 100.0 shows as
        // "100".
        assertEquals("1,234.5", StringUtils.formatAmount(1234.5));
        assertEquals("100", StringUtils.formatAmount(100.0));
        assertEquals("2.35", StringUtils.formatAmount(2.345));
    }

    @Test
    public void sportsOddsRoundHalfUpToTwoDecimals() {
        assertEquals(1.96, DataFormatUtil.round(1.955), 0);
        assertEquals("3.00", DataFormatUtil.format(3));
        assertEquals("12.35", DataFormatUtil.formatNumber(12.345));
        // The delta of 0 requires exact results. Plain double arithmetic gives 0.3 - 0.1 =
        // 0.19999999999999998, so subtract must not compute it that way.
        assertEquals(12.34, NumberUtils.divide(1234, 100), 0);
        assertEquals(0.2, NumberUtils.subtract(0.3, 0.1), 0);
    }

    /** The record filters ask for whole days: midnight to 23:59:59 of a day. */
    @Test
    public void recordDayRangesRoundTrip() throws Exception {
        long noon = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse("2024-03-05 12:30:00").getTime();
        assertEquals("2024-03-05", TimeUtil.formatDate(noon));
        // A day's start is the date string with 00:00:00 appended and parsed again, giving
        // midnight of that day.
        long start = TimeUtil.parseDate(TimeUtil.formatDate(noon) + " 00:00:00");
        long end = TimeUtil.parseMillis(TimeUtil.formatDate(noon) + " 23:59:59");
        assertEquals(12 * 3600_000L + 30 * 60_000L, noon - start);
        // The end is 23:59:59, which is 24 h minus 1000 ms after the start, so the last second of
        // a day is included.
        assertEquals(24 * 3600_000L - 1000, end - start);
        assertEquals(start, TimeUtil.parseDateTime("2024-03-05 00:00:00"));
        // Unparsable text gives 0 instead of an exception.
        assertEquals(0, TimeUtil.parseDate("not a date"));
    }

    @Test
    public void recordAndBetTimesBecomeLocalDateTimes() throws Exception {
        long millis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse("2024-03-05 08:09:10").getTime();
        // formatTime accepts epoch seconds and epoch milliseconds alike, and both give the same
        // local time.
        assertEquals("2024-03-05 08:09:10", TimeUtil.formatTime(String.valueOf(millis / 1000)));
        assertEquals("2024-03-05 08:09:10", TimeUtil.formatTime(String.valueOf(millis)));
        // Text that is not a number comes back unchanged.
        assertEquals("yesterday", TimeUtil.formatTime("yesterday"));
        // The ISO 'T' becomes a space and the .123 fraction is dropped.
        assertEquals("2024-03-05 08:09:10", DataFormatUtil.formatDateTime("2024-03-05T08:09:10.123"));
        assertEquals("03-05 08:09", DataFormatUtil.formatScheduleTime(String.valueOf(millis)));
    }

    @Test
    public void countdownShowsMinutesAndSeconds() {
        // 65,999 ms shows as 01:05, so partial seconds are cut, not rounded.
        assertEquals("01:05", PlayerTimeUtils.formatDuration(65_999));
        // Negative durations are clamped to 00:00.
        assertEquals("00:00", PlayerTimeUtils.formatDuration(-5));
        // 720,000 ms is exactly 12 minutes.
        assertEquals("12:00", PlayerTimeUtils.formatDuration(720_000));
    }
}
