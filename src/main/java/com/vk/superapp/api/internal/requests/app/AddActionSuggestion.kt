package com.vk.superapp.api.internal.requests.app

/**
 * The server's advice on what to offer the user in a mini app: whether to show it at start, whether
 * (and after how long) to show it on close, which action, and the recommendation's text.
 */
data class AddActionSuggestion(
    val needToShow: Boolean,
    val needToShowOnClose: Boolean,
    val needToShowOnCloseTime: Long,
    val action: Action,
    val recommendationText: String?
) {
    /** The action offered; its value is the API's "type". */
    enum class Action(private val value: String) {
        ADD_TO_MAIN_SCREEN("add_to_main_screen"),
        RECOMMEND("recommend"),
        NOTIFICATIONS_AUTO_PERMISSION("notifications_auto_permission"),
        RECOMMENDATION_FROM_NOTIFICATION("recommendation_from_notification"),
        NONE("none");

        fun getValue(): String = value
    }
}
