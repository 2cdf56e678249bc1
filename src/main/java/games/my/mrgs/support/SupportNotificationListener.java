/*
 * Marker type with no methods; setSupportNotificationListener accepts an instance of it or null.
 */
package games.my.mrgs.support;

public interface SupportNotificationListener {
}
