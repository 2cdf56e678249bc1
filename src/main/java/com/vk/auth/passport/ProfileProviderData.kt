/*
 * Pairs a loaded profile response with an optional superapp token and gives the pair value
 * equality over both fields.
 */
package com.vk.auth.passport

import profile.ProfileResponse

class ProfileProviderData(
    val profileData: ProfileResponse,
    val superappToken: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is ProfileProviderData)
            return false
        val data = other
        if (profileData != data.profileData)
            return false
        if (superappToken != data.superappToken)
            return false
        return true
    }

    override fun hashCode(): Int {
        // Follows the usual 31-multiplier scheme. A null token adds 0, so two instances that equal
        // each other also produce the same hash.
        var result = profileData.hashCode()
        result = 31 * result + (superappToken?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProfileProviderData(profileData=$profileData, superappToken=$superappToken)"
    }
}
