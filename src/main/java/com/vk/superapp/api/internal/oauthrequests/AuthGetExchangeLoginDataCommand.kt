/*
 * Fetches exchange-token, user and account-info data with the caller's access token and combines
 * them into one VkAuthExchangeLoginData. The three requests are built once as fields. Each execute
 * turns them into calls, stamps the token and uuid on each call, zips the three Singles and blocks
 * until all of them finish. A ban reported by the API comes out as a BannedUserException, and any
 * other failure is rethrown as it was.
 */
package com.vk.superapp.api.internal.oauthrequests

import com.google.android.play.core.assetpacks.b1_2
import com.vk.api.generated.account.dto.AccountGetInfoFieldsDto
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.c_2
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.internal.ApiMethodRequest
import com.vk.superapp.core.api.models.BanInfo
import auth.vk.VkAuthExchangeLoginData
import io.reactivex.rxjava3.core.Single
import parsing.IndexedParser
import requests.ApiRequest
import responses.ResponseParser
import services.Logger2
import app.ui.util.ApiClient
import app.ui.util.CollectionUtils

internal class AuthGetExchangeLoginDataCommand(
    private val accessToken: String,
    private val userId: Long,
    private val appId: Int,
    private val uuid: String
) : OAuthRequest<VkAuthExchangeLoginData>() {

    private val flushFirst = false

    private val exchangeTokenRequest = ApiRequest("auth.getExchangeToken", IndexedParser(2))
    /**
     * Only the PHOTO_100 user field is requested.
     */
    private val usersRequest = Logger2.getUsers(b1_2(), null, CollectionUtils.singletonList(UsersFieldsDto.PHOTO_100), 27)

    /**
     * account.getInfo is asked for the COUNTRY field alone.
     */
    private val accountInfoRequest = ApiRequest("account.getInfo", ResponseParser(0)).apply {
        val fields = CollectionUtils.singletonList(AccountGetInfoFieldsDto.COUNTRY)
        addParam("fields", fields.map { it.a() })
    }

    override fun execute(manager: VKApiManager): VkAuthExchangeLoginData {

        if (flushFirst) {
            val configs = CollectionUtils.singletonList(
                c_2(appId, userId, UserId.DEFAULT, accessToken, uuid)
            )
            manager.d().h(configs)
        }

        // The calls must exist before the token and signature can be set on them below.
        val exchangeTokenCall = ApiClient.toRequest(exchangeTokenRequest)
        val usersCall = ApiClient.toRequest(usersRequest)
        val accountGetInfoCall = ApiClient.toRequest(accountInfoRequest)

        // In this branch each of the three calls carries the access token and uuid itself.
        if (!flushFirst) {
            exchangeTokenCall.accessToken = accessToken
            exchangeTokenCall.signature = uuid

            usersCall.accessToken = accessToken
            usersCall.signature = uuid

            accountGetInfoCall.accessToken = accessToken
            accountGetInfoCall.signature = uuid
        }

        // Any failure from one of the calls or from zip reaches getOrElse. Ban lookup goes in
        // order: the error itself, if it is a VKApiExecutionException whose p() result
        // BanInfo.parse turns into a non-blank message, then the same test on error.cause, then
        // the original error rethrown unchanged. The cause is checked because blockingGet can wrap
        // the failure it rethrows.
        return runCatching {
            // The combining lambda runs only when all three Singles succeed, and zip fails as soon
            // as any one fails.
            Single.zip(
                ApiMethodRequest.asObservable(exchangeTokenCall),
                ApiMethodRequest.asObservable(usersCall),
                ApiMethodRequest.asObservable(accountGetInfoCall)
            ) { exchangeToken, users, accountInfo ->
                VkAuthExchangeLoginData(exchangeToken, users, accountInfo)
            }.blockingGet()
        }.getOrElse { error ->
            // Trying to get banInfo
            throw (error as? VKApiExecutionException)?.p()?.let { BanInfo.parse(it) }
                ?.takeIf { !it.message.isNullOrBlank() }
                ?.let { AuthException.BannedUserException(it) }
                ?: (error.cause as? VKApiExecutionException)?.p()?.let { BanInfo.parse(it) }
                    ?.takeIf { !it.message.isNullOrBlank() }
                    ?.let { AuthException.BannedUserException(it) }
                ?: error
        }
    }

}
