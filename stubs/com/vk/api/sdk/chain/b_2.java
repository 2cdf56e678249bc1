// Stand-in for the outside API client SDK (not served): what a call's chain carries between attempts
// (the captcha answer).
package com.vk.api.sdk.chain;

public class b_2 {
    /** Captcha sid, or null. */
    public String a;
    /** Captcha key typed by the user, or null. */
    public String b;

    /** Whether a captcha answer is present. */
    public boolean a() {
        return a != null && b != null;
    }
}
