/*
 * Error callback that ignores the Throwable it receives.
 */
package com.vk.auth

private object ValidationErrorIgnorer : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) = Unit
}
