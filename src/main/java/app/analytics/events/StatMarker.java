package app.analytics.events;

/**
 * It declares no methods, so implementing it only marks a type.
 */
public interface StatMarker {
}
