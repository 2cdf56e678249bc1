/*
 * Non-persistent BaseEvent built from only an id and a name.
 */
package com.vk.superapp.browser.utils;

public final class SimpleEvent extends BaseEvent {
    public SimpleEvent(long id, String name) {
        super(id, name, false);
    }
}
