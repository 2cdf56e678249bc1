/*
 * Abstract bus event holding an id, a name and a persistence flag, built with fixed superclass
 * arguments 4 and 0.
 */
package com.vk.superapp.browser.utils;

import events.BusEvent;

public abstract class BaseEvent extends BusEvent {
    public final long id;
    public final String name;
    public final boolean active;
    public final boolean persistent;

    public BaseEvent(long id, String name, boolean persistent) {
        super(4, 0);
        this.id = id;
        this.name = name;
        // Active is not a constructor parameter, and the field is final, so every event is active
        // for its whole life.
        this.active = true;
        this.persistent = persistent;
    }
}
