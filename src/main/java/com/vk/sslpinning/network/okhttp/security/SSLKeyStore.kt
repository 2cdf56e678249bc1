package com.vk.sslpinning.network.okhttp.security

import java.math.BigInteger

/**
 * Settings of the pinned key store: whether custom certificates are filtered, and the serial
 * number that the filter turns away.
 */
class SSLKeyStore(
    val allowCustomCert: Boolean = false,
    val internetPriority: BigInteger? = null,
)
