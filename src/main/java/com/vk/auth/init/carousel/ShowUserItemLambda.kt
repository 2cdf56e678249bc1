/*
 * Pushes each emitted user to the presenter's ui through replaceUser; when ui is null, the item is
 * dropped.
 */
package com.vk.auth.init.carousel

import com.vk.auth.init.exchange.ExchangeLoginPresenter
import com.vk.superapp.api.dto.auth.UserItem

internal class ShowUserItemLambda(private val presenter: ExchangeLoginPresenter) : Function1<UserItem, Unit> {

    override fun invoke(it: UserItem) {
        presenter.ui?.replaceUser(it)
    }
}
