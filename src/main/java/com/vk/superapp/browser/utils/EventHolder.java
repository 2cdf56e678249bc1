package com.vk.superapp.browser.utils;

import events.BusEvent;

import ui.binding.EventSubject;

public final class EventHolder {
    /**
     * Single process-wide bus shared by everyone posting or observing BusEvents.
     */
    public static final EventSubject<BusEvent> bus = new EventSubject<>();
}
