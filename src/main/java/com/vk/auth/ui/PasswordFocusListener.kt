/*
 * Shows the password view's visibility toggle only while the field has focus, and otherwise
 * removes it from the layout.
 */
package com.vk.auth.ui

import android.view.View

class PasswordFocusListener(
    private val passwordView: VkAuthPasswordView
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        passwordView.visibilityToggleView.apply {
            visibility = if (hasFocus) View.VISIBLE else View.GONE
        }
    }
}
