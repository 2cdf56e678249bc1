/*
 * Stateless final class exposing just a public no-argument constructor.
 */
package app.analytics.events;

public final class PlaceholderEventY {

    public PlaceholderEventY() {
    }
}
