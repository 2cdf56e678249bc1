/*
 * JS API method with id 0 whose getName returns null instead of the empty base name.
 */
package com.vk.superapp.browser.utils;

public final class UnnamedJsApiMethod extends BaseJsApiMethod {
    protected UnnamedJsApiMethod() {
        super(0L);
    }

    @Override
    public final String getName() {
        return null;
    }
}
