package util;

/** The handler an event's bridge makes for one request. */
public interface EventHandler extends BridgeHandler {
}
