/*
 * Contract for a bridge event: it names its event and builds a handler for each incoming request.
 */
package app.bridge.errors;

import com.vk.superapp.js.bridge.events.EventNames;

import errors.VkWebAppRequest;

import util.BridgeHandler;

public interface EventBridge {

  EventNames getEventName();

  BridgeHandler createHandler(VkWebAppRequest request);
}
