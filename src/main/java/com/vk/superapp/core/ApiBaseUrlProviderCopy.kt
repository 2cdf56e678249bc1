/*
 * Builds the same string as ApiBaseUrlProvider, the same way, per call.
 */
package com.vk.superapp.core

import com.vk.api.sdk.k_2

val ApiBaseUrlProviderCopy: () -> String = {
    "api." + k_2.a
}
