/*
 * Shows the network-load error string as a toast on the presenter's fast login view when invoked.
 */
package com.vk.auth.ui.fastlogin

import games.my.cloud.tv.R

internal class NetworkErrorAction(
    private val presenter: VkFastLoginPresenter
) : Function0<Unit> {

    override fun invoke() {
        val view = presenter.view
        val string = presenter.context.getString(R.string.vk_auth_load_network_error)
        (view as VkFastLoginView).showToast(string)
    }
}
