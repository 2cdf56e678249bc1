/*
 * Holds the QR code and pull token that initTvAuth returns.
 */
package games.my.cloud.repositories.auth

data class AuthTVInitRepo(val qrCode: String, val pullToken: String)
