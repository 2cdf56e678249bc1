/*
 * Builds the layered account store. The platform-backed repository is wrapped in
 * SafeAccountManagerRepository, then in EncryptedAccountManager, and then in a proxy gated by a
 * resource flag. Any exception while building is logged and yields null, and createProxy turns
 * that null into a thrown IllegalStateException.
 */
package com.vk.auth.accountmanager

import android.annotation.SuppressLint
import android.content.Context
import app.dradelor.EncryptedAccountManager
import com.vk.superapp.core.utils.WebLogger

@SuppressLint("NewApi")
class AccountManagerFactory {

    /** The store for a caller that needs one (the account service): create's result, a failure thrown. */
    fun createProxy(contextProvider: () -> Context): AccountManagerRepositoryProxy = checkNotNull(create(contextProvider))

    /**
     * By default the context comes from SuperappApiCore's application, through the one shared
     * SuperappApiCoreProvider instance.
     */
    fun create(contextProvider: () -> Context = SuperappApiCoreProvider.getInstance()): AccountManagerRepositoryProxy? {
        return try {
            AccountManagerRepositoryProxy(
                EncryptedAccountManager(
                    SafeAccountManagerRepository(
                        AccountManagerRepositoryImpl(
                            contextProvider
                        )
                    )
                ),
                IsAccountManagerEnabled(contextProvider)
            )
        } catch (e: Exception) {
            WebLogger.logThrowable(e)
            null
        }
    }
}
