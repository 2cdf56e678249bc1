package com.vk.auth.passport

/**
 * Bundles a router with an optional callback provider; authCallbackProvider may be null.
 */
class PassportRouterHolder(
    val router: PassportFlowMarker,
    val authCallbackProvider: uo.a_2<Boolean>?
)
