/*
 * A single shared no-argument callback that does nothing when invoked.
 */
package com.vk.superapp.browser.ui

private object EmptyUnitAction : () -> Unit {
    // Do nothing
    override fun invoke() = Unit
}
