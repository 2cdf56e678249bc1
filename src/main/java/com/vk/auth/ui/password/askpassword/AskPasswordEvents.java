package com.vk.auth.ui.password.askpassword;

import ui.binding.EventSubject;

public final class AskPasswordEvents {
    /**
     * Single static stream shared by every screen that posts or awaits ask-password results.
     */
    public static final EventSubject<AskPasswordResult> events = new EventSubject<>();

    /** Posts the result of a finished ask-password screen. */
    public static void onResult(AskPasswordResult result) {
        events.emit(result);
    }
}
