package com.vk.auth.enterphone.choosecountry

/** The picker's tap on a country: the choice goes out on [CountrySubjects.countrySignal] and the picker closes. */
internal class OAuthServiceAdapter(private val fragment: ChooseCountryFragment) : (Country) -> Unit {
    override fun invoke(country: Country) {
        CountrySubjects.countrySignal.emit(country)
        fragment.dismiss()
    }
}
