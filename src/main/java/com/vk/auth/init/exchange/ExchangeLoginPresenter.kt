package com.vk.auth.init.exchange

import app.errors.CustomErrorHandler
import com.vk.auth.AuthHelper
import com.vk.auth.init.carousel.CommonErrorLambda
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.init.carousel.CacheUserHashLambda
import com.vk.auth.init.carousel.CarouselPresenterView
import com.vk.auth.init.carousel.ShowUserItemLambda
import com.vk.auth.main.AuthLib
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.UserEntries
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.superapp.api.dto.auth.UserItem
import com.vk.auth.init.carousel.ExchangeUserMapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

/**
 * The account carousel's presenter: offers the accounts kept on this device (AuthLib.userEntries)
 * and signs in again as the chosen one with its exchange token.
 */
class ExchangeLoginPresenter : BaseAuthPresenter<ExchangeCarouselView>(), CarouselPresenterView<ExchangeCarouselView> {

    /** The kept accounts, each with its exchange token. */
    val users = ArrayList<UserEntries.UserEntry>()

    /** The hash of each shown user, by user id. */
    val userHashCache = HashMap<Long, String?>()

    val ui: ExchangeCarouselView? get() = view

    private var selectedPosition = 0

    override fun getScreen(): AuthStatSender.Screen = AuthStatSender.Screen.LOGIN

    override fun attachView(view: ExchangeCarouselView) {
        super.attachView(view)
        loadUsers()
    }

    override fun loadUsers() {
        users.clear()
        users.addAll(AuthLib.userEntries(context).entries())
        val items = users.map {
            UserItem(it.userId, it.exchangeToken, it.firstName, it.lastName, it.phone, it.email, it.avatar, null, it.profileType)
        }
        selectedPosition = selectedPosition.coerceIn(0, maxOf(items.size - 1, 0))
        view?.setUsers(selectedPosition, items)
        if (users.isEmpty()) return
        view?.onUsersUpdated(selectedPosition, items)
        // The server's word on each account (its current name and photo) replaces the kept one.
        track(superapp.SuperappApi.get().auth.getExchangeTokenInfo(users.map { it.exchangeToken })
            .flatMapObservable { Observable.fromIterable(it) }
            .concatMap { ExchangeUserMapper(this)(it) }
            .doOnNext { CacheUserHashLambda(this)(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ ShowUserItemLambda(this)(it) }, { CommonErrorLambda(this)(CustomErrorHandler(it)) }))
    }

    override fun addUsers(i: Int, list: MutableList<Any?>?) {
        view?.addUsers(i, list)
    }

    @Suppress("UNCHECKED_CAST")
    override fun setUsers(i: Int, list: MutableList<Any?>?) {
        view?.setUsers(i, list as List<UserItem>)
    }

    override fun onUsersSelected(position: Int, users: List<UserItem>) {
        selectedPosition = position
        view?.onUsersUpdated(position, users)
    }

    override fun onRemoveUser(position: Int, users: List<UserItem>) {
        AuthLib.userEntries(context).remove(users[position].userId)
        loadUsers()
    }

    /** Signs in as the selected account; the carousel is locked while it runs. */
    override fun onContinueClick() {
        val user = users.getOrNull(selectedPosition) ?: return
        view?.setAdapterLoading(true)
        track(AuthHelper.authByExchangeToken(context, user.exchangeToken, user.userId, VkAuthMetaInfo.EMPTY)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { view?.setAdapterLoading(false) }
            .subscribe({ onAuthSuccess(it, VkAuthMetaInfo.EMPTY) }, { onAuthError(it) }))
    }

    override fun onViewDestroyed() = detachView()
}
