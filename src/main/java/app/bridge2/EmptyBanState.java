/*
 * A ThemeConfig whose isBanned flag is fixed to false when it is constructed.
 */
package app.bridge2;

public final class EmptyBanState implements ThemeConfig {
    public final boolean isBanned;

    public EmptyBanState() {
        isBanned = false;
    }
}
