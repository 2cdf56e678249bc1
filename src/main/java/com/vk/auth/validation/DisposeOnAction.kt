/*
 * Zero-argument function that disposes the wrapped VkPhoneValidationDisposableImpl each time it is
 * invoked.
 */
package com.vk.auth.validation

import kotlin.jvm.internal.Lambda

private class DisposeOnAction(
    private val disposable: VkPhoneValidationManager.VkPhoneValidationDisposableImpl
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        disposable.dispose()
    }
}
