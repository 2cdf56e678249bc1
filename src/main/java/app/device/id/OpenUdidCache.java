/*
 * Persists the open UDID in a private LocalPreferences file under a single slot. Reading falls
 * back to a second key and copies any value found there into the slot, so later reads find it in
 * the slot directly.
 */
package app.device.id;

import storage.LocalPreferences;

public final class OpenUdidCache {

    private static final String PRIVATE_PREF = "open_udid_cache";
    private static final String OPENUDID_SLOT = "openUdid";

    /**
     * Returns null when neither key holds a value; a value found in the slot is returned without
     * being rewritten.
     */
    public String getOpenUdidFromStorage() {
        final LocalPreferences preferences = LocalPreferences.open(PRIVATE_PREF);
        String cachedOpenUdid = preferences.getString(OPENUDID_SLOT, null);
        if (cachedOpenUdid == null) {
            // fall back to the value kept under the empty key and move it to the current slot
            cachedOpenUdid = preferences.getString("", null);
            if (cachedOpenUdid != null) {
                saveOpenUdid(cachedOpenUdid);
            }
        }
        return cachedOpenUdid;
    }

    public static void saveOpenUdid(String openUdid) {
        final LocalPreferences preferences = LocalPreferences.open(PRIVATE_PREF);
        // Assumes edit returns a LocalPreferences.PreferencesEditor; the value goes through its
        // delegate and is then committed with apply.
        final LocalPreferences.PreferencesEditor editor = (LocalPreferences.PreferencesEditor) preferences.edit();
        editor.delegate.putString(OPENUDID_SLOT, openUdid);
        editor.apply();
    }
}
