/*
 * Immutable holder for an access token plus every returned parameter.
 */
package app.auth

data class WebAuthAnswer(val accessToken: String, val allParams: Map<String, String>)
