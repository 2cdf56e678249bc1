/*
 * Stores each emitted user's hash in the presenter's userHashCache, keyed by the raw value of its
 * userId.
 */
package com.vk.auth.init.carousel

import com.vk.auth.init.exchange.ExchangeLoginPresenter
import com.vk.superapp.api.dto.auth.UserItem

internal class CacheUserHashLambda(private val presenter: ExchangeLoginPresenter) : Function1<UserItem, Unit> {

    override fun invoke(userItem: UserItem) {
        presenter.userHashCache.put(userItem.userId.value, userItem.hash)
    }
}
