package app.collect;

public final class PowerOfTwoUtil {

    /**
     * Helper class ctor.
     */
    public PowerOfTwoUtil() {
        // Always throws, because the class only offers static helpers.
        throw new IllegalStateException("No instances!");
    }

    /**
     * @param number the value to test
     * @return true if number is a power of two; false if not
     */
    public static boolean isPowerOfTwo(final int number) {
        // Clearing the lowest set bit leaves zero only when at most one bit is set, so 0 also
        // returns true.
        return ((number & (number - 1)) == 0);
    }


    /**
     * Rounds an int up to the next power of two.
     *
     * @param v an integer to round up to the nearest power of 2
     * @return a power of 2
     */
    public static int roundUpToPowerOfTwo(final int v) {
        // An input of 16 gives 16 and 17 gives 32. An input of 1 gives 1, and so does 0, because a
        // shift by 32 is masked to 0.
        return 1 << (32 - Integer.numberOfLeadingZeros(v - 1));
    }
}
