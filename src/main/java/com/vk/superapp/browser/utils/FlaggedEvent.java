/*
 * Persistent event that stores an UploadFailureEvent as its payload, typed as the wider
 * androidx.work.j_2.
 */
package com.vk.superapp.browser.utils;

public final class FlaggedEvent extends BaseEvent {
    public final androidx.work.j_2 payload;

    public FlaggedEvent(long id, String name, UploadFailureEvent uploadFailureEvent) {
        super(id, name, true);
        this.payload = uploadFailureEvent;
    }
}
