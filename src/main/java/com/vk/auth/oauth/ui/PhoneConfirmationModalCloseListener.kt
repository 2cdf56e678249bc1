/*
 * Adapts a no-argument action into a View click handler that ignores the view.
 */
package com.vk.auth.oauth.ui

import android.view.View

internal class PhoneConfirmationModalCloseListener(private val action: () -> Unit) : (View) -> Unit {

    override fun invoke(it: View) = action()
}
