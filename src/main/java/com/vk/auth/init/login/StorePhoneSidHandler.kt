/*
 * Copies each validate-phone result's sid into the tracker's shared validatePhoneSid field, so
 * each call replaces the last.
 */
package com.vk.auth.init.login

import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

internal class StorePhoneSidHandler : (VkAuthValidatePhoneResult) -> Unit {
    override fun invoke(result: VkAuthValidatePhoneResult) {
        RegistrationFunnelsTracker.validatePhoneSid = result.sid
    }

    /**
     * The handler has no state, so one shared instance serves all callers.
     */
    companion object {
        internal val instance: StorePhoneSidHandler = StorePhoneSidHandler()
    }
}
