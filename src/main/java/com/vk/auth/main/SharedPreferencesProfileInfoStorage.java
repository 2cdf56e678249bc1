/*
 * Keeps one profile in a private SharedPreferences file: five string fields plus a presence flag,
 * written together and read back as one ProfileResponse.
 */
package com.vk.auth.main;

import android.content.Context;
import android.content.SharedPreferences;

import profile.ProfileResponse;

public final class SharedPreferencesProfileInfoStorage implements ProfileInfoStorage {
    public final SharedPreferences preferences;

    public SharedPreferencesProfileInfoStorage(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        this.preferences = context.getSharedPreferences("com.vk.superappkit.vkconnect", 0);
    }

    @Override
    public final void save(ProfileResponse profile) {
        SharedPreferences.Editor edit = this.preferences.edit();
        // A non-null profile overwrites all five fields and sets the flag in one edit.
        if (profile != null) {
            edit.putBoolean("userInfoExists", true).putString("firstName", profile.firstName).putString("lastName", profile.lastName).putString("phone", profile.phone).putString("photo200", profile.photo200).putString("email", profile.email);
        } else {
            // Null clears the flag and every field, so a later load returns null.
            edit.remove("userInfoExists").remove("firstName").remove("lastName").remove("phone").remove("photo200").remove("email");
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // load right after a save already sees the new data.
        edit.apply();
    }

    @Override
    public final ProfileResponse load() {
        SharedPreferences preferences2 = this.preferences;
        // Presence depends only on the flag: a saved profile with all-null fields loads as an
        // object with null fields, while a cleared one loads as null.
        if (preferences2.getBoolean("userInfoExists", false)) {
            // The last two constructor arguments are always null, so only these five fields
            // survive a save and load.
            return new ProfileResponse(preferences2.getString("firstName", null), preferences2.getString("lastName", null), preferences2.getString("phone", null), preferences2.getString("photo200", null), preferences2.getString("email", null), null, null);
        }
        return null;
    }
}
