/*
 * Pairs each validate-token response with the ProfileProviderData captured at construction. It is
 * a one-argument Kotlin lambda that can be passed where a Function1 of that response is expected.
 */
package com.vk.auth.passport

import kotlin.jvm.internal.Lambda
import core.provider2.Function1
import auth.vk.VkAuthValidateSuperappTokenResponse

internal class PassportResponsePairMapper(
    val passportData: ProfileProviderData
) : Lambda<Pair<VkAuthValidateSuperappTokenResponse, ProfileProviderData>>(1),
    Function1<VkAuthValidateSuperappTokenResponse, Pair<VkAuthValidateSuperappTokenResponse, ProfileProviderData>> {

    override fun invoke(p1: VkAuthValidateSuperappTokenResponse): Pair<VkAuthValidateSuperappTokenResponse, ProfileProviderData> {
        val response: VkAuthValidateSuperappTokenResponse = p1
        // Every pair holds the same passportData reference.
        return Pair(response, passportData)
    }
}
