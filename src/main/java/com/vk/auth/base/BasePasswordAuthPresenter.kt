package com.vk.auth.base

import com.vk.auth.accountmanager.AccountManagerData
import androidx.fragment.app.Fragment
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkClientAuthActivity
import com.vk.superapp.api.dto.auth.VkAuthCredentials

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

    /** The observer of the screens' password sign-ins: the host that offers Smart Lock is told the [credentials] that signed in. */
    open inner class BasePasswordPresenterAuthObserver(private val credentials: VkAuthCredentials? = null) : PresenterAuthObserver {
        override fun onSuccess(authResult: AuthResult) {
            ((view as? Fragment)?.activity as? VkClientAuthActivity)?.credentialsSaver?.credentials = credentials
        }
    }
}
