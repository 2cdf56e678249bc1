/*
 * When invoked, hides the progress view on the presenter's fast login view and makes its message
 * view visible with the not-found, try-again text.
 */
package com.vk.auth.ui.fastlogin

import android.view.View
import com.vk.core.extensions.gone
import games.my.cloud.tv.R

internal class ShowTryAgainAction(
    private val presenter: VkFastLoginPresenter
) : Function0<Unit> {

    override fun invoke() {
        val view = presenter.view as VkFastLoginView
        view.progressView.gone()
        val text = view.context.getText(R.string.vk_auth_login_not_found_try_again)
        val messageView = view.messageView
        messageView.text = text
        messageView.visibility = View.VISIBLE
    }
}
