package com.vk.auth

/**
 * Zero-argument callback for illegal-credentials cases that does nothing.
 */
internal object NoOpIllegalCredentialsAction : Function0<Unit> {
    override fun invoke() = Unit
}
