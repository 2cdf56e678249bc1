package androidx.compose.ui.graphics;

import android.app.NotificationChannel;

/** API 26 outline: a notification channel. */
public final class l0_2 {
    private l0_2() {
    }

    public static NotificationChannel b(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
