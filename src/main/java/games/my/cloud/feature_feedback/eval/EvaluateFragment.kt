/*
 * Shows the stats of a finished game session and lets the user rate it. The session data comes
 * from the fragment arguments. When the view is created, the fragment fills the labels from that
 * data and connects the rating bar, the miss button and the loading overlay to the view model.
 * Screen events from the view model then choose what happens next: show an error, go back to the
 * library, go to the reason screen, send the rating, or go to the success screen.
 */
package games.my.cloud.feature_feedback.eval

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.observe
import databinding.FeedbackEvaluateBinding
import games.my.cloud.base.UiEvent
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.repositories.feedback.RepoGameStopInfo
import games.my.cloud.tv.R
import javax.inject.Inject

class EvaluateFragment : EvaluateHiltFragment<FeedbackEvaluateBinding>() {

    public override val viewModel: EvaluateViewModel by viewModels()
    override val bindingInflater = FeedbackEvaluateBinding::inflate

    @Inject
    lateinit var navigation: VmNavigation

    /**
     * The argument is read on first access, and a missing or null value throws at that point.
     */
    val stopInfo by lazy { requireArguments().getParcelable<RepoGameStopInfo>(REQ_KEY_STOP_INFO)!! }

    override fun handleScreenEvent(event: UiEvent) {
        // An event that is not an EvaluateState throws on this cast.
        when (val state = event as EvaluateState) {
            is EvaluateState.Error -> handleError(state.throwable, viewModel)
            EvaluateState.MissedState -> navigation.navigateDefault(R.id.action_global_libraryFragment)
            // The reason screen gets the same stop info and the bar's rating after roundRating.
            EvaluateState.LowRatingState -> navigation.navigateDefault(
                R.id.action_evaluateFragment_to_reasonFragment,
                bundleOf(
                    REQ_KEY_STOP_INFO to stopInfo,
                    REQ_KEY_RATING to binding!!.ratingBar.rating.roundRating()
                )
            )

            // The unrounded rating is read from the bar at the moment this event arrives.
            EvaluateState.SubmittingState -> viewModel.onRatingChanged(binding!!.ratingBar.rating, stopInfo.sessionId)
            EvaluateState.SubmittedState -> navigation.navigateDefault(R.id.action_evaluateFragment_to_feedbackSuccessFragment)
        }
    }

    @SuppressLint("StringFormatInvalid")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            pingValue.text = getString(R.string.feedback_ping_format, stopInfo.ping)

            val duration = stopInfo.duration
            val result = StringBuilder()
            // Without this branch, every part below would be skipped and the label would be empty.
            if (duration == 0L) {
                result.append("0 сек")
            } else {
                // Duration is in seconds, so 3725 gives 1 hour, 2 minutes and 5 seconds, shown as
                // "1 ч 2 мин". A duration of 125 shows "2 мин 5 сек".
                val hours = duration / 60 / 60
                if (hours > 0L) {
                    result.append(hours)
                    result.append(" ч")
                }
                val minutes = duration % 3600 / 60
                if (minutes > 0L) {
                    // A space goes only between parts, so the text never starts with one.
                    if (result.isNotEmpty()) {
                        result.append(" ")
                    }
                    result.append(minutes)
                    result.append(" мин")
                }
                val seconds = duration % 60
                // Seconds are shown only for durations under an hour
                if (seconds > 0L && hours == 0L) {
                    if (result.isNotEmpty()) {
                        result.append(" ")
                    }
                    result.append(seconds)
                    result.append(" сек")
                }
            }
            timeValue.text = result.toString()

            lostFramesValue.text = getString(R.string.feedback_lost_frames_format, stopInfo.lostFrames)
            bitrateValue.text = getString(R.string.feedback_bitrate_format, stopInfo.avgNetworkBitrate)
            actionMiss.setOnClickListener { viewModel.onMissClicked() }
            ratingBar.onRatingBarChangeListener = RatingChangeListener(this@EvaluateFragment)
            loadingBg.setOnClickListener(EvaluateClickListener())

            // The observer is tied to the view's lifecycle, and it shows or hides the overlay and
            // the spinner together.
            viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
                loadingBg.setVisible(isLoading)
                loading.setVisible(isLoading)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
        private const val REQ_KEY_STOP_INFO = "stopInfo"
        private const val REQ_KEY_RATING = "rating"
    }
}
