/*
 * Zero-argument callback that does nothing and returns Unit.
 */
package com.vk.auth

private object NoOpAction : Function0<Unit> {
    override fun invoke() = Unit
}
