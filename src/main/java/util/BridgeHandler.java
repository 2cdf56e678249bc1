package util;

/** Handles one mini-app bridge request, made for it by the bridge method of its event. */
public interface BridgeHandler {
}
