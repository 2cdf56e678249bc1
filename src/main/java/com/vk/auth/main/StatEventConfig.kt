/*
 * Holds the platform name, event sender and event filter for statistics. The public constructor
 * fixes the platform to VK, and DEFAULT is built from a new logger and a default filter.
 */
package com.vk.auth.main

import com.vk.auth.internal.DefaultEventFilter
import eventfilter.EventFilter
import eventlog.Logger2
import eventsender.EventSender

data class StatEventConfig private constructor(
        val eventPlatform: String,
        val eventSender: EventSender,
        val eventFilter: EventFilter
) {

    constructor(eventSender: Logger2, eventFilter: DefaultEventFilter) : this("VK", eventSender, eventFilter)

    companion object {

        @JvmField
        val DEFAULT = StatEventConfig(
                Logger2(),
                DefaultEventFilter()
        )
    }
}
