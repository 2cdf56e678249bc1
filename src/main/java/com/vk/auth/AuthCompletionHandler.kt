/*
 * Records a newly exchanged login and then reports the user switch. It adds the exchange login
 * data and auth result as an entry to each of the two sources, then announces the change from the
 * previous user to the result's user.
 */
package com.vk.auth

import android.content.Context
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.UserEntries
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.dto.common.id.UserId
import auth.vk.VkAuthExchangeLoginData

internal class AuthCompletionHandler(
    private val firstSource: UserEntries?,
    private val context: Context,
    private val authResult: AuthResult,
    private val secondSource: UserEntries?,
    private val metaInfo: VkAuthMetaInfo,
    private val prevUserId: UserId,
) : (VkAuthExchangeLoginData) -> Unit {

    override fun invoke(exchangeAuthLoginData: VkAuthExchangeLoginData) {
        // Both sources get the same data, one after the other, and the user change is reported
        // only after both additions.
        AuthHelper.addUserEntry(firstSource, context, exchangeAuthLoginData, authResult)
        AuthHelper.addUserEntry(secondSource, context, exchangeAuthLoginData, authResult)

        // Report the switch from the previous user to the freshly authorized one
        AuthHelper.AuthHelperSession(authResult, metaInfo).onUserChanged(prevUserId, authResult.userId)
    }
}
