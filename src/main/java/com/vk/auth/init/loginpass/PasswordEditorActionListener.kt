/*
 * On the keyboard's Go action with the login button enabled, submits the login and returns true to
 * consume the event. Other actions return false and keep their default handling.
 */
package com.vk.auth.init.loginpass

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class PasswordEditorActionListener(
    val fragment: EnterLoginPasswordFragment
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_GO && fragment.loginButton.isEnabled) {
            fragment.presenter.submitLogin()
            true
        } else {
            false
        }
    }
}
