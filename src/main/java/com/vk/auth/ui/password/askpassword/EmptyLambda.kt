/*
 * Shared no-argument function object that does nothing when invoked.
 */
package com.vk.auth.ui.password.askpassword

internal object EmptyLambda : () -> Unit {
    override fun invoke() {
        // ignore
    }
}
