/*
 * Hashes a long with a seed and a multiplier, and joins three strings.
 */
package androidx.compose.foundation;

public final class u_2 {
    /**
     * value 5, seed 1 and multiplier 31 give Long.hashCode(5) = 5, then (5 + 1) * 31 = 186. The
     * int product wraps on overflow.
     */
    public static int a(long value, int seed, int multiplier) {
        return (Long.hashCode(value) + seed) * multiplier;
    }

    public static String b(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }
}
