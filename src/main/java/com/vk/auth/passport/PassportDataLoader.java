/*
 * Builds the passport load: it asks the profile provider for profile info and maps the emitted
 * profile into PassportData through a ProfileDataWrapper bound to this loader.
 */
package com.vk.auth.passport;

import com.vk.auth.entername.ResultMapper2;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;

public final class PassportDataLoader implements PassportDependencies {

    /**
     * This field is public and mutable. Each loadProfile call reads it again, so replacing it
     * affects only later loads.
     */
    public PassportProfileProvider profileProvider = new SimpleProfileShortInfoProvider();

    public final SingleMap<ProfileProviderData, PassportData> loadProfile() {
        Single<ProfileProviderData> profileInfo = this.profileProvider.getProfileInfo();
        ProfileDataWrapper profileDataWrapper = new ProfileDataWrapper(this);
        profileInfo.getClass();
        return new SingleMap(profileInfo, new ResultMapper2(2, (kotlin.jvm.functions.Function1) profileDataWrapper));
    }
}
