package com.vk.auth.passport;

import auth.vk.VkAuthValidateSuperappTokenResponse;
import kotlin.Pair;
import reactive.CodeSingle;

public interface PassportProfileProvider {
    /**
     * Emits a pair of a token validation response and profile data.
     */
    CodeSingle<Pair<VkAuthValidateSuperappTokenResponse, ProfileProviderData>> fetchProfile(ProfileProviderData profileProviderData);

    CodeSingle<ProfileProviderData> getProfileInfo();
}
