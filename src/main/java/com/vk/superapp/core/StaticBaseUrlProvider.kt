/*
 * Prefixes "static." to k_2.a, which is read again on each call.
 */
package com.vk.superapp.core

import com.vk.api.sdk.k_2

val StaticBaseUrlProvider: () -> String = {
    "static." + k_2.a
}
