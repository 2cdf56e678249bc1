/*
 * Holds one static event subject of plain objects, shared by every user of this class.
 */
package com.vk.auth.changepassword;

import ui.binding.EventSubject;

public final class ChangePasswordSubjects {
    public static final EventSubject<Object> signals = new EventSubject<>();
}
