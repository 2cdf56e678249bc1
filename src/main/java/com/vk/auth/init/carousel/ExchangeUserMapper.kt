/*
 * Maps exchange-token info into a carousel stream of zero or one UserItem. The user id must be
 * present and not the default. A user with that id must already be in presenter.users with a
 * non-empty exchange token; otherwise the result is empty. Profile fields come from
 * ExchangeTokenInfoHelper, and the hash comes from the token info.
 */
package com.vk.auth.init.carousel

import io.reactivex.rxjava3.core.Observable
import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.auth.exchangetokeninfo.ExchangeTokenInfoHelper
import com.vk.auth.init.exchange.ExchangeLoginPresenter
import com.vk.dto.common.id.isNotDefault
import com.vk.superapp.api.dto.auth.UserItem
import com.vk.superapp.core.utils.VKCLogger
import io.reactivex.rxjava3.internal.operators.observable.ObservableEmpty

internal class ExchangeUserMapper(private val presenter: ExchangeLoginPresenter) : Function1<AuthExchangeTokenInfoDto, Observable<UserItem>> {

    override fun invoke(tokenInfo: AuthExchangeTokenInfoDto): Observable<UserItem> {
        val userItem = tokenInfo.user?.userId?.takeIf { isNotDefault(it) }?.let { userId ->
            val model = presenter.users.firstOrNull { it.userId == userId }
            // A missing model and a null token both become an empty string, so both take the
            // logged empty branch.
            val exchangeToken = model?.exchangeToken.orEmpty()
            if (exchangeToken.isEmpty()) {
                VKCLogger.trace("Exchange token is empty in Carousel!")
                null
            } else {
                ExchangeTokenInfoHelper.toProfileInfo(
                    tokenInfo,
                    userId,
                    exchangeToken,
                    model?.profileType,
                    false
                ).run {
                    // The model's profile type is kept, falling back to NORMAL when the model has
                    // none.
                    UserItem(
                        userId = userId,
                        exchangeToken = exchangeToken,
                        firstName = firstName,
                        lastName = lastName,
                        phone = phone,
                        email = email,
                        avatar = avatar,
                        hash = tokenInfo.hash,
                        profileType = model?.profileType ?: AccountProfileType.NORMAL,
                    )
                }
            }
        }
        // An empty Observable completes without emitting, so later steps see no item for this
        // user.
        return userItem?.let { Observable.just(it) } ?: ObservableEmpty.INSTANCE as Observable<UserItem>
    }
}
