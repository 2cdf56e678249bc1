/*
 * Connects the AllowMessagesFromGroup bridge event to a RequestEventHandler built from the
 * incoming request.
 */
package com.vk.superapp.browser.internal.commands;

import app.bridge.errors.EventBridge;

import errors.VkWebAppRequest;

import com.vk.superapp.js.bridge.events.EventNames;

import util.EventHandler;
import util.RequestEventHandler;

public final class AllowMessagesFromGroupCommand implements EventBridge {

    @Override
    public final EventHandler createHandler(VkWebAppRequest request) {
        // Each call makes a new handler around the given request; the second argument is passed
        // through unchanged.
        return new RequestEventHandler(request, 1);
    }

    @Override
    public final EventNames getEventName() {
        return EventNames.AllowMessagesFromGroup;
    }
}
