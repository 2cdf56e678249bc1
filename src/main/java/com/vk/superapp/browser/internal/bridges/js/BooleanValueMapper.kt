/*
 * Casts an Any to Boolean; a non-Boolean value throws ClassCastException.
 */
package com.vk.superapp.browser.internal.bridges.js

internal object BooleanValueMapper : (Any) -> Boolean {
    override fun invoke(value: Any): Boolean {
        return value as Boolean
    }
}
