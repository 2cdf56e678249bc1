/*
 * Builds a synchronous SAK stat event for a screen, with a registration item as its action.
 */
package superapp.stat

import com.vk.stat.sak.scheme.SchemeStatSak

internal class LibraryUpdateScreenEvent(
    screenSource: SchemeStatSak.EventScreen,
    item: SchemeStatSak.TypeRegistrationItem?
): SakEventStat(true) {
    init {
        setEvent(screenSource, SchemeStatSak.TypeAction.of(item))
    }
}
