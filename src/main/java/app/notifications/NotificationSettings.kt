/*
 * Declares toggles for message, sound and offerwall notifications and whether the offerwall shows,
 * each read or written by one call.
 */
package app.notifications

interface NotificationSettings {
    fun isMessagesNotificationEnabled(): Boolean
    fun isOfferwallEnabled(): Boolean
    fun clearOfferwallSettings()

    fun setNotificationsEnabled(enabled: Boolean)

    fun isOfferwallNotificationEnabled(): Boolean
    fun isSoundNotificationEnabled(): Boolean

    fun setOfferwallNotificationEnabled(enabled: Boolean)
    fun setSoundNotificationEnabled(enabled: Boolean)
}
