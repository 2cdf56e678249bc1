/*
 * Contract for reading and writing the newsletter consent and review-after-session flags.
 */
package app.prefs

interface NotificationSettings {
    fun isNewsletterConsented(): Boolean
    fun setNewsletterConsent(isConsented: Boolean)

    fun setReviewAfterSession(isActive: Boolean)
    fun isReviewAfterSession(): Boolean
}
