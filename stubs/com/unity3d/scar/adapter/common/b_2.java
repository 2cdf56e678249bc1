// Stand-in for the Unity Ads SCAR adapter (not served): an ad load or show error.
package com.unity3d.scar.adapter.common;

public class b_2 {
    public final int code;
    public final String message;

    public b_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** No signals were collected for the ad, so it cannot load. */
    public static b_2 a(Object ad) {
        return new b_2(1, "Missing signals for ad " + ad);
    }

    /** The ad was shown before it loaded. */
    public static b_2 b(Object ad) {
        return new b_2(2, "Cannot show ad that is not loaded: " + ad);
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
