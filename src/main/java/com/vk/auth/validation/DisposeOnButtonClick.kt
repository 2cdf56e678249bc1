/*
 * Function taking a View, which it ignores, and disposing the wrapped
 * VkPhoneValidationDisposableImpl on every call.
 */
package com.vk.auth.validation

import android.view.View
import kotlin.jvm.internal.Lambda

private class DisposeOnButtonClick(
    private val disposable: VkPhoneValidationManager.VkPhoneValidationDisposableImpl
) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(p1: View) {
        disposable.dispose()
    }
}
