/*
 * Appends "/oauth" to "api." plus k_2.a, rebuilt on each call.
 */
package com.vk.superapp.core

import com.vk.api.sdk.k_2

val OAuthUrlProvider: () -> String = {
    "${"api." + k_2.a}/oauth"
}
