/*
 * Describes a store of saved accounts. Its default methods keep nothing: entries is empty, and add
 * and remove do nothing, which is all the EMPTY instance does.
 */
package com.vk.auth.main

import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId

interface UserEntries {

    /** The accounts kept, in the order they were added. */
    fun entries(): List<UserEntry> = emptyList()

    /** Keeps [entry], in place of an entry of the same user. */
    fun add(entry: UserEntry) = Unit

    fun remove(userId: UserId) = Unit

    /**
     * Being a data class, two entries are equal only when every field matches, including loggedIn
     * and the exchange token.
     */
    data class UserEntry(
        val userId: UserId,
        val firstName: String,
        val lastName: String?,
        val phone: String?,
        val email: String?,
        val avatar: String?,
        val exchangeToken: String,
        val loggedIn: Boolean,
        val profileType: AccountProfileType
    ) {

        /**
         * A short form for a logged-in account that sets last name, phone and email to null and
         * loggedIn to true.
         */
        constructor(
                userId: UserId,
                firstName: String,
                avatar: String?,
                exchangeToken: String,
                profileType: AccountProfileType
        ) : this(
                userId = userId,
                firstName = firstName,
                lastName = null,
                phone = null,
                email = null,
                avatar = avatar,
                exchangeToken = exchangeToken,
                loggedIn = true,
                profileType = profileType
        )

    }

    object EmptyHolder {

        @JvmField
        val EMPTY = object : UserEntries {}
    }

}
