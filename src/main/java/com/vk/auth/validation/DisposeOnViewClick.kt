/*
 * Click-style function that receives a View, ignores it, and disposes the wrapped
 * VkPhoneValidationDisposableImpl each call.
 */
package com.vk.auth.validation

import android.view.View
import kotlin.jvm.internal.Lambda

private class DisposeOnViewClick(
    private val disposable: VkPhoneValidationManager.VkPhoneValidationDisposableImpl
) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(p1: View) {
        disposable.dispose()
    }
}
