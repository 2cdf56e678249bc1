/*
 * Click handler for a country row: it takes the Country at the holder's current position in
 * adapter.countries and passes its name, ISO code, phone code and id to adapter.onSelect as a
 * WebCountry.
 */
package com.vk.superapp.browser.internal.ui.identity.adapters

import android.view.View
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.superapp.api.dto.identity.WebCountry

internal class IdentityCountryHolderClick(
    private val adapter: IdentityCountryAdapter,
    private val holder: IdentityCountryAdapter.Holder
) : (View) -> Unit {

    override fun invoke(view: View) {
        val adapterPosition = holder.adapterPosition
        val item = adapter.countries[adapterPosition] as Country
        adapter.onSelect.invoke(WebCountry(item.name, item.isoCode, item.phoneCode, item.id))
    }
}
