/*
 * Defines the row kinds of the action menu as a sealed hierarchy. Each kind fixes the view type
 * MenuAdapter uses to choose a holder and supplies a timeout value, which ActionsDiffCallback uses
 * as the content key.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import com.vk.superapp.browser.internal.ui.menu.action.MenuListItem as AbstractDisplayMode

internal sealed class MenuItem2(val viewType: Int) : AbstractDisplayMode(1) {
    data class Header(
        val title: String,
        val iconUrl: String,
        val canShowMore: Boolean
    ) : MenuItem2(0) {
        override val timeout: Long
            get() = 1L
    }

    data class Recommendations(
        val title: String?,
        val data: List<RecommendationItem>
    ) : MenuItem2(1) {
        override val timeout: Long
            get() = 2L
    }

    data class HorizontalActions(
        val actions: List<HorizontalAction>
    ) : MenuItem2(2) {
        override val timeout: Long
            get() = 3L
    }

    data class OtherActions(
        val action: OtherAction,
        val showHint: Boolean
    ) : MenuItem2(3) {
        /**
         * Fixed values 1, 2 and 3 serve the single-instance rows, while each OtherActions row
         * takes its action's itemId.
         */
        override val timeout: Long
            get() = action.itemId
    }
}
