package com.vk.auth.base

import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.bridges.js.features.JsVkPayDelegate
import func.ThrowingConsumer

class JsBridgeConsumer(
    val kind: Int,
    val function: Function1<Any?, Any?>,
) : ThrowingConsumer<Any?> {

    /**
     * Every kind ends by passing o to function; exceptions from it reach the caller.
     */
    override fun accept(o: Any?) {
        when (kind) {
            0, 1 -> {
            }
            2 -> {
                val rect = JsVkBrowserCoreBridge.rect
            }
            3 -> {
                val longs = JsVkPayDelegate.longs
            }
        }
        this.function.invoke(o)
    }
}
