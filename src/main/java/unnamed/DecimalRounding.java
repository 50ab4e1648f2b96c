/*
 * Rounds doubles half-up through BigDecimal; every helper except roundToLong delegates to the same
 * two-stage rounding.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

import ro.prinezo.utils.noarch.Logger;

public class DecimalRounding
{
    /**
     * Divides by ratio plus one before rounding, so value 121 with ratio 0.21 gives 121 / 1.21 =
     * 100.0.
     */
    public static double ratioRounded(final double value, final double ratio) {
        return round(value / (ratio + 1.0), 6);
    }

    @Deprecated
    public static long roundToLong(final double value, final int places) {
        return Math.round(Math.pow(10.0, places) * value);
    }

    public static double roundToPlaces(final double value, final int places) {
        return round(value, places);
    }

    public static double roundToDecimals(final double value, final int decimals) {
        return round(value, decimals);
    }

    /**
     * Rounds to decimals+4 places, then to decimals, so a value just under a half goes up:
     * 2.3449999 with 2 decimals becomes 2.345000, then 2.35, where one rounding would give 2.34.
     */
    public static double round(double value, final int decimals) {
        try {
            final BigDecimal aux1 = BigDecimal.valueOf(value);
            value = aux1.setScale(decimals+4, RoundingMode.HALF_UP).doubleValue();
            final BigDecimal aux2 = BigDecimal.valueOf(value);
            value = aux2.setScale(decimals, RoundingMode.HALF_UP).doubleValue();
        }
        catch (Exception ex) {
            // BigDecimal.valueOf throws on NaN or infinity, so such input is logged and returned
            // unchanged.
            Logger.logError(DecimalRounding.class.getName(), "Returnez rezultatul nerotunjit : " + value);
        }
        return value;
    }

    public static double roundToCents(double value) {
        try {
            final BigDecimal aux1 = BigDecimal.valueOf(value);
            // Same six-then-two steps as round(value, 2), but the exception itself is also logged.
            value = aux1.setScale(6, RoundingMode.HALF_UP).doubleValue();
            final BigDecimal aux2 = BigDecimal.valueOf(value);
            value = aux2.setScale(2, RoundingMode.HALF_UP).doubleValue();
        }
        catch (Exception ex) {
            Logger.logException(DecimalRounding.class.getName(), ex);
            Logger.logError(DecimalRounding.class.getName(), "Returnez rezultatul nerotunjit : " + value);
        }
        return value;
    }

    public static double roundSixDecimals(final double value) {
        return round(value, 6);
    }
}
