// Stand-in for the outside API client SDK (not served): the captcha screen's "done" signal.
package com.vk.api.sdk.utils;

public final class e_2 {
    private e_2() {
    }

    public static void b() {
        CaptchaSignal.release();
    }
}
