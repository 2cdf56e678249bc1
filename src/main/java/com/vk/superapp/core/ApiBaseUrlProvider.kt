/*
 * Prefixes "api." to k_2.a, which is read again on each call.
 */
package com.vk.superapp.core

import com.vk.api.sdk.k_2

val ApiBaseUrlProvider: () -> String = {
    "api." + k_2.a
}
