/*
 * Applies a country picked in the chooser, but only while the presenter is in EnterLogin; in any
 * other state the pick is dropped. It records the country on the presenter, rebuilds the phone
 * with the new country and the same digits, tracks the choice, and updates the phone view.
 */
package com.vk.auth.ui.fastlogin

import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.utils.VkAuthPhone
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.core.utils.VKCLogger

internal class CountrySelectedReference(private val receiver: VkFastLoginPresenter) : (Country) -> Unit {
    override fun invoke(country: Country) {
        when (val state = receiver.state) {
            is VkFastLoginState.EnterLogin -> {
                VKCLogger.v("[FastLoginPresenter] country selected $country")
                // The digits are read from the old state before it is replaced, so the typed
                // number carries over unchanged under the new country.
                val phone = state.phone.phoneWithoutCode
                receiver.country = country
                receiver.state = state.copy(phone = VkAuthPhone(country, phone))
                RegistrationFunnel.trackSelectCountry(country.code)
                (receiver.view as VkFastLoginView).phoneView.setCountry(country)
            }
        }
    }
}
