package com.vk.auth.enterphone.choosecountry

/** A row of the country picker: the header, a letter, or a country. */
abstract class CountryListItem
