/*
 * Passes rating bar changes to the fragment's view model along with the session id from its
 * stopInfo.
 */
package games.my.cloud.feature_feedback.eval

import android.widget.RatingBar

class RatingChangeListener(
    private val fragment: EvaluateFragment
) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(
        ratingBar: RatingBar,
        rating: Float,
        fromUser: Boolean
    ) {
        // Programmatic rating changes are ignored.
        if (fromUser) {
            fragment.viewModel.onRatingChanged(rating, fragment.stopInfo.sessionId)
        }
    }
}
