/*
 * Contract for persisting refresh and access tokens plus the access token's expiry.
 */
package app.prefs

interface AuthStorage {

    var refreshToken: String?
    var accessToken: String?
    var accessTokenExpiry: Long?

    fun hasAccessToken(): Boolean

    fun clear()
}
