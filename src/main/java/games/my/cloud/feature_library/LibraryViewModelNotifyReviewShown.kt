/*
 * Passes false to setReviewShown on the event tracker's prefs holder.
 */
package games.my.cloud.feature_library

import app.prefs.ReviewPrefs

fun LibraryViewModel.notifyReviewShown() {
    this.eventTracker.getPrefsHolder().setReviewShown(false)
}
