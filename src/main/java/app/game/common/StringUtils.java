package app.game.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Text helpers: money formatting for balances and records, and emptiness / JSON checks.
 */
public class StringUtils {

    /** Balance shown with thousands separators and always two decimals: 1234.5 gives "1,234.50". */
    public static String formatMoney(double money) {
        return format("#,##0.00", money);
    }

    /** Record amount with thousands separators and at most two decimals: 1234.5 gives "1,234.5", 100.0 gives "100". */
    public static String formatAmount(double amount) {
        return format("#,##0.##", amount);
    }

    private static String format(String pattern, double value) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True when the text is a JSON object or array. */
    public static boolean isJsonText(String text) {
        if (isEmpty(text)) {
            return false;
        }
        String trimmed = text.trim();
        try {
            if (trimmed.startsWith("{")) {
                new JSONObject(trimmed);
                return true;
            }
            if (trimmed.startsWith("[")) {
                new JSONArray(trimmed);
                return true;
            }
        } catch (JSONException e) {
            return false;
        }
        return false;
    }
}
