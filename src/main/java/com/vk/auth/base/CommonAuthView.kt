package com.vk.auth.base

import com.vk.auth.accountmanager.AccountManagerData

/**
 * A sign-in screen with a login/password form. A screen overrides what its form has; the rest
 * does nothing there.
 */
interface CommonAuthView : AuthView {

    fun fillCredentials(login: String, password: String?) = Unit

    fun setContinueButtonLocked(locked: Boolean) = Unit

    fun setFormEnabled(enabled: Boolean) = Unit

    fun showAccounts(accounts: List<AccountManagerData>) = Unit

    fun onNoSavedAccounts() = Unit

    /** The server refused the login and password. */
    fun showPasswordAuthError() = Unit

    fun showPasswordError(error: String) = Unit

    fun setSkipPasswordVisible(visible: Boolean) = Unit

    fun setPrefilledPassword(login: String, enteredPassword: String?) = Unit
}
