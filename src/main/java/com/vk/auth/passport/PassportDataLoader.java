package com.vk.auth.passport;

import com.vk.auth.entername.ResultMapper2;

import reactive.CodeSingle;

public final class PassportDataLoader implements PassportDependencies {

    /**
     * Public and mutable, so another provider can be set before loadProfile runs.
     */
    public PassportProfileProvider profileProvider = new SimpleProfileShortInfoProvider();

    public final io.reactivex.rxjava3.internal.operators.single.k_2 loadProfile() {
        CodeSingle profileInfo = this.profileProvider.getProfileInfo();
        ProfileDataWrapper profileDataWrapper = new ProfileDataWrapper(this);
        // Throws NullPointerException here if the provider returned null.
        profileInfo.getClass();
        return new io.reactivex.rxjava3.internal.operators.single.k_2(profileInfo, new ResultMapper2(2, profileDataWrapper));
    }
}
