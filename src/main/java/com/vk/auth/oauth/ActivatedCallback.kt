/*
 * Handles a successful OAuth service activation. It logs, then casts the presenter's view to
 * PresenterView to reach its owner, marks the owner succeeded and not already activated, and
 * finishes the owner's activity.
 */
package com.vk.auth.oauth

import com.vk.superapp.core.utils.VKCLogger

class ActivatedCallback(private val presenter: OAuthView) : (Boolean) -> Unit {

    override fun invoke(boolean: Boolean) {
        VKCLogger.debug("${presenter.serviceName} activated!")

        val helper = (presenter.view as VkOauthActivityDelegate.PresenterView).owner
        VKCLogger.debug("[OAuthDelegate] onSuccessActivated, service=" + helper.serviceName)
        helper.succeeded = true
        helper.isAlreadyActivated = false
        helper.activity.finish()
    }
}
