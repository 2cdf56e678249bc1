/*
 * Reports a failed continue attempt to the registration funnel. On an auth error it sends an
 * incorrect-phone-number event carrying the entered phone digits and the country code. Success is
 * ignored.
 */
package com.vk.auth.ui.fastlogin

import auth.callback.AuthCallback
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.api.models.AuthResult
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.registration.funnels.TrackingElement
import com.vk.registration.funnels.toFieldItems
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem
import java.io.IOException

internal class ContinueClickStatsCallback(private val state: VkFastLoginState) : AuthCallback {

    override fun onSuccess(authResult: AuthResult) = Unit

    override fun onError(error: Throwable?) {
        // Only the EnterLogin state holds a phone. In any other state, phone stays null and the
        // error goes untracked.
        val enterLogin = state as? VkFastLoginState.EnterLogin
        val phone = enterLogin?.phone
        // I/O failures and API code -1 are not tracked as an incorrect phone number
        if (error is IOException || (error is VKApiExecutionException && error.g() == -1) || phone == null)
            return
        // Each field is paired with a lambda rather than a plain value, and toFieldItems converts
        // the map into the tracker's item list.
        mapOf(
            TrackingElement.Registration.PHONE_NUMBER to { phone.phoneWithoutCode },
            TrackingElement.Registration.SELECT_COUNTRY_NAME to { phone.country.code }
        ).toFieldItems().let { trackItems ->
            RegistrationFunnelsTracker.trackEvent(TypeRegistrationItem.EventType.INCORRECT_PHONE_NUMBER, trackItems)
        }
    }
}
