package com.google.gson.internal;

import android.content.Context;
import android.content.SharedPreferences;

import games.my.mrgs.MRGService;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Key holder of the bundled SDK (games.my.mrgs): b(slot) gives the secret of a slot (b, c, d) used
 * to encrypt the SDK's local files. The first commit holds no values for them, so each install
 * makes its own random secrets and keeps them in private preferences; nothing is decoded here.
 */
public final class b_2 {
    /** Slot of the web store's page signature (MyGamesBillingActivity): no value in the first commit either. */
    public static final String a = "a";
    public static final String b = "b";
    public static final String c = "c";
    public static final String d = "d";

    private static final String PREFS = "mrgs_local_keys";
    private static final Map<String, String> MEMORY = new HashMap<>();

    private b_2() {
    }

    public static synchronized String b(String slot) {
        String key = MEMORY.get(slot);
        if (key != null) {
            return key;
        }
        Context context = MRGService.instance != null ? MRGService.getAppContext() : null;
        SharedPreferences prefs = context != null ? context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
        key = prefs != null ? prefs.getString(slot, null) : null;
        if (key == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte x : bytes) {
                hex.append(String.format("%02x", x));
            }
            key = hex.toString();
            if (prefs != null) {
                prefs.edit().putString(slot, key).commit();
            }
        }
        if (prefs != null) {
            MEMORY.put(slot, key);
        }
        return key;
    }
}
