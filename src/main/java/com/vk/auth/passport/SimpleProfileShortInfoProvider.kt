/*
 * Loads the short profile without any token and maps it to provider data that has a null token.
 */
package com.vk.auth.passport

import auth.vk.VkAuthValidateSuperappTokenResponse
import app.reflect.overrides.Single
import superapp.SuperappApi

class SimpleProfileShortInfoProvider : PassportProfileProvider {

    /**
     * Token validation is not supported here: this always emits NotImplementedError.
     */
    override fun fetchProfile(
        profile: VkPassportContract.ProfileProviderData
    ): Single<Pair<VkAuthValidateSuperappTokenResponse, VkPassportContract.ProfileProviderData>> =
        Single.error(NotImplementedError())

    override fun getProfileInfo(): Single<VkPassportContract.ProfileProviderData> =
        SuperappApi.get().account.getProfileShortInfo().map(ProfileDataMapper)
}
