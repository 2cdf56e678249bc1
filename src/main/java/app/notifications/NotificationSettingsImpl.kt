/*
 * Forwards each setting straight to one of two preference stores, with no caching. Message
 * notifications map to newsletter consent, and sound maps to the review-after-session flag.
 * Offerwall notifications map to the intro-task-done flag, and offerwall visibility maps to
 * shouldShowCardTurn.
 */
package app.notifications

import app.prefs.NotificationSettings as NotificationPreferences
import app.prefs.OfferwallSettings

class NotificationSettingsImpl(
    private val notificationsSettingsPreferences: NotificationPreferences,
    private val offerwallPreferences: OfferwallSettings,
) : NotificationSettings {
    override fun isMessagesNotificationEnabled(): Boolean {
        return notificationsSettingsPreferences.isNewsletterConsented()
    }

    override fun isOfferwallEnabled(): Boolean {
        return offerwallPreferences.shouldShowCardTurn()
    }

    /**
     * Only disableCardTurn is called, so the intro-task flag behind isOfferwallNotificationEnabled
     * keeps its value.
     */
    override fun clearOfferwallSettings() {
        offerwallPreferences.disableCardTurn()
    }

    override fun setNotificationsEnabled(enabled: Boolean) {
        notificationsSettingsPreferences.setNewsletterConsent(enabled)
    }

    override fun isOfferwallNotificationEnabled(): Boolean {
        return offerwallPreferences.isIntroTaskDone()
    }

    override fun isSoundNotificationEnabled(): Boolean {
        return notificationsSettingsPreferences.isReviewAfterSession()
    }

    override fun setOfferwallNotificationEnabled(enabled: Boolean) {
        offerwallPreferences.setIntroTaskDone(enabled)
    }

    override fun setSoundNotificationEnabled(enabled: Boolean) {
        notificationsSettingsPreferences.setReviewAfterSession(enabled)
    }

}
