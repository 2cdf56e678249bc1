/*
 * Handles the user list fetched for a multi-account flow. It opens the landing through the
 * delegate, or the exchange-users screen with the multi-account data, depending on how the fetched
 * users compare with the accounts already in the multi-account.
 */
package com.vk.auth

import com.vk.auth.main.SignUpRouter
import com.vk.auth.main.UserEntries
import com.vk.auth.screendata.MultiAccountData
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.core.utils.VKCLogger

/**
 * Функция обработки результата запроса на получении списка пользователей
 */
@Suppress("FunctionName")
private class MultiAccountHandler(
    private val delegate: AuthScreenOpenerDelegate,
    private val multiAccountData: MultiAccountData,
    private val signUpRouter: SignUpRouter
) : Function1<List<UserEntries.UserEntry>?, Unit> {

    override fun invoke(users: List<UserEntries.UserEntry>?) {
        // Landing opens for no users, or when sizes match and the user id sets are equal. Example:
        // ids [1, 2] against [2, 1] go to landing, while [1, 2, 3] against [1, 2] go to the
        // exchange screen.
        when {
            users.isNullOrEmpty() -> delegate.openLanding(signUpRouter)
            (users.size == multiAccountData.usersInMultiAccount.size && users.map { it.userId }
                .toSet() == multiAccountData.usersInMultiAccount.toSet()) -> delegate.openLanding(signUpRouter)
            else -> {
                val usersCount = users.size
                VKCLogger.log("[AuthScreenOpenerDelegate] open exchange users from MultiAccount")
                RegistrationFunnel.startProceedAs(usersCount)
                signUpRouter.showExchangeUsers(multiAccountData)
            }
        }
    }

}
