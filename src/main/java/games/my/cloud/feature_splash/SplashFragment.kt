package games.my.cloud.feature_splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams

import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource

import dagger.hilt.android.AndroidEntryPoint

import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.feature_splash.databinding.FragmentSplashBinding
import games.my.cloud.tv.R

import javax.inject.Inject

@AndroidEntryPoint
class SplashFragment : SplashHiltFragment<FragmentSplashBinding, SplashState>() {

    private val viewModelLazy by viewModels<SplashViewModel>()
    override val viewModel: SplashViewModel get() = viewModelLazy
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSplashBinding =
        SplashBindingInflater

    private var player: ExoPlayer? = null

    @Inject
    lateinit var navigation: VmNavigation

    /**
     * Each state leads to one destination, except Loading, which runs the checks again.
     */
    override fun handleEvents(screenEvent: SplashState) = when (screenEvent) {
        SplashState.Home -> navigation.navigate(R.id.action_splashFragment_to_libraryFragment)
        SplashState.Loading -> viewModel.makeChecks()
        SplashState.Onboarding -> navigation.navigate(R.id.action_splashFragment_to_onboardingFragment)
        SplashState.Ready -> navigation.navigate(R.id.action_splashFragment_to_discountFragment)
        is SplashState.Error -> handleError(screenEvent.throwable, viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Raises the logo by half the status bar height; a 48 px bar gives a 24 px margin. If the
        // platform dimen is missing, the margin is 0.
        binding.splashLogo.updateLayoutParams<MarginLayoutParams> {
            val id = resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = if (id > 0) {
                resources.getDimensionPixelSize(id)
            } else 0

            bottomMargin = statusBarHeight / 2
        }
        return view
    }

    override fun onDestroyView() {
        // The player attached to the view is released before the view is destroyed.
        binding.video.player?.release()
        player = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs the checks only for an explicit false; null and true skip this call.
        if (viewModel.loading.value == false) viewModel.makeChecks()
        // A true value shows the looping video and the geo error; a false value hides both.
        viewModel.loading.observe(viewLifecycleOwner) { isRestricted ->
            binding.video.setVisible(isRestricted)
            binding.geoError.setVisible(isRestricted)

            if (isRestricted) {
                player = ExoPlayer.Builder(requireContext()).build()
                player?.playWhenReady = true
                player?.repeatMode = Player.REPEAT_MODE_ALL

                binding.video.player = player

                // The raw resource is opened only to resolve its URI, which is available only
                // after open.
                val dataSource = RawResourceDataSource(requireContext())
                val rawResourceUri = RawResourceDataSource.buildRawResourceUri(R.raw.geo_not_available)
                dataSource.open(DataSpec(rawResourceUri))

                val dataSourceFactory = DefaultDataSource.Factory(requireContext())
                val mediaSource = ProgressiveMediaSource.Factory(
                    dataSourceFactory,
                    DefaultExtractorsFactory()
                ).createMediaSource(MediaItem.fromUri(dataSource.uri!!))
                dataSource.close()

                player?.setMediaSource(mediaSource)
                player?.prepare()
            }
        }
    }

    companion object { const val NO_FLAGS = 0 }
}
