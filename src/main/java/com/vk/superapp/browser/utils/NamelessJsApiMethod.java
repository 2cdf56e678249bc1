/*
 * JS API method with id 0 whose getName returns null, not the base's empty string.
 */
package com.vk.superapp.browser.utils;

public final class NamelessJsApiMethod extends BaseJsApiMethod {
    protected NamelessJsApiMethod() {
        super(0L);
    }

    @Override
    public final String getName() {
        return null;
    }
}
