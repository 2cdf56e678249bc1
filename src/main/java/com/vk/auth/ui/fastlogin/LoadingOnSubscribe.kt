/*
 * On subscription, if the loading flag is set, switches the presenter to UsersLoading and then
 * starts fetching users; otherwise it does nothing.
 */
package com.vk.auth.ui.fastlogin

import io.reactivex.rxjava3.disposables.Disposable

internal class LoadingOnSubscribe(private val loading: Boolean, private val presenter: VkFastLoginPresenter) : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        if (loading) {
            presenter.state = VkFastLoginState.UsersLoading
            presenter.fetchUsers()
        }
    }
}
