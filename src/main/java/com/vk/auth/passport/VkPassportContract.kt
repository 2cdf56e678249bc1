package com.vk.auth.passport

/**
 * The passport's types under the contract name some callers use: one class each, the top-level
 * ones of this package.
 */
object VkPassportContract {
    typealias PassportData = com.vk.auth.passport.PassportData
    typealias ProfileProviderData = com.vk.auth.passport.ProfileProviderData
}
