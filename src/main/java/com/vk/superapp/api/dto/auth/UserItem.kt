package com.vk.superapp.api.dto.auth

import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId

/**
 * An account the device knows and can sign in with by its exchange token, as the account
 * carousel shows it.
 */
class UserItem(
    val userId: UserId,
    val exchangeToken: String,
    val firstName: String?,
    val lastName: String?,
    val phone: String?,
    val email: String?,
    val avatar: String?,
    val hash: String?,
    val profileType: AccountProfileType,
    val notificationsCount: Int = 0,
) {
    val fullName: String get() = listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")

    val name: String get() = fullName

    val avatarUrl: String? get() = avatar
}
