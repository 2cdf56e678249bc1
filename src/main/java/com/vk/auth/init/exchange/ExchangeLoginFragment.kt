package com.vk.auth.init.exchange

import android.os.Bundle
import com.vk.auth.init.carousel.BaseProfileCarouselFragment
import com.vk.superapp.api.dto.auth.UserItem

/**
 * The account carousel the sign-in host opens when accounts are kept on this device: pick one and
 * continue as it, or remove it from the list.
 */
class ExchangeLoginFragment : BaseProfileCarouselFragment<ExchangeLoginPresenter>(), ExchangeCarouselView {

    override fun createPresenter(savedInstanceState: Bundle?) = ExchangeLoginPresenter()

    override fun setupCarouselPresenter() = presenter.attachView(this)

    /** The carousel view, as the list's edit button reads it. */
    fun j2() = userCarousel

    @Suppress("UNCHECKED_CAST")
    override fun addUsers(i: Int, list: MutableList<Any?>?) {
        userCarousel.adapter.apply {
            users.addAll(i, list as List<UserItem>)
            notifyDataSetChanged()
        }
    }

    override fun removeUser(userItem: UserItem) {
        userCarousel.adapter.apply {
            users.removeAll { it.userId == userItem.userId }
            notifyDataSetChanged()
        }
    }
}
