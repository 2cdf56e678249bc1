package games.my.cloud.base

/**
 * Names the one-shot navigation events that VmNavigation.uiState carries.
 */
interface BaseNavigation {
    companion object {
        enum class SUPPORTED_EVENTS {
            SettingsMainToNotifications,
            SettingsMainToOfferwall,
            NotificationsDeepLink,
            OfferwallDeepLink,
        }
    }
}
