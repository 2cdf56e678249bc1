package com.vk.superapp.api.dto.identity

/** One saved identity card of the user (a phone, an e-mail or an address) that a mini app may ask for. */
abstract class WebIdentityCard {
    /** "phone", "email" or "address". */
    abstract val type: String

    abstract val id: Int
}
