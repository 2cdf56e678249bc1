package com.vk.auth.accountmanager

import android.accounts.Account
import com.vk.dto.common.id.UserId
import com.vk.superapp.core.utils.WebLogger

class SafeAccountManagerRepository(private val delegate: AccountManagerRepository): AccountManagerRepository by delegate {

    override fun removeAccount(userId: UserId): Boolean {
        try {
            // Failure to remove the system account is logged and ignored, so delegate removal
            // still runs. The account removed is the one whose name matches userId.
            findVkAccount(userId)?.let { accountManager.removeAccountExplicitly(it) }
        } catch (e: Exception) {
            WebLogger.logThrowable(e)
        }
        return delegate.removeAccount(userId)
    }

    /**
     * The first account of this type whose name parses to [userId]
     */
    private fun findVkAccount(userId: UserId): Account? {
        // Names that are not numbers match no user. For example, "123" matches UserId(123) and
        // "abc" matches none.
        return accountManager.getAccountsByTypeForPackage(accountType, context.packageName).firstOrNull {
            it.name.toLongOrNull()?.let { id -> UserId(id) } == userId
        }
    }
}
