package com.vk.auth.passport

/**
 * Bundles a router with an optional callback provider; authCallbackProvider may be null.
 */
class PassportRouterHolder(
    val router: PassportFlowMarker,
    val authCallbackProvider: (() -> Boolean)?
) {
    /** The provider under the name the SAT sign-in reads. */
    val enabledProvider: (() -> Boolean)? get() = authCallbackProvider
}
