/*
 * Loads the native library when the class initializes and forwards ping tests to it.
 */
package net.dranevik.android;

public class PlayerTest {

    static {
        System.loadLibrary("playkey_android");
    }

    public boolean pingTest(String ip) {
        return nativePingTest(ip);
    }

    private native static boolean nativePingTest(String ip);
}
