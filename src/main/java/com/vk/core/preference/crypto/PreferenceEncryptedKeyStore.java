/*
 * Persists byte values as Base64 strings in the "EncryptedPreferenceMeta" preference group, each
 * under its key prefixed with "encrypted_key.". A null value removes the entry, and get returns
 * null for a blank or absent entry.
 */
package com.vk.core.preference.crypto;

import com.vk.core.preference.Preference;

import kotlin.text.StringsKt;

public final class PreferenceEncryptedKeyStore implements EncryptedKeyStore {

    @Override // com.vk.core.preference.crypto.EncryptedKeyStore
    public final void put(final String key, final byte[] value) {
        if (value != null) {
            Preference.putString("EncryptedPreferenceMeta", "encrypted_key.".concat(key), CryptoCodecKt.encodeBase64(value));
        } else {
            // A null value clears the entry instead of storing an encoding of null, so a later get
            // reports the key as missing.
            Preference.remove("EncryptedPreferenceMeta", "encrypted_key.".concat(key));
        }
    }

    @Override // com.vk.core.preference.crypto.EncryptedKeyStore
    public final byte[] get(final String key) {
        final String encoded = Preference.getString("EncryptedPreferenceMeta", "encrypted_key.".concat(key), "");
        // An absent key falls back to the default "", which is blank, so missing and removed
        // entries both read back as null.
        return StringsKt.isBlank(encoded) ? null : CryptoCodecKt.decodeBase64(encoded);
    }
}
