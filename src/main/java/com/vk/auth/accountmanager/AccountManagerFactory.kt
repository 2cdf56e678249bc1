package com.vk.auth.accountmanager

import android.annotation.SuppressLint
import android.content.Context
import app.dradelor.EncryptedAccountManager
import com.vk.superapp.core.utils.WebLogger

@SuppressLint("NewApi")
class AccountManagerFactory {

    /**
     * Proxy is the outermost layer, so the enabled check runs before the encryption and
     * system-account layers. Any construction exception is logged, and the method returns null.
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
