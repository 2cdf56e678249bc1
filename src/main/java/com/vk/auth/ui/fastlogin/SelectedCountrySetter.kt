/*
 * Records a country on the presenter only, leaving the login state, the phone and the view as they
 * are.
 */
package com.vk.auth.ui.fastlogin

import com.vk.auth.enterphone.choosecountry.Country

internal class SelectedCountrySetter(private val presenter: VkFastLoginPresenter) : (Country) -> Unit {
    override fun invoke(country: Country) {
        presenter.country = country
    }
}
