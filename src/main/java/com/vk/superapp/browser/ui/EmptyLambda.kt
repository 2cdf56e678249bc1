/*
 * A single shared callback that does nothing when invoked.
 */
package com.vk.superapp.browser.ui

private object EmptyLambda : () -> Unit {

    override fun invoke() = Unit

}
