package app.core.base.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic without binary rounding errors, and sizes from aspect ratios.
 */
public class NumberUtils {

    /** a / b rounded half-up to two decimals, e.g. 1234 / 100 gives 12.34. */
    public static double divide(double a, double b) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 2, RoundingMode.HALF_UP).doubleValue();
    }

    /** a - b exactly, e.g. 0.3 - 0.1 gives 0.2. */
    public static double subtract(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    /** The height of a box width wide whose width-to-height ratio is ratio. */
    public static double scaleByRatio(double width, double ratio) {
        return width / ratio;
    }

    /** The height of a box width wide whose height-to-width ratio is ratio. */
    public static double applyRatio(double width, double ratio) {
        return width * ratio;
    }
}
