package com.vk.auth.passport;

/**
 * What the passport loader hands on; PassportDataLoader implements it as is.
 */
public interface PassportDependencies {

    /** Loads the profile and makes the passport of it. */
    io.reactivex.rxjava3.core.Single<PassportData> loadProfile();

    /** The passport shown for a loaded profile: the profile with the token it was loaded with. */
    default PassportData wrapProfileData(ProfileProviderData data) {
        return new PassportData.OldPassport(data.getProfileData(), data.getSuperappToken());
    }
}
