/*
 * Wraps a profile response as provider data with no superapp token attached, as a reusable mapping
 * function.
 */
package com.vk.auth.passport

import profile.ProfileResponse

internal object ProfileDataMapper : (ProfileResponse) -> VkPassportContract.ProfileProviderData {
    override fun invoke(it: ProfileResponse): VkPassportContract.ProfileProviderData =
        VkPassportContract.ProfileProviderData(it, null)
}
