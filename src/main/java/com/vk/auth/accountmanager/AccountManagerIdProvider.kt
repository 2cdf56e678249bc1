/*
 * Returns the account id string from an app string resource, read through the repository's context
 * on each call.
 */
package com.vk.auth.accountmanager

import games.my.cloud.tv.R

internal class AccountManagerIdProvider(private val contextProvider: AccountManagerRepositoryImpl): () -> String {

    override fun invoke(): String {
        return contextProvider.context.getString(R.string.vk_account_manager_id)
    }
}
