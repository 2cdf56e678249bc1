/*
 * Wraps a no-argument lambda in a function class that runs it.
 */
package com.vk.auth.oauth.ui

internal class PhoneConfirmationModalCloseAction(private val action: () -> Unit) : () -> Unit {

    override fun invoke() = action()
}
