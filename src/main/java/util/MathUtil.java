package util;

/**
 * Numeric helpers.
 */
public final class MathUtil {

    private MathUtil() {
    }

    /**
     * Rounds a value to the given number of decimal places.
     * @param value the value
     * @param places the number of decimal places
     * @return the rounded value
     */
    public static double round(double value, int places) {
        double factor = Math.pow(10, places);
        return Math.round(value * factor) / factor;
    }
}
