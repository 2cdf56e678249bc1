package com.vk.signtoken

/**
 * A token as a signing service returned it: [a] the token (null when the service gave none) and
 * [b] whether the service signed it.
 */
class SignedToken(@JvmField val a: String? = null, @JvmField val b: Boolean = false)
