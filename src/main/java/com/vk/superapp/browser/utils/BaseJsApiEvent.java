/*
 * Abstract event that exposes a JS API event; its base fields are fixed to id 0, null name and not
 * persistent.
 */
package com.vk.superapp.browser.utils;

import com.vk.superapp.browser.internal.bridges.JsApiEvent;

public abstract class BaseJsApiEvent extends BaseEvent {
    public abstract JsApiEvent getApiEvent();

    protected BaseJsApiEvent() {
        super(0L, null, false);
    }
}
