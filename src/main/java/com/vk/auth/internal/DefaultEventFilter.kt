/*
 * Delegates each event-filter call to one filter chosen on first use: a statistics filter if the
 * browser core is initialized, otherwise a no-op filter.
 */
package com.vk.auth.internal

import com.vk.superapp.SuperappBrowserCore
import eventfilter.EventFilter
import eventfilter.NoOpEventFilter
import stat.StatEventFilter
import statevent.StatEvent

class DefaultEventFilter : EventFilter {

    /**
     * The choice is fixed at first access, so initializing the core afterwards does not switch
     * filters.
     */
    private val lazyFilter = lazy<EventFilter> {
        if (SuperappBrowserCore.isInitialized()) {
            StatEventFilter()
        } else {
            NoOpEventFilter(0)
        }
    }

    override val isEnabled: Boolean
        get() = lazyFilter.value.isEnabled

    override fun accept(event: StatEvent, sent: Boolean): Boolean {
        return lazyFilter.value.accept(event, sent)
    }

    override fun isMuted(): Boolean {
        return lazyFilter.value.isMuted()
    }

    override fun clear() {
        lazyFilter.value.clear()
    }

}
