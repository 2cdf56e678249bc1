/*
 * Builds a NotificationChannelGroup from an id and a user-visible name; the constructor needs API
 * 26 or later.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannelGroup;

/** API 26 outline: a notification channel group. */
public final class NotificationChannelGroupFactory {
    private NotificationChannelGroupFactory() {
    }

    public static NotificationChannelGroup create(String id, CharSequence name) {
        return new NotificationChannelGroup(id, name);
    }
}
