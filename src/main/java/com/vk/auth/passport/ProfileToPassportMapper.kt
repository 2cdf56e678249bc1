/*
 * A one-argument Kotlin lambda that wraps each ProfileResponse in a new ProfileProviderData,
 * together with the sakToken fixed at construction.
 */
package com.vk.auth.passport

import kotlin.jvm.internal.Lambda
import profile.ProfileResponse
import core.provider2.Function1

internal class ProfileToPassportMapper(
    val sakToken: String
) : Lambda<ProfileProviderData>(1), Function1<ProfileResponse, ProfileProviderData> {

    override fun invoke(p1: ProfileResponse): ProfileProviderData {
        val data: ProfileResponse = p1
        return ProfileProviderData(data, sakToken)
    }
}
