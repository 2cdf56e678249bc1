/*
 * Delegates conversion of provider data into passport data to the dependencies' wrapProfileData
 * function.
 */
package com.vk.auth.passport

private class ProfileDataWrapper(dependencies: PassportDependencies) :
    (VkPassportContract.ProfileProviderData) -> VkPassportContract.PassportData by dependencies::wrapProfileData
