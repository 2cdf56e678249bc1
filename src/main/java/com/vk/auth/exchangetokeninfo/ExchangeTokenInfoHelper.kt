package com.vk.auth.exchangetokeninfo

import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.auth.main.UserEntries
import com.vk.dto.common.id.UserId

object ExchangeTokenInfoHelper {

    /** The account of [info] as the account lists keep it; [isCurrent]: the account signed in now. */
    @JvmStatic
    fun toProfileInfo(
        info: AuthExchangeTokenInfoDto,
        userId: UserId,
        exchangeToken: String,
        profileType: AccountProfileType?,
        isCurrent: Boolean,
    ): UserEntries.UserEntry = UserEntries.UserEntry(
        userId, info.user?.firstName.orEmpty(), info.user?.lastName, info.user?.phone, info.user?.email,
        info.user?.photo200, exchangeToken, isCurrent, profileType ?: AccountProfileType.NORMAL
    )
}
