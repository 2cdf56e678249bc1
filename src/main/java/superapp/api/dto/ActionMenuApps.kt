/*
 * Pairs a menu title with the list of web applications it groups.
 */
package superapp.api.dto

import com.vk.superapp.api.dto.app.WebApiApplication

data class ActionMenuApps(
        val title: String,
        val apps: List<WebApiApplication>,
)
