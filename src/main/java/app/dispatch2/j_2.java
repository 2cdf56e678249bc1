/*
 * Holds only c, a static method with an empty body.
 */
package app.dispatch2;

public final class j_2 {
    public static void c() {
    }
}
