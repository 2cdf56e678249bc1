/*
 * Holds only c, a static method with an empty body.
 */
package androidx.compose.foundation;

public final class i0_2 {
    public static void c() {
    }
}
