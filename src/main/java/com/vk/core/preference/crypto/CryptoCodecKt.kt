@file:JvmName("CryptoCodecKt")

package com.vk.core.preference.crypto

import android.util.Base64

/**
 * Декодирует Base64-строку.
 */
fun String.decodeBase64(): ByteArray = Base64.decode(this, Base64.DEFAULT)

/**
 * Кодирует массив байт в Base64-строку.
 */
fun ByteArray.encodeBase64(): String = Base64.encodeToString(this, Base64.DEFAULT)

/**
 * Парсит хранимое строковое представление зашифрованных данных: две Base64-части, разделённые `|`.
 */
fun parseEncryptedData(value: String): EncryptionManager.EncryptedData {
    // Base64 output never contains '|', so a valid value splits into exactly two parts.
    val parts = value.split("|")
    // An empty value or extra separators throw IllegalArgumentException here.
    require(parts.size == 2) { "Invalid encrypted data format" }

    // The IV comes first and the encrypted data second.
    val iv = parts[0].decodeBase64()
    val data = parts[1].decodeBase64()
    return EncryptionManager.EncryptedData(iv, data)
}
