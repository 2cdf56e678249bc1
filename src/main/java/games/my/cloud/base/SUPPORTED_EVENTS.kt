/*
 * Declares two constants, with ordinals 0 and 1 in declaration order.
 */
package games.my.cloud.base

enum class SUPPORTED_EVENTS {
    SettingsMainToNotifications,
    SettingsMainToOfferwall,
}
