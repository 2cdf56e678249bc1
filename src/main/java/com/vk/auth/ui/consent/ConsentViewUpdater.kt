/*
 * RxJava Action that, when run, shows the content of the presenter's VkConsentView and hides its
 * progress and error views.
 */
package com.vk.auth.ui.consent

import android.view.View

class ConsentViewUpdater(val presenter: VkConsentScreenPresenter) : io.reactivex.rxjava3.functions.Action {

    override fun run() {
        val view = presenter.view as VkConsentView

        view.contentView.visibility = View.VISIBLE
        view.progressView.visibility = View.GONE
        view.errorView.visibility = View.GONE
    }

}
