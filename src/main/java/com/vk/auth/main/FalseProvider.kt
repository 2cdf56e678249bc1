package com.vk.auth.main

/**
 * Stateless singleton supplier whose result is always false, on every call.
 */
internal object FalseProvider : Function0<Boolean> {
    override fun invoke() = false

    /** The same call under the short name the logout task uses. */
    fun a() = invoke()
}
