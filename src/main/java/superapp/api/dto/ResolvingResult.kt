/*
 * Bundles a web application with its embedded URL and a group id.
 */
package superapp.api.dto

import com.vk.superapp.api.dto.app.WebApiApplication

data class ResolvingResult(
        val app: WebApiApplication,
        val embeddedUrl: WebAppEmbeddedUrl,
        val groupId: Long,
)
