/*
 * A function object that returns the settings repository's decision on whether to show a review.
 */
package games.my.cloud.feature_library

class ShouldShowReviewAction(private val viewModel: LibraryViewModel) : () -> Boolean {
    override fun invoke(): Boolean {
        return viewModel.settingsRepository.shouldShowReview()
    }

}
