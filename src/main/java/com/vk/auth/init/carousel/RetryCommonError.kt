package com.vk.auth.init.carousel

import app.ui3.VkErrorMapper
import com.vk.auth.init.exchange.ExchangeLoginPresenter
import games.my.cloud.tv.R

/** Shows a failed load of the carousel's accounts, with a retry that loads them again. */
internal class RetryCommonError(private val presenter: ExchangeLoginPresenter, private val error: Throwable) : () -> Unit {

    override fun invoke() {
        presenter.ui?.showAlertDialog(null, VkErrorMapper.toVkError(presenter.context, error, true).text,
            presenter.getString(R.string.error_retry), { presenter.loadUsers() }, presenter.getString(android.R.string.cancel))
    }
}
