/*
 * A boolean callback that discards its argument and does nothing.
 */
package com.vk.superapp.browser.internal.commands

internal object IgnoredBooleanHandler : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
    }

}
