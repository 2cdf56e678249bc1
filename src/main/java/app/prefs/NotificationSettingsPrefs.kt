/*
 * Stores the newsletter consent and review-after-session flags as booleans in the private
 * "notificationsSettingsPrefs" file. Each setter writes its change with apply, so the disk write
 * happens asynchronously.
 */
package app.prefs

import android.content.Context

class NotificationSettingsPrefs(context: Context) : NotificationSettingsStorage {

    private val prefs = context.getSharedPreferences(
        "notificationsSettingsPrefs",
        Context.MODE_PRIVATE
    )

    /**
     * Consent defaults to false until it is set explicitly.
     */
    override fun isNewsletterConsented(): Boolean {
        return prefs.getBoolean(KEY_NEWSLETTER_CONSENT, false)
    }

    override fun setNewsletterConsent(isConsented: Boolean) {
        prefs.edit()
            .putBoolean(KEY_NEWSLETTER_CONSENT, isConsented)
            .apply()
    }

    override fun setReviewAfterSession(isActive: Boolean) {
        prefs.edit()
            .putBoolean(KEY_REVIEW_AFTER_SESSION, isActive)
            .apply()
    }

    /**
     * Unlike consent, this flag defaults to true when it has never been written.
     */
    override fun isReviewAfterSession(): Boolean {
        return prefs.getBoolean(KEY_REVIEW_AFTER_SESSION, true)
    }

    private companion object {
        const val KEY_NEWSLETTER_CONSENT = "NEWSLETTER_CONSENT"
        const val KEY_REVIEW_AFTER_SESSION = "REVIEW_AFTER_SESSION"
    }
}
