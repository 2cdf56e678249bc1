/*
 * Zero-argument callback that calls dispose on the wrapped VkPhoneValidationDisposableImpl
 * whenever invoked.
 */
package com.vk.auth.validation

import kotlin.jvm.internal.Lambda

private class DisposeOnCallback(
    private val disposable: VkPhoneValidationManager.VkPhoneValidationDisposableImpl
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        disposable.dispose()
    }
}
