/*
 * A single shared listener that accepts any auth event and does nothing.
 */
package com.vk.superapp.browser.ui

import superapp.browser.state.AuthEvent

private object AuthEventIgnorer : (AuthEvent) -> Unit {
    override fun invoke(event: AuthEvent) = Unit
}
