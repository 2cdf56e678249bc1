/*
 * Passes each list it receives, unchanged, to the wrapped callback.
 */
package com.vk.auth

import com.vk.auth.main.UserEntries

internal class ExchangeUsersForwarder(
    val callback: (List<UserEntries.UserEntry>) -> Unit
) : (List<UserEntries.UserEntry>) -> Unit {

    override fun invoke(exchangeUsers: List<UserEntries.UserEntry>) {
        callback.invoke(exchangeUsers)
    }
}
