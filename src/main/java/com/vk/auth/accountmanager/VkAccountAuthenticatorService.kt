/*
 * Exposes the app's account authenticator to the Android account system. Binding with the
 * authenticator intent action returns the binder of a lazily built authenticator, and any other
 * bind gets null. Apart from getAccountRemovalAllowed, every callback only calls
 * AppBackStack.debug() and returns null. getAccountRemovalAllowed maps the platform account to a
 * stored user and, for the signed-in user, restarts the app and logs out.
 */
package com.vk.auth.accountmanager

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.NetworkErrorException
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import app.ui.util.AppBackStack
import com.vk.auth.main.VkClientAuthLib
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.LogoutReason
import kotlin.jvm.Throws

internal class VkAccountAuthenticatorService : Service() {

    /**
     * Built on first access, which happens only in an accepted bind, so rejected binds never
     * create the authenticator or its store.
     */
    private val authenticator = lazy {
        AccountAuthenticatorImpl(this)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return if ((intent != null) && (intent.action == AccountManager.ACTION_AUTHENTICATOR_INTENT)) {
            authenticator.value.iBinder
        } else {
            null
        }
    }

    private class AccountAuthenticatorImpl(context: Context) : AbstractAccountAuthenticator(context) {

        /**
         * Created on first use from the service context. create returns null if building fails,
         * and the lookup below then falls back to the default user id.
         */
        private val repository by lazy {
            AccountManagerFactory().create { context }
        }

        override fun addAccount(
            response: AccountAuthenticatorResponse?,
            accountType: String?,
            authTokenType: String?,
            requiredFeatures: Array<out String>?,
            options: Bundle?
        ): Bundle? {
            AppBackStack.debug()
            return null
        }

        override fun confirmCredentials(
            response: AccountAuthenticatorResponse?,
            account: Account?,
            options: Bundle?
        ): Bundle? {
            AppBackStack.debug()
            return null
        }

        override fun editProperties(
            response: AccountAuthenticatorResponse?,
            accountType: String?
        ): Bundle? {
            AppBackStack.debug()
            return null
        }

        @Throws(NetworkErrorException::class)
        override fun getAccountRemovalAllowed(
            response: AccountAuthenticatorResponse?,
            account: Account?
        ): Bundle {
            // Compares the platform account name with each stored username. A null store, a
            // disabled proxy (which returns an empty list), a null account or no match all give
            // UserId.DEFAULT. For example, an account named "123" takes the uid of the stored
            // entry whose username is "123".
            val uid = repository?.accounts?.find {
                it.username == account?.name
            }?.uid ?: UserId.DEFAULT

            // The super result decides whether removal is allowed. Restart and logout run only
            // when it sets KEY_BOOLEAN_RESULT to true and the account is the signed-in user's.
            return super.getAccountRemovalAllowed(response, account).apply {
                if (this.getBoolean(AccountManager.KEY_BOOLEAN_RESULT, false) && uid == VkClientAuthLib.c()?.userId) {
                    // The restart is requested before the logout, and both run inside apply, so
                    // the Bundle from super is still returned unchanged.
                    AppBackStack.debug()
                    AppBackStack.forceRestart()
                    VkClientAuthLib.logout(LogoutReason.USER)
                }
            }
        }

        override fun getAuthToken(
            response: AccountAuthenticatorResponse?,
            account: Account?,
            authTokenType: String?,
            options: Bundle?
        ): Bundle? {
            AppBackStack.debug()
            return null
        }

        override fun getAuthTokenLabel(authTokenType: String?): String? {
            AppBackStack.debug()
            return null
        }

        override fun hasFeatures(
            response: AccountAuthenticatorResponse?,
            account: Account?,
            features: Array<out String>?
        ): Bundle? {
            AppBackStack.debug()
            return null
        }

        override fun updateCredentials(
            response: AccountAuthenticatorResponse?,
            account: Account?,
            authTokenType: String?,
            options: Bundle?
        ): Bundle? {
            AppBackStack.debug()
            return null
        }
    }
}
