package com.vk.auth.passport

class ProfilePassportModel(
        profileProvider: PassportProfileProvider = ProfileShortInfoWithSATProvider(),
        dataProvider: PassportDataLoader = PassportDataLoader()
) : PassportRouter(dataProvider) {
    val profileProvider: PassportProfileProvider = profileProvider

    init {
        // The loader gets the same provider this model exposes, so both read from one source.
        dataProvider.profileProvider = this.profileProvider
    }
}
