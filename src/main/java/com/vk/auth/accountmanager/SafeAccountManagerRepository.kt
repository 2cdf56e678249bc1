package com.vk.auth.accountmanager

import android.accounts.Account
import com.vk.dto.common.id.UserId
import com.vk.superapp.core.utils.WebLogger

class SafeAccountManagerRepository(private val delegate: AccountManagerRepository): AccountManagerRepository by delegate {

    override fun removeAccount(userId: UserId): Boolean {
        try {
            // Failure to remove the system account is logged and ignored, so delegate removal
            // still runs. The account removed is the one whose name matches userId.
            accountManager.getAccountsByTypeForPackage(accountType, context.packageName)
                .firstOrNull { it.name.toLongOrNull()?.let { id -> UserId(id) } == userId }
                ?.let { accountManager.removeAccountExplicitly(it) }
        } catch (e: Exception) {
            WebLogger.logThrowable(e)
        }
        return delegate.removeAccount(userId)
    }

    /**
     * Первый аккаунт этого типа, имя которого разбирается в id пользователя, отличный от DEFAULT
     */
    private fun findVkAccount(): Account? {
        // Names that are not numbers map to DEFAULT and are skipped. For example, "123" matches
        // and "abc" does not.
        return accountManager.getAccountsByTypeForPackage(accountType, context.packageName).firstOrNull {
            (it.name.toLongOrNull()?.let { id -> UserId(id) } ?: UserId.DEFAULT) != UserId.DEFAULT
        }
    }
}
