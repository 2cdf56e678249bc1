/*
 * Shows a game's card: title, description, genre tags, launchers, a preview image and an optional
 * trailer video, with buttons to play or change launcher. On view creation the fragment asks
 * GameCardViewModel to load the game, collects its gameInfo, launchers and ableToChangeLauncher
 * flows, and builds a SimpleExoPlayer that the nested PlaybackListener drives through the binding.
 * Button clicks go to the view model, which answers with GameCardAction events that
 * handleScreenEvent turns into navigation. The player lives between onViewCreated and
 * onDestroyView and is null outside that span, so every player call is null-safe.
 */
package games.my.cloud.feature_game_open.game_card

import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import config.BuildConfig as BuildFlags
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.dpToPx
import games.my.cloud.base.extentions.hide
import games.my.cloud.base.extentions.openUrl
import games.my.cloud.base.extentions.setFocusAnimation
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.base.extentions.show
import games.my.cloud.base.extentions.showError
import games.my.cloud.feature_game_open.adapters.GameLauncher
import games.my.cloud.feature_game_open.adapters.LauncherAdapter
import games.my.cloud.feature_game_open.adapters.TagAdapter
import games.my.cloud.feature_game_open.adapters.Tag as TagItem
import games.my.cloud.feature_game_open.databinding.FragmentGameCardBinding
import games.my.cloud.repositories.games.RepoGameFull
import games.my.cloud.tv.R
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class GameCardFragment : GameCardBaseFragment<GameCardAction>() {

    companion object {
        private const val SHOULD_PLAY = "SHOULD_PLAY"
        private const val GAME_ID = "gameId"

        private const val CATEGORY_SEARCH_STRING = "searchString"
        private const val DISCONNECTED_GAME_NAME = "gameName"

        private const val TARIFF_PICKER_SUCCESS = "TARIFF_PICKER_SUCCESS"

        private const val POPUP_TITLE = "POPUP_TITLE"
        private const val POPUP_SUBTITLE = "POPUP_SUBTITLE"

        private const val SHOW_CALL_TO_ACTION = "showCallToAction"
    }

    private val viewModelLazy: GameCardViewModel by viewModels()
    /**
     * Read once from the fragment arguments; requireArguments throws if the fragment was created
     * without a bundle, and getInt yields 0 when the key is absent.
     */
    private val gameIdLazy by lazy { requireArguments().getInt(GAME_ID) }
    private val tagAdapterLazy: TagAdapter by lazy {
        TagAdapter(
            viewModelLazy::onCategoryClicked
        )
    }
    private val launcherAdapterLazy: LauncherAdapter by lazy {
        LauncherAdapter(
            viewModelLazy::onLauncherClicked
        )
    }

    /**
     * Set in onViewCreated and cleared in onDestroyView; setGameInfo and the click handlers only
     * touch it through ?. so they do nothing while it is null.
     */
    var player: SimpleExoPlayer? = null
    /**
     * One listener instance is added in setGameInfo and removed in onDestroyView, so both calls
     * must use this same object.
     */
    private val playerListener = PlaybackListener(this)

    @Inject
    lateinit var navigation: VmNavigation

    /**
     * The last launcher id received from navigation events; it lets the same id arrive repeatedly
     * without starting play more than once.
     */
    private var lastSelection: Int? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentGameCardBinding
        get() = FragmentGameCardBinding::inflate

    public override val viewModel: GameCardViewModel get() = viewModelLazy

    /** The last load error the card shows; a retry clears it. */
    var lastError: Throwable? = null

    /**
     * Turns each view-model action into one step: an error toast, a reload, or a navigation call
     * with the arguments that destination reads.
     */
    override fun handleScreenEvent(screenEvent: GameCardAction) {
        when (screenEvent) {
            is GameCardAction.Error -> {
                showError(screenEvent.throwable, viewModelLazy)
            }
            is GameCardAction.Init -> {
                viewModelLazy.loadGameData(screenEvent.gameId)
            }
            GameCardAction.Open -> {
                // The pending arguments ask for auto-play of this game with SHOULD_PLAY true;
                // setLaunchers reads that flag from this fragment's own arguments.
                navigation.setPendingArguments(bundleOf(GAME_ID to gameIdLazy, SHOULD_PLAY to true))
                navigation.navigate(R.id.action_global_AuthFragment)
            }
            GameCardAction.Back -> navigation.navigate(
                R.id.action_gameCardFragment_to_tariffPickerFragment,
                bundleOf(SHOW_CALL_TO_ACTION to true)
            )
            is GameCardAction.NeedQueue -> navigation.navigate(
                R.id.action_global_gameQueueFragment,
                bundleOf(GAME_ID to screenEvent.launcherId)
            )
            is GameCardAction.OpenUrl -> requireContext().openUrl(screenEvent.url)
            is GameCardAction.MailOnly -> navigation.navigate(
                R.id.action_gameCardFragment_to_onlyMailFragment,
                bundleOf(DISCONNECTED_GAME_NAME to screenEvent.gameName)
            )
            GameCardAction.Dismiss -> navigation.navigate(R.id.action_gameCardFragment_to_overlimitsFragment)
            GameCardAction.Refresh -> navigation.navigate(
                R.id.action_gameCardFragment_to_gameLaunchersFragmentLocal,
                bundleOf(GAME_ID to gameIdLazy)
            )
            is GameCardAction.OpenCategory -> navigation.navigate(
                R.id.action_gameCardFragment_to_filterFragment,
                bundleOf(CATEGORY_SEARCH_STRING to screenEvent.searchString)
            )
            is GameCardAction.AskReward -> navigation.navigate(
                R.id.action_gameCardFragment_to_rewardAskFragment,
                bundleOf(GAME_ID to screenEvent.launcherId)
            )

            GameCardAction.Retry -> navigation.navigate(R.id.action_gameCardFragment_to_popUpFragment)
            is GameCardAction.QueueErrorPopup -> navigation.navigate(
                R.id.action_gameCardFragment_to_popUpFragment,
                bundleOf(
                    POPUP_TITLE to screenEvent.title.ifEmpty { getString(R.string.game_popup_title) },
                    POPUP_SUBTITLE to screenEvent.subtitle
                )
            )
        }
    }

    /**
     * Tells the view model the screen was seen before leaving, so the mark is made before the back
     * stack changes.
     */
    private fun markOpenedAndGoBack() {
        viewModelLazy.markScreenOpened()
        navigation.navigateUp()
    }

    // Hides the preview images while the trailer video is shown
    private fun setPreviewHidden(hidden: Boolean) {
        with(binding) {
            bgPreviewLinear.setVisible(!hidden)
            bgPreviewRadial.setVisible(!hidden)
            preview.setVisible(!hidden)
        }
    }

    /**
     * A null value is skipped, so the card keeps whatever it showed before.
     */
    private fun setGameInfo(info: RepoGameFull?) {
        if (info == null) return
        with(binding) {
            val videoUrl = info.videoUrl
            // With a URL the trailer is loaded into the existing player but not started, since the
            // player was built with playWhenReady false; without one the video controls are
            // removed and the video view keeps its space as INVISIBLE.
            if (!videoUrl.isNullOrEmpty()) {
                player?.let { player ->
                    val mediaSource = ProgressiveMediaSource.Factory(DefaultDataSourceFactory(requireContext()))
                        .createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)))
                    player.setMediaSource(mediaSource)
                    player.prepare()
                    player.addListener(playerListener)
                }
            } else {
                videoPlay.visibility = View.GONE
                videoClicker.visibility = View.GONE
                video.visibility = View.INVISIBLE
            }

            gameTitle.text = info.title
            gameDescription.text = Html.fromHtml(info.description, Html.FROM_HTML_MODE_LEGACY)
            gamepadAvailableIcon.setVisible(info.gamepadSupported)

            val genres = info.genres
            // Only on TV: genres are split on ", " and kept only if listed in supported_genres, so
            // "Action, Puzzle" gives two tags only when both names are in that array.
            if (BuildFlags.IS_TV && !genres.isBlank()) {
                val tags = genres.split(", ")
                    .filter { resources.getStringArray(R.array.supported_genres).contains(it) }
                    .map { TagItem(it) }
                tagAdapterLazy.submitList(tags)
            }

            val singleLineParams = getString(
                R.string.game_card_params_format_single_line,
                genres,
                info.developer,
                info.ageRating
            )
            // On TV a non-blank age rating gets " | " before the supports text, a blank rating
            // gets the supports text alone, and other builds add nothing.
            val singleLineSuffix = if (BuildFlags.IS_TV && !info.ageRating.isBlank()) {
                " | " + getString(R.string.game_card_supports)
            } else if (BuildFlags.IS_TV) {
                getString(R.string.game_card_supports)
            } else {
                ""
            }
            gameParams.text = singleLineParams + singleLineSuffix
            // If the single-line format wraps, the text is rebuilt from the multi-line format with
            // the same suffix rule.
            if (gameParams.lineCount > 1) {
                val params = getString(R.string.game_card_params_format, genres, info.developer, info.ageRating)
                val suffix = if (BuildFlags.IS_TV && !info.ageRating.isBlank()) {
                    " | " + getString(R.string.game_card_supports)
                } else if (BuildFlags.IS_TV) {
                    getString(R.string.game_card_supports)
                } else {
                    ""
                }
                gameParams.text = params + suffix
            }

            Glide.with(preview.context).load(info.previewUrl).into(preview)

            // The maintenance label is absent in some layouts; under maintenance both play buttons
            // are disabled.
            gameMaintenance?.visibility = if (info.isUnderMaintenance) View.VISIBLE else View.GONE
            actionPlay.isEnabled = !info.isUnderMaintenance
            actionChangeLauncher.isEnabled = !info.isUnderMaintenance
        }
    }

    private fun setLaunchers(items: List<GameLauncher>) {
        // The SHOULD_PLAY argument is consumed once: it is reset to false before starting play, so
        // later launcher emissions do not start play again.
        if (items.isNotEmpty() && arguments?.getBoolean(SHOULD_PLAY, false) == true) {
            arguments?.putBoolean(SHOULD_PLAY, false)
            viewModelLazy.onPlayClicked(null)
        }
        if (items.isNotEmpty() && BuildFlags.IS_TV) {
            with(binding) {
                // With one launcher the play button names it; a name mapping to an empty string,
                // such as ".exe", falls back to the plain play text.
                if (items.size == 1) {
                    val launcherName = with(items.first().nameReadable) {
                        when (this) {
                            "\u0418\u0433\u0440\u043e\u0432\u043e\u0439 \u0426\u0435\u043d\u0442\u0440" ->
                                getString(R.string.launchers_game_center_case)
                            ".exe" -> ""
                            else -> this
                        }
                    }
                    actionPlay.text = if (launcherName.isNotEmpty()) {
                        getString(R.string.game_card_play_in, launcherName)
                    } else {
                        getString(R.string.game_card_play)
                    }
                } else {
                    // With several launchers they are listed, and the play button's click is
                    // replaced to launch the first one instead of calling onPlayClicked.
                    launcherAdapterLazy.submitList(items)
                    actionPlay.setOnClickListener {
                        viewModelLazy.onLauncherClicked(items.first())
                    }
                }
            }
        }
    }

    private fun observeData() {
        // launchWhenStarted waits for the STARTED state, so these collectors first run after
        // onViewCreated has built the player and setGameInfo can attach the trailer to it.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModelLazy.gameInfo.collect {
                setGameInfo(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModelLazy.launchers.collect {
                setLaunchers(it)
            }
        }

        // On tablets both buttons share the width: for example a 1920 px screen, a 40 px half
        // column and a 32 px margin give (1920 - 40 - 64) / 2 = 908 px, capped at 316 dp, which is
        // 632 px at a density of 2.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModelLazy.ableToChangeLauncher.collect { value ->
                if (resources.getBoolean(R.bool.isTablet)) {
                    val freeWidth = resources.displayMetrics.widthPixels -
                        resources.getDimension(R.dimen.margin_column_half)
                    val screenMargin = resources.getDimension(R.dimen.margin_view_screen)
                    val buttonWidth = minOf(316.dpToPx(), ((freeWidth - screenMargin * 2f) / 2f).toInt())
                    binding.actionPlay.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        width = buttonWidth
                    }
                    binding.actionChangeLauncher.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        width = buttonWidth
                    }
                }
                // The change-launcher button never shows on TV, whatever the flow emits.
                binding.actionChangeLauncher.setVisible(value && !BuildFlags.IS_TV)
            }
        }
    }

    /**
     * The listener is removed and the player released before the field is cleared and the view
     * goes, so no callback reaches a destroyed binding.
     */
    override fun onDestroyView() {
        player?.removeListener(playerListener)
        binding.video.player?.release()
        player = null
        super.onDestroyView()
    }

    /**
     * A playing trailer is paused when the screen stops; it is not resumed on start.
     */
    override fun onStop() {
        if (player?.isPlaying == true) {
            player?.setPlayWhenReady(false)
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading is requested before the collectors start, and the view model's flows deliver the
        // result once the view is started.
        viewModelLazy.loadGameData(gameIdLazy)
        observeData()

        val player = SimpleExoPlayer.Builder(requireContext()).build().apply {
            setPlayWhenReady(false)
            // Repeat mode 0 is REPEAT_MODE_OFF, so the trailer ends and onPlaybackStateChanged
            // rewinds it.
            setRepeatMode(0)
        }
        this.player = player
        binding.video.player = player

        with(binding) {
            videoClicker.setOnClickListener {
                // The click area toggles playback by flipping playWhenReady against the current
                // isPlaying state.
                this@GameCardFragment.player?.let { it.setPlayWhenReady(!it.isPlaying) }
            }

            navBack?.setOnClickListener {
                markOpenedAndGoBack()
            }

            actionPlay.setOnClickListener {
                viewModelLazy.onPlayClicked(null)
            }
            actionPlay.setOnFocusChangeListener { _, _ -> }
            actionPlay.setOnKeyListener { _, _, _ -> false }

            actionChangeLauncher.setOnClickListener {
                viewModelLazy.onChangeLauncherClicked()
            }

            // Only layouts that contain centerHrz size the video to half the physical screen
            // height, read from system resources.
            if (centerHrz != null) {
                video.updateLayoutParams {
                    height = Resources.getSystem().displayMetrics.heightPixels / 2
                }
            }

            videoPause.setOnClickListener {
                this@GameCardFragment.player?.setPlayWhenReady(false)
            }

            // Plays the trailer, with the buffering bar shown until it starts.
            videoPlay.setOnClickListener(com.vk.core.ui.bottomsheet.ModalBottomSheetClickHandler(this@GameCardFragment, 2))

            // Each navigation event is treated as a launcher id; a repeat of the last id is
            // ignored, while a new id, or any first event, starts play with it.
            navigation.observeEvents(viewLifecycleOwner) { event -> val eventId = event as Int?
                if (lastSelection == null || lastSelection != eventId) {
                    lastSelection = eventId
                    viewModelLazy.onPlayClicked(eventId)
                }
            }

            // A true result from the tariff picker restarts play with no launcher chosen; false
            // does nothing.
            navigation.observeResult<Boolean>(TARIFF_PICKER_SUCCESS).observe(viewLifecycleOwner) { success ->
                if (success) {
                    viewModelLazy.onPlayClicked(null)
                }
            }

            rvTags?.adapter = tagAdapterLazy
            rvLaunchers?.adapter = launcherAdapterLazy

            setFocusAnimation(
                binding.actionPlay,
                binding.actionChangeLauncher,
                binding.videoPlay,
                binding.videoPause,
                binding.videoClicker
            )

            // On TV focus is requested now and again 300 ms after start, so the play button holds
            // focus even if focus moves during the first layout.
            if (BuildFlags.IS_TV) {
                actionPlay.requestFocus()
                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    delay(300)
                    binding.actionPlay.requestFocus()
                }
            }
        }
    }

    /**
     * Holds the fragment to reach its binding and player; it only runs while attached to the
     * player, which onDestroyView detaches.
     */
    private class PlaybackListener(
        private val fragment: GameCardFragment
    ) : Player.Listener {

        /**
         * The play controls appear only once a frame is rendered, so a trailer that never loads
         * shows none.
         */
        override fun onRenderedFirstFrame() {
            with(fragment.binding) {
                videoClicker.show()
                videoPlay.show()
                videoPause.hide()
            }
        }

        /**
         * When playback starts the preview images and the buffering bar are hidden; stopping
         * leaves them as they are.
         */
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                fragment.setPreviewHidden(true)
            }
            if (isPlaying) {
                fragment.binding.bufferingBar.visibility = View.GONE
            }
        }

        override fun onPlaybackStateChanged(state: Int) {
            // At the end the preview returns and the player is rewound to 0 and paused, ready to
            // replay from the start.
            if (state == Player.STATE_ENDED) {
                fragment.setPreviewHidden(false)
                with(fragment) {
                    player?.seekTo(0L)
                    player?.setPlayWhenReady(false)
                }
            }
            with(fragment.binding) {
                // The buffering bar shows only while buffering with playWhenReady true, so loading
                // before the user presses play shows no bar.
                bufferingBar.setVisible(state == Player.STATE_BUFFERING && fragment.player?.getPlayWhenReady() == true)
            }
        }

        /**
         * On a playback error all video controls are hidden, leaving the preview image in place.
         */
        override fun onPlayerError(error: PlaybackException) {
            with(fragment.binding) {
                videoClicker.hide()
                videoPlay.hide()
                videoPause.hide()
            }
        }
    }
}
