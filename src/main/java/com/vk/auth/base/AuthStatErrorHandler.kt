/*
 * Handles a throwable by reading the presenter's stat sender as an
 * AuthStatSender.Trackers.ErrorTracker.
 */
package com.vk.auth.base

import com.vk.auth.main.AuthStatSender

class AuthStatErrorHandler(private val presenter: BaseAuthPresenter<AuthView>) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        val authStatSender = this.presenter.statSender
        (authStatSender as AuthStatSender.Trackers.ErrorTracker).javaClass
    }
}
