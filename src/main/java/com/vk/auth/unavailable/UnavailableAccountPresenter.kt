/*
 * Minimal auth presenter for the unavailable-account modal, which reports its statistics screen as
 * UNKNOWN.
 */
package com.vk.auth.unavailable

import com.vk.auth.base.AuthView
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.main.AuthStatSender

class UnavailableAccountPresenter(phone: String) : BaseAuthPresenter<AuthView>() {

    override fun getScreen(): AuthStatSender.Screen = AuthStatSender.Screen.UNKNOWN
}
