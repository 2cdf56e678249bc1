/*
 * Keeps the phone validation result's sid on the registration funnels tracker.
 */
package com.vk.auth

import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

/**
 * Сохраняет результат проверки телефона в трекере регистрации.
 */
internal object ValidatePhoneResultStorer : Function1<VkAuthValidatePhoneResult, Unit> {

    override fun invoke(result: VkAuthValidatePhoneResult) {
        // Each call overwrites the previously stored sid.
        RegistrationFunnelsTracker.phoneValidation = result.sid
    }

}
