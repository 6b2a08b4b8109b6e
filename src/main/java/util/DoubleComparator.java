/*
 * Treats two doubles as equal when they differ by less than 1e-6, so 0.1 + 0.2 equals 0.3.
 */
package util;

/**
 * Compares doubles with a tolerance.
 */
public final class DoubleComparator {
    private static final double EPSILON = 1e-6;

    private DoubleComparator() {
    }

    public static boolean isEqual(double d1, double d2) {
        return Math.abs(d1 - d2) < EPSILON;
    }
}
