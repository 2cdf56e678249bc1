/*
 * Supplies profile info as a Single. For given profile data, it also fetches a token validation
 * response paired with profile data.
 */
package com.vk.auth.passport;

import auth.vk.VkAuthValidateSuperappTokenResponse;
import kotlin.Pair;
import io.reactivex.rxjava3.core.Single;

public interface PassportProfileProvider {
    Single<Pair<VkAuthValidateSuperappTokenResponse, ProfileProviderData>> fetchProfile(ProfileProviderData profileProviderData);

    Single<ProfileProviderData> getProfileInfo();
}
