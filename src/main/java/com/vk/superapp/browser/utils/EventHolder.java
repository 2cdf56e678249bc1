package com.vk.superapp.browser.utils;

import events.BusEvent;

import ui.binding.EventSubject;

public final class EventHolder {
    /**
     * Single process-wide bus shared by everyone posting or observing BusEvents.
     */
    public static final EventSubject<BusEvent> bus = new EventSubject<>();

    /** Posts {@code event} to everyone observing the bus. */
    public static void post(BusEvent event) {
        bus.emit(event);
    }
}
