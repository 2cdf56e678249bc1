/*
 * JS API method with id 0 that keeps the base's empty name.
 */
package com.vk.superapp.browser.utils;

public final class UnknownJsApiMethod extends BaseJsApiMethod {
    protected UnknownJsApiMethod() {
        super(0L);
    }
}
