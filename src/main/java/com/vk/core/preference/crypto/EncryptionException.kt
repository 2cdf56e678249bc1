package com.vk.core.preference.crypto

/** An encryption step (setting up the keys, encrypting or decrypting a value) failed. */
class EncryptionException(message: String, cause: Throwable? = null) : Exception(message, cause)
