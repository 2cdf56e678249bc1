/*
 * Contract for storing byte values under string keys and reading them back.
 */
package com.vk.core.preference.crypto;

public interface EncryptedKeyStore {

    void put(String key, byte[] value);

    byte[] get(String key);
}
