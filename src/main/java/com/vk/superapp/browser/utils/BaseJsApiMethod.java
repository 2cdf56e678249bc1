/*
 * Abstract bus event for a JS API method, with a final id, name and type; only the id comes from
 * the caller.
 */
package com.vk.superapp.browser.utils;

import com.vk.superapp.browser.internal.bridges.JsApiMethodType;

import events.BusEvent;

public abstract class BaseJsApiMethod extends BusEvent {
    public final long id;
    public final String name;
    public final JsApiMethodType type;

    public BaseJsApiMethod(long id) {
        super(4, 0);
        this.id = id;
        // The name is always the empty string and the type always null here, so subclasses change
        // names only by overriding getName.
        this.name = "";
        this.type = null;
    }

    public String getName() {
        return name;
    }
}
