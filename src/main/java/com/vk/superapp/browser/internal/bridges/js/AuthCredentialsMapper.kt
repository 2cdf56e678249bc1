/*
 * Lets the cast be passed as an (Any) -> VkAuthCredentials function value.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.api.dto.auth.VkAuthCredentials

/**
 * Casts a value to [VkAuthCredentials].
 */
internal object AuthCredentialsMapper : (Any) -> VkAuthCredentials {
    override fun invoke(value: Any): VkAuthCredentials {
        // No conversion is tried: any other type throws ClassCastException.
        return value as VkAuthCredentials
    }
}
