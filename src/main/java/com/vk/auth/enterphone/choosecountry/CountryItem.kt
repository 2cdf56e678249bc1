/*
 * Wraps a Country as one entry in the country list.
 */
package com.vk.auth.enterphone.choosecountry

class CountryItem(
    val country: Country
) : CountryListItem()
