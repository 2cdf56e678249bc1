// Stand-in for the outside API client SDK (not served): lets a call that waits for the user's captcha
// answer go on once the captcha screen closes.
package com.vk.api.sdk.utils;

import java.util.concurrent.Semaphore;

public final class CaptchaSignal {
    private static final Semaphore SIGNAL = new Semaphore(0);

    private CaptchaSignal() {
    }

    /** Waits until the captcha screen closes. */
    public static void await() throws InterruptedException {
        SIGNAL.drainPermits();
        SIGNAL.acquire();
    }

    public static void release() {
        SIGNAL.release();
    }
}
