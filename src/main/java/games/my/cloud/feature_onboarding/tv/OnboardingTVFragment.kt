/*
 * Shows a TV onboarding screen that plays a video streamed over HTTP behind a single focused
 * button, with a loading overlay while the view model reports loading. Content builds and prepares
 * an ExoPlayer, keeps it in the exoPlayer field, and passes the loading state and the next action
 * to SetFragmentComposition. That method attaches the player view, starts playback once after the
 * first layout and keeps focus on the button. Screen events go through handleScreenEvent, and the
 * fragment's pause, resume and destroy callbacks pause, resume and stop the same player.
 */
package games.my.cloud.feature_onboarding.tv

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.viewModels
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.base.Navigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.ui.theme.CloudPalette
import games.my.cloud.base.ui.theme.PrimaryButton
import games.my.cloud.tv.R
import javax.inject.Inject

@AndroidEntryPoint
class OnboardingTVFragment : InjectableOnboardingTVFragment() {

    public override val viewModel: OnboardingTVViewModel by viewModels()

    /**
     * Progressive single-file media, fetched through the HTTP data source that Content builds.
     */
    private val videoUrl = "https://media.example/video/onboarding_1m.mp4"

    @Inject
    lateinit var navigation: Navigation

    /**
     * Assigned during composition of Content, so it is unset until Content first runs; the
     * lifecycle callbacks read it from outside composition.
     */
    lateinit var exoPlayer: ExoPlayer

    @Composable
    override fun Content() {
        val mContext = LocalContext.current
        // Starts as true, so the overlay shows and the button stays transparent until the view
        // model emits.
        val isLoading by viewModel.isLoading.collectAsState(true)

        // The player is rebuilt only when the context changes
        exoPlayer = remember(mContext) {
            SimpleExoPlayer.Builder(mContext).build().apply {
                // Connect and read attempts each give up after 10000 ms; the user agent is built
                // from the app's package name.
                val upstreamDataSourceFactory = DefaultHttpDataSource.Factory()
                    .setUserAgent(Util.getUserAgent(mContext, mContext.packageName))
                    .setConnectTimeoutMs(10000)
                    .setReadTimeoutMs(10000)
                val mediaSource = ProgressiveMediaSource.Factory(upstreamDataSourceFactory, DefaultExtractorsFactory())
                    .createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)))
                setMediaSource(mediaSource)
                // prepare() starts buffering now, but playback only begins once the player view
                // has been laid out in SetFragmentComposition.
                prepare()
            }
        }
        // Captured in a local so that onDispose releases the instance this effect was created for,
        // even after the field points to a newer player.
        val currentPlayer = exoPlayer
        // Keyed on the player: when a new one is remembered, or Content leaves composition, the
        // previous instance is released.
        DisposableEffect(currentPlayer) {
            onDispose { currentPlayer.release() }
        }

        fun onNextPressed() {
            viewModel.onNextPressed()
        }

        SetFragmentComposition(
            isLoading = isLoading,
            onNextPressed = ::onNextPressed
        )
    }

    /**
     * Errors go to the shared handleError together with the view model; Completed navigates to the
     * library screen.
     */
    override fun handleScreenEvent(screenEvent: OnboardingTVState) {
        when (screenEvent) {
            is OnboardingTVState.Error -> {
                handleError(screenEvent.throwable, viewModel)
            }
            is OnboardingTVState.Completed -> {
                navigation.navigate(R.id.action_onboardingTVFragment_to_libraryFragment)
            }
        }
    }

    @Composable
    private fun SetFragmentComposition(isLoading: Boolean, onNextPressed: () -> Unit) {
        val primaryButtonFocusRequester = remember {
            FocusRequester()
        }
        // onGloballyPositioned fires on every layout pass; this flag limits listener registration
        // and play() to the first pass, so repeated layouts don't stack listeners.
        val playbackStarted = remember {
            mutableStateOf(false)
        }
        val nextText = remember {
            mutableStateOf(getString(R.string.onboarding_tv_skip))
        }

        // Children stack in order: the video at the bottom, the button row above it, and the
        // loading overlay on top, covering both while loading.
        Surface(
            color = CloudPalette.black
        ) {
            AndroidView(
                factory = { context ->
                    PlayerView(context).apply {
                        player = exoPlayer
                        useController = false
                    }
                },
                modifier = Modifier.onGloballyPositioned {
                    if (!playbackStarted.value) {
                        playbackStarted.value = true
                        exoPlayer.apply {
                            addListener(PlayerStateListener(this@OnboardingTVFragment))
                            play()
                        }
                    }
                    // Runs on every layout pass, pulling focus back to the button so remote key
                    // presses reach it.
                    primaryButtonFocusRequester.requestFocus()
                }
            )
            Row(
                horizontalArrangement = Arrangement.End
            ) {
                // Alpha hides the button while loading without removing it from layout, and it
                // remains focusable.
                PrimaryButton(
                    text = nextText.value,
                    modifier = Modifier
                        .heightIn(min = 50.dp)
                        .widthIn(min = 180.dp)
                        .align(Alignment.Bottom)
                        .padding(end = 48.dp, bottom = 34.dp)
                        .alpha(if (isLoading) 0f else 1f)
                        .focusable()
                        .focusRequester(primaryButtonFocusRequester)
                        .onKeyEvent {
                            // Back on the button closes the app
                            if (it.key == Key.Back) {
                                activity?.finish()
                                // Returning true consumes Back so no other handler sees it; any
                                // other key returns false and goes on to default handling, such as
                                // the click.
                                true
                            } else {
                                false
                            }
                        },
                    onClick = onNextPressed
                )
            }
            if (isLoading) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = CloudPalette.loadingOverlay)
                ) {
                    CircularProgressIndicator(
                        strokeWidth = 2.dp,
                        color = CloudPalette.blue,
                        modifier = Modifier
                            .align(Alignment.Center)
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // stop() only halts playback; releasing the player is left to the DisposableEffect in
        // Content.
        exoPlayer.stop()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, which starts playback again.
        exoPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        // Playback paused in onPause goes on once the screen is back in front.
        if (this::exoPlayer.isInitialized) exoPlayer.play()
    }
}
