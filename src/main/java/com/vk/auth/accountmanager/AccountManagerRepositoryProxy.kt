/*
 * Passes repository calls to the delegate, but reading, adding, updating and removing accounts
 * first ask isEnabled. When it answers false, these calls log and return an empty list, false or
 * null instead of touching the delegate.
 */
package com.vk.auth.accountmanager

import android.accounts.Account
import com.vk.dto.common.id.UserId
import com.vk.superapp.core.utils.WebLogger

class AccountManagerRepositoryProxy(
    private val delegate: AccountManagerRepository,
    private val isEnabled: () -> Boolean
): AccountManagerRepository by delegate {

    override fun getAccounts(): List<AccountManagerData> =
        runIfEnabled<List<AccountManagerData>>(emptyList()) { delegate.accounts }

    override fun removeAccount(userId: UserId): Boolean {
        return runIfEnabled(false) { delegate.removeAccount(userId) }
    }

    override fun addAccount(data: AccountManagerData): Account? {
        return runIfEnabled<Account?>(null) { delegate.addAccount(data) }
    }

    override fun updateAccount(data: AccountManagerData): Account? {
        return runIfEnabled<Account?>(null) { delegate.updateAccount(data) }
    }

    /**
     * isEnabled is asked on every call, so a flag change takes effect without rebuilding the
     * proxy. block runs only when it returns true.
     */
    fun <T: Any?> runIfEnabled(defaultValue: T, block: () -> T): T {
        return if (isEnabled()) {
            block()
        } else {
            WebLogger.verbose("AccountManager is not enabled")
            defaultValue
        }
    }
}
