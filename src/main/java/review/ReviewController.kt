package review

import app.prefs.ReviewPrefs

/**
 * Decides on the store review prompt from the flag that the rating screen keeps in [preferences]:
 * a five-star rating sets it, skipping the rating clears it.
 */
class ReviewController(val preferences: ReviewPrefs) {

    fun shouldShowReview(): Boolean =
        preferences.preferences.getBoolean("KEY_REVIEW_SHOW", false)

    /** The flag's store, under the name the library's helpers read it by. */
    fun getPrefsHolder(): ReviewPrefs = preferences
}
