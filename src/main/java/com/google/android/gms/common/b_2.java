package com.google.android.gms.common;

/** Class check R8 put before an API 26 call (notification channels); nothing to do on a current platform. */
public final class b_2 {
    private b_2() {
    }

    public static void f() {
    }
}
