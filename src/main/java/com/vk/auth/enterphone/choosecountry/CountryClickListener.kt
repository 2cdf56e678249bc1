/*
 * Forwards a click on a country row to the holder's handler with that row's Country.
 */
package com.vk.auth.enterphone.choosecountry

import android.view.View

internal class CountryClickListener(
    private val holder: CountriesAdapter.ViewHolder,
    private val country: CountryItem
) : (View) -> Unit {

    override fun invoke(view: View) {
        holder.handler(country.country)
    }

}
