/*
 * Pairs the view URL with an optional original URL.
 */
package superapp.api.dto

data class WebAppEmbeddedUrl(
        val viewUrl: String,
        val originalUrl: String?
)
