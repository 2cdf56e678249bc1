/*
 * Holds one static event subject of SignUpStateHolder values, shared by every user.
 */
package com.vk.auth.main;

import ui.binding.EventSubject;

public final class AuthFlowSubjects {
    public static final EventSubject<SignUpStateHolder> signals = new EventSubject<>();
}
