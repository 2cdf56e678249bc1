package com.vk.core.preference.crypto

import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts preference values with AES-GCM. Each preferences file has its own random key, kept in
 * the key store; a value is stored as "iv|data", both Base64.
 */
class SafeEncryptedPreferences(
    private val keyStore: EncryptedKeyStore = PreferenceEncryptedKeyStore(),
) : EncryptionManager {

    private val random = SecureRandom()

    @Synchronized
    private fun keyFor(name: String): SecretKeySpec {
        val stored = keyStore.get(name) ?: ByteArray(KEY_BYTES).also {
            random.nextBytes(it)
            keyStore.put(name, it)
        }
        return SecretKeySpec(stored, "AES")
    }

    fun encrypt(name: String, value: String): String {
        val iv = ByteArray(IV_BYTES).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, keyFor(name), GCMParameterSpec(TAG_BITS, iv))
        val data = cipher.doFinal(value.toByteArray(Charsets.UTF_8))
        return iv.encodeBase64().trim() + "|" + data.encodeBase64().trim()
    }

    /** Null when the stored text is not a value this key encrypted. */
    fun decrypt(name: String, stored: String): String? = try {
        val encrypted = parseEncryptedData(stored)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, keyFor(name), GCMParameterSpec(TAG_BITS, encrypted.iv))
        String(cipher.doFinal(encrypted.cipherText), Charsets.UTF_8)
    } catch (e: Exception) {
        null
    }

    private companion object {
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val KEY_BYTES = 32
        const val IV_BYTES = 12
        const val TAG_BITS = 128
    }
}
