/*
 * Defines the IV-plus-ciphertext pair used for encrypted data, with equality based on array
 * contents.
 */
package com.vk.core.preference.crypto

import java.util.Arrays

interface EncryptionManager {
    data class EncryptedData(val iv: ByteArray, val cipherText: ByteArray) {
        /**
         * A data class would compare arrays by reference, so equals compares contents with
         * Arrays.equals.
         */
        override fun equals(other:Any?): Boolean {
            if (this === other) return true;
            if (javaClass !== other?.javaClass) return false
            val otherData = other as EncryptedData
            if (!Arrays.equals(iv, otherData.iv)) return false
            if (!Arrays.equals(cipherText, otherData.cipherText)) return false
            return true
        }

        override fun hashCode():Int {
            // Combines both content hashes, so pairs that are equal under equals also hash alike.
            return Arrays.hashCode(iv) * 31 + Arrays.hashCode(cipherText);
        }

    }
}
