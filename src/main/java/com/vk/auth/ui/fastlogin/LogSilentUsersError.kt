/*
 * Records a failure to obtain silent-auth user info by writing a trace log line and sending an
 * error event to the registration funnel; the throwable itself is neither logged nor rethrown.
 */
package com.vk.auth.ui.fastlogin

import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem
import com.vk.superapp.core.utils.VKCLogger

internal object LogSilentUsersError : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        VKCLogger.trace("[FastLoginPresenter] failed to obtain silent users info")
        RegistrationFunnelsTracker.trackEvent(TypeRegistrationItem.EventType.SILENT_AUTH_INFO_OBTAIN_ERROR)
    }
}
