/*
 * Each call builds a JsCustomMessageDelegate bound to the stored core bridge and returns it as
 * Any.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.js.features.JsCustomMessageDelegate

internal class CustomMessageDelegateProvider(
    private val bridge: JsVkBrowserCoreBridge
) : () -> Any {
    override fun invoke() = JsCustomMessageDelegate(bridge)
}
