package com.google.android.gms.common;

/** Class check R8 put before an API 26 call (notification channels); nothing to do on a current platform. */
public final class NotificationChannelCheck {
    private NotificationChannelCheck() {
    }

    public static void f() {
    }
}
