/*
 * Keeps VK login data as Android AccountManager accounts of this app's package, storing each field
 * as string user data under keys such as "uid" and "access_token". getAccounts and findAccount
 * list the package's accounts of the resolved type and use the "uid" entry to keep or pick them.
 * addAccount writes by first removing any account with the same uid, and updateAccount reuses
 * addAccount. getAccounts, removeAccount, updateAccount and addAccount catch every exception, log
 * it and return an empty list, false or null.
 */
package com.vk.auth.accountmanager

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle
import com.vk.dto.common.id.UserId
import com.vk.superapp.core.utils.WebLogger

internal class AccountManagerRepositoryImpl(
    private val contextGetter: () -> Context
) : AccountManagerRepository {

    /**
     * Obtained once, from the context the getter returns at construction; getContext calls the
     * getter again each time.
     */
    private val accountManager: AccountManager = AccountManager.get(contextGetter.invoke())

    /**
     * Computed on the first getAccountType call and cached afterwards; the provider receives this
     * repository.
     */
    private val accountName: String by lazy(AccountManagerIdProvider(this))

    override fun getAccounts(): List<AccountManagerData> {
        return try {

            // Accounts with a missing or non-numeric "uid" are dropped here, so the uid parsed in
            // map below always exists.
            val accounts = getAccountManager().getAccountsByTypeForPackage(getAccountType(), getContext().packageName)
                .filter { account ->
                    getAccountManager().getUserData(account, "uid")?.toLongOrNull() != null
                }
                .map { account ->
                    val uid = UserId(getAccountManager().getUserData(account, "uid").toLong())
                    // Missing or unparseable "expires_in", "created" and "ordinal" become 0, while
                    // token, secret and hash stay null when absent.
                    AccountManagerData(
                        username = account.name,
                        uid = uid,
                        accessToken = getAccountManager().getUserData(account, "access_token"),
                        secret = getAccountManager().getUserData(account, "secret"),
                        expiresInSec = getAccountManager().getUserData(account, "expires_in")?.toIntOrNull() ?: 0,
                        trustedHash = getAccountManager().getUserData(account, "trusted_hash"),
                        createdMs = getAccountManager().getUserData(account, "created")?.toLongOrNull() ?: 0L,
                        ordinal = getAccountManager().getUserData(account, "ordinal")?.toIntOrNull() ?: 0
                    )
                }
            return accounts
        } catch (e: Exception) {
            WebLogger.d(e)
            return listOf()
        }
    }

    override fun removeAccount(userId: UserId): Boolean {
        return try {
            // Gives false when no account carries this uid.
            findAccount(userId)?.let { getAccountManager().removeAccountExplicitly(it) } ?: false
        } catch (e: Exception) {
            WebLogger.d(e)
            false
        }
    }

    override fun getAccountManager(): AccountManager {
        return accountManager
    }

    override fun updateAccount(data: AccountManagerData): Account? {
        return try {
            // Only an existing uid is updated; a new uid is refused here even though addAccount
            // would add it.
            if (findAccount(data.uid) != null) {
                addAccount(
                    AccountManagerData(
                        username = data.username,
                        uid = data.uid,
                        accessToken = data.accessToken,
                        secret = data.secret,
                        expiresInSec = data.expiresInSec,
                        trustedHash = data.trustedHash,
                        createdMs = data.createdMs,
                        ordinal = data.ordinal
                    )
                )
            } else {
                WebLogger.e("Update data was called when user does not contain")
                null
            }
        } catch (e: Exception) {
            WebLogger.d(e)
            null
        }
    }

    override fun addAccount(data: AccountManagerData): Account? {
        return try {
            // The account name is the username, so two uids with the same username map to the same
            // Account identity.
            Account(data.username, getAccountType()).also { account ->
                Bundle(6).apply {
                    // AccountManager user data holds strings only, so numbers are written as text
                    // and parsed back in getAccounts, for example expires 3600 becomes "3600".
                    putString("uid", data.uid.value.toString())
                    putString("access_token", data.accessToken)
                    putString("secret", data.secret)
                    putString("expires_in", data.expiresInSec.toString())
                    putString("trusted_hash", data.trustedHash)
                    putString("created", data.createdMs.toString())
                    putString("ordinal", data.ordinal.toString())
                }.also { extra ->
                    removeAccount(data.uid)
                    getAccountManager().addAccountExplicitly(account, null, extra)
                }
            }
        } catch (e: Exception) {
            WebLogger.d(e)
            null
        }
    }

    override fun getContext(): Context = contextGetter.invoke()

    override fun getAccountType(): String {
        return accountName
    }

    fun findAccount(userId: UserId): Account? {
        return getAccountManager().getAccountsByTypeForPackage(getAccountType(), getContext().packageName)
            .find { account ->
                val value = getAccountManager().getUserData(account, "uid")?.toLongOrNull() ?: UserId.DEFAULT.value
                UserId(value) == userId
            }
    }
}
