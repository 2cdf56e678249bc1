/*
 * Chooses the first sign-up screen from the list of known user entries. A null or empty list
 * starts a fresh registration funnel and opens the landing screen. Any other list starts the
 * proceed-as funnel with the user count and opens the exchange-users screen. Either way, the
 * current screen can then be closed.
 */
package com.vk.auth

import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.SignUpRouter
import com.vk.auth.main.UserEntries
import com.vk.registration.funnels.RegistrationElementsTracker
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.core.utils.VKCLogger

internal class LandingOrExchangeHandler(
    private val closeAfter: Boolean,
    private val signUpRouter: SignUpRouter,
    private val statSender: AuthStatSender
) : Function1<List<UserEntries.UserEntry>?, Unit> {

    override fun invoke(users: List<UserEntries.UserEntry>?) {
        when {
            users.isNullOrEmpty() -> {
                VKCLogger.log("[AuthScreenOpenerDelegate] open landing")
                // Tracker state is reset and the element list cleared before the START screen is
                // tracked, so the new funnel does not carry entries from an earlier attempt.
                RegistrationFunnelsTracker.reset()
                RegistrationElementsTracker.elements.clear()
                RegistrationFunnel.trackScreen(SchemeStatSak.EventScreen.START, null, 14)
                signUpRouter.showLanding(true)
            }
            else -> {
                val usersCount = users.size
                VKCLogger.log("[AuthScreenOpenerDelegate] open exchange users")
                // The funnel receives the number of entries, for example 3 for a list of three
                // users.
                RegistrationFunnel.startProceedAs(usersCount)
                signUpRouter.showExchangeUsers()
            }
        }

        // Runs after either branch, so the new screen has already been requested when the current
        // one closes.
        if (closeAfter) {
            signUpRouter.closeScreen()
        }
    }

}
