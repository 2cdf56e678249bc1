/*
 * Forwards the video player's callbacks to the fragment's view model: a playback error or the end
 * of playback finishes onboarding, and buffering switches the loading flag on.
 */
package games.my.cloud.feature_onboarding.tv

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

class PlayerStateListener(private val fragment: OnboardingTVFragment) : Player.Listener {

    override fun onPlayerError(error: PlaybackException) {
        fragment.viewModel.onNextPressed()
    }

    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            Player.STATE_ENDED -> {
                fragment.viewModel.onNextPressed()
                fragment.viewModel.setLoading(false)
            }
            Player.STATE_BUFFERING -> fragment.viewModel.setLoading(true)
            else -> fragment.viewModel.setLoading(false)
        }
    }
}
