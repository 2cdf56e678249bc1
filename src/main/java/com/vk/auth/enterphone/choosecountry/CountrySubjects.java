/*
 * Holds one static event subject of Country values, shared by every user of this class.
 */
package com.vk.auth.enterphone.choosecountry;

import ui.binding.EventSubject;

public final class CountrySubjects {
    public static final EventSubject<Country> countrySignal = new EventSubject<>();
}
