package com.vk.auth.validation.fullscreen.helper;

import java.util.ArrayList;
import java.util.Iterator;

public final class PhoneValidationEvents {
    /**
     * Raw list; every element is cast to PhoneValidationListener during dispatch.
     */
    public static final ArrayList listeners = new ArrayList();

    // Delivers the event to all listeners, or lets the event handle itself when nobody listens
    public static void sendEvent(PhoneValidationPendingEvent phoneValidationPendingEvent) {
        ArrayList arrayList = listeners;
        if (arrayList.isEmpty()) {
            phoneValidationPendingEvent.onUnhandled();
        } else {
            // A listener that adds or removes listeners here makes the iterator throw
            // ConcurrentModificationException.
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((PhoneValidationListener) it.next()).onEvent(phoneValidationPendingEvent);
            }
        }
    }
}
