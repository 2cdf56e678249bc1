/*
 * No-op action for callers that require a callback but have nothing to run.
 */
package com.vk.superapp.browser.ui

internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
