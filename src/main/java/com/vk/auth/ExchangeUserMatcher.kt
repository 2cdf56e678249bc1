/*
 * Turns exchange token info into a profile entry and adds it to the source. The entry takes its
 * exchange token from the matching user in the list and is marked current when its id equals the
 * given user id.
 */
package com.vk.auth

import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.auth.exchangetokeninfo.ExchangeTokenInfoHelper
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.UserEntries
import com.vk.dto.common.id.UserId

internal class ExchangeUserMatcher(
    val users: List<UserEntries.UserEntry>,
    val source: UserEntries?,
    val userId: UserId?
) : (AuthExchangeTokenInfoDto) -> Unit {

    override fun invoke(exchangeTokenInfo: AuthExchangeTokenInfoDto) {
        val user = exchangeTokenInfo.user
        // Nothing is added if the token info has no user, no list entry has that id, or the source
        // is null.
        val userId = user?.userId ?: return
        val userAccessToken = users.find { it.userId == userId }?.exchangeToken ?: return
        val source = source ?: return
        val auth = AuthLibBridge.context
        // The local userId shadows the property, so this.userId is the one from the constructor; a
        // null property never matches.
        val isCurrentUser = userId == this.userId
        source.add(ExchangeTokenInfoHelper.toProfileInfo(
            exchangeTokenInfo,
            userId,
            userAccessToken,
            AccountProfileType.NORMAL,
            isCurrentUser,
        ))

    }

}
