package androidx.compose.ui.graphics;

import android.app.NotificationChannelGroup;

/** API 26 outline: a notification channel group. */
public final class j0_2 {
    private j0_2() {
    }

    public static NotificationChannelGroup c(String id, CharSequence name) {
        return new NotificationChannelGroup(id, name);
    }
}
