/*
 * Contract for onboarding progress: an overall finish flag plus per-service seen marks.
 */
package onboarding

interface OnboardingStore {
    fun clear()

    fun isSeen(serviceId: Long): Boolean

    fun isFinished(): Boolean
    fun markSeen(serviceId: Long)
}
