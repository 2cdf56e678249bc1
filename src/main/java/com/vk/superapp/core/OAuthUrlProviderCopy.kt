/*
 * Gives the same result as OAuthUrlProvider: "api." plus k_2.a, then "/oauth".
 */
package com.vk.superapp.core

import com.vk.api.sdk.k_2

val OAuthUrlProviderCopy: () -> String = {
    "${"api." + k_2.a}/oauth"
}
