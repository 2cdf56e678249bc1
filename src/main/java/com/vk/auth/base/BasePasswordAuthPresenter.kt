package com.vk.auth.base

import com.vk.auth.accountmanager.AccountManagerData
import com.vk.auth.main.AuthLib

/**
 * The base of the screens that sign in with a login and password.
 */
abstract class BasePasswordAuthPresenter<V : CommonAuthView> : BaseAuthPresenter<V>() {

    /** What the flow already knows of the sign-in: a password entered on an earlier screen. */
    class AuthData(var password: String? = null)

    /** The accounts signed in on this device. */
    class SavedAccounts(private val list: List<AccountManagerData>) {
        fun accounts(): List<AccountManagerData> = list

        val accounts: List<AccountManagerData> get() = list
    }

    private val authData = AuthData()

    fun getAuthData(): AuthData = authData

    fun accountsHolder(): SavedAccounts = SavedAccounts(AuthLib.accountManager?.accounts().orEmpty())

    /** A refused login and password: the screen's password error. */
    open fun showIncorrectLoginError() {
        view?.showPasswordAuthError()
    }

    open fun onPasswordAuthError() = showIncorrectLoginError()

    /** The observer of the screens' password sign-ins. */
    open inner class BasePasswordPresenterAuthObserver : PresenterAuthObserver
}
