package com.vk.silentauth

import android.os.Bundle
import android.os.Parcelable
import com.vk.dto.common.id.UserId
import kotlinx.parcelize.Parcelize

/**
 * One account a silent-auth provider app offers: who it is, the silent token to exchange, and the
 * provider's priority.
 */
@Parcelize
data class SilentAuthInfo(
    val userId: UserId,
    val uuid: String,
    val token: String,
    val expireTime: Long,
    val firstName: String,
    val photo50: String?,
    val photo100: String?,
    val photo200: String?,
    val lastName: String,
    val phone: String?,
    val serviceInfo: String?,
    val extras: Bundle? = null,
    val weight: Int = 0,
    val userHash: String? = null,
    val applicationProviderPackage: String? = null,
    val providerInfoItems: List<SilentTokenProviderInfo> = emptyList(),
    val providersInfo: List<SilentTokenProviderInfo> = providerInfoItems,
    val email: String? = null,
    val name: String? = null,
    val priority: Int = 0,
    val anonymous: Boolean = false,
    val phoneMask: String? = phone,
    val appIdForSwitchAccount: Int? = null,
    val silentToken: String = token,
    val tokenUuid: String = uuid,
) : Parcelable {
    val silentTokenUuid: String get() = tokenUuid

    /** The largest photo there is. */
    val photo: String? get() = photo200 ?: photo100 ?: photo50

    val avatarUrl: String? get() = photo

    /** The package of the provider app the account came from. */
    val provider: String? get() = applicationProviderPackage
}
