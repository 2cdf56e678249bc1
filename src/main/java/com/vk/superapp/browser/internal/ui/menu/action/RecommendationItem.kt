/*
 * Sealed set of entries for a recommendations list: either a recommended web app or the single
 * empty placeholder.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import com.vk.core.util.Screen
import com.vk.superapp.api.dto.app.WebApiApplication

sealed class RecommendationItem {

    class Recommendation(val webApp: WebApiApplication) : RecommendationItem() {
        /**
         * Computed on first access, using the icon variant picked for a width of 56dp in pixels.
         */
        val imageUrl by lazy { webApp.icon.imageForWidth(Screen.dp(56)).url }

        override fun equals(other: Any?) = this === other ||
            (other is Recommendation && webApp == other.webApp)

        /**
         * Uses the app id narrowed to Int, while equals compares the whole webApp.
         */
        override fun hashCode() = webApp.id.toInt()

        override fun toString() = "Recommendation(webApp=$webApp)"

    }

    object EmptyItem : RecommendationItem()
}
