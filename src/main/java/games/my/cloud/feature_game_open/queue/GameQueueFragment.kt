/*
 * Shows a game's waiting-queue screen and moves the player from the queue into the game. The game
 * id comes from the fragment arguments and is used to observe the queue, start the game and feed
 * background work. QueueState events from the view model decide the next step: navigate up,
 * re-observe, launch the cloud player, or hand tracking to WorkManager as a unique chain of a
 * queue worker followed by a ready worker. The fragment watches that chain's output to update the
 * position, start the game on "ALLOWED" or resume observing on "CANCELLED", and cancels all app
 * work at several points so a stale chain does not keep running.
 */
package games.my.cloud.feature_game_open.queue

import android.app.NotificationManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.transition.TransitionManager
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import games.my.cloud.feature_player.PlayKeyCloudActivity
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import com.google.firebase.Firebase
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.extentions.hide
import games.my.cloud.base.extentions.show
import games.my.cloud.feature_game_open.databinding.FragmentQueueBinding
import games.my.cloud.tv.R
import games.my.mrgs.my.tracker.MRGSMyTracker
import javax.inject.Inject
import timber.log.Timber

class GameQueueFragment : HiltGameQueueBase<FragmentQueueBinding>() {

    @Inject
    lateinit var navigation: VmNavigation

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentQueueBinding =
        FragmentQueueBinding::inflate

    /**
     * requireArguments throws if the fragment has no arguments, and getInt returns 0 if the key is
     * absent, so callers must always supply ARG_GAME_ID.
     */
    private val gameId: Int by lazy { requireArguments().getInt(ARG_GAME_ID) }

    public override val viewModel: GameQueueViewModel by viewModels()

    override fun handleEvents(screenEvent: QueueState) {
        when (screenEvent) {
            is QueueState.Error -> handleError(screenEvent.throwable, viewModel)
            // Idle closes the screen; Loading instead restarts queue observation for the same
            // game.
            QueueState.Idle -> navigation.navigateUp()
            QueueState.Loading -> viewModel.startObserveQueue(gameId)
            is QueueState.Launch -> {
                Firebase.analytics.logEvent("Game_Session") {
                    param("item_id", gameId.toString())
                }
                MRGSMyTracker.getInstance().trackEvent("Game_Session", mapOf("game_id" to gameId.toString()))
                // Writing into the arguments bundle, rather than a field, keeps the flag with the
                // fragment's saved state, so the next onResume after the player activity returns
                // navigates up.
                arguments?.putBoolean(ARG_BACK_ON_RESUME, true)
                PlayKeyCloudActivity.start(requireContext(), screenEvent.url, true)
            }

            // The queue is followed in the background from here, and the observer at the end of
            // onViewCreated reads the results.
            QueueState.Dismissed -> {
                // start workManager to track game position
                Timber.d("start workManager to track queue")
                val data = workDataOf(
                    ARG_GAME_ID to gameId
                )
                val myWorkRequest = OneTimeWorkRequestBuilder<GameQueueWorker>()
                    .setInputData(data)
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .build()

                val gameSetupRequest = OneTimeWorkRequestBuilder<GameReadyWorker>()
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .build()

                // REPLACE means a repeated dismissal cancels any chain already running under this
                // name and starts a fresh one. GameReadyWorker runs only after the queue worker
                // succeeds.
                WorkManager.getInstance(requireContext().applicationContext)
                    .beginUniqueWork(
                        "QUEUE_GAME_WORK_NAME",
                        ExistingWorkPolicy.REPLACE,
                        myWorkRequest
                    )
                    .then(gameSetupRequest)
                    .enqueue()
            }

            QueueState.Finished -> {
                Timber.d("start game init by repeat event")
                // The game id is passed on; the shown code does not check the queue before this
                // call.
                viewModel.startGameMaybe(gameId)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The default of false keeps the first resume from navigating; only a resume after a
        // launch leaves the screen.
        if (arguments?.getBoolean(ARG_BACK_ON_RESUME, false) == true) {
            navigation.navigateUp()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back button stops all background tracking before asking the view model for a token.
        binding.navBack.setOnClickListener {
            WorkManager.getInstance(requireContext().applicationContext).cancelAllWork()
            viewModel.launchCatching { viewModel.getToken(gameId) }
        }

        // Any chain left from an earlier dismissal is cancelled, because the screen now observes
        // the queue itself.
        WorkManager.getInstance(requireContext().applicationContext).cancelAllWork()

        viewModel.checkUser()

        viewModel.startObserveQueue(gameId)

        Glide.with(requireContext())
            .load(R.drawable.anim_hole_init)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide handle the failure in its usual way.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Only a GIF gets the single loop and the callbacks; any other drawable is
                    // simply shown.
                    if (resource is GifDrawable) {
                        resource.setLoopCount(1)

                        resource.registerAnimationCallback(
                            object : Animatable2Compat.AnimationCallback() {
                                override fun onAnimationEnd(drawable: Drawable) {
                                    // When the single loop ends, all background work is cancelled.
                                    WorkManager.getInstance(requireContext().applicationContext)
                                        .cancelAllWork()
                                    // Removed after this round of callbacks: Glide walks its list by index.
                                    binding.hole.post { resource.unregisterAnimationCallback(this) }
                                }
                            })
                        // Glide's GIF reports only a loop's end; the hole starts playing as this returns.
                        val holeListener = HoleAnimationListener(this@GameQueueFragment)
                        resource.registerAnimationCallback(holeListener)
                        holeListener.onAnimationStart(resource)
                    }
                    // Returning false lets Glide put the drawable into the hole view itself.
                    return false
                }
            })
            .into(binding.hole)

        viewModel.position.observe(viewLifecycleOwner) { position ->
            binding.placeValue.text = position.toString()
        }

        viewModel.checkResult.observe(viewLifecycleOwner) { result ->

            if (result) {
                // True selects the paid description and false the free one.
                binding.description.setText(R.string.game_queue_description_paid)
            } else {
                binding.description.setText(R.string.game_queue_description_free)
            }
        }

        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                // Dismiss swaps the content for the hole animation; Navigate brings the content
                // back with an animated transition. Null is ignored.
                QueueEffect.Dismiss -> {
                    binding.hole.show()
                    binding.contentGroup.hide()
                }

                is QueueEffect.Navigate -> {
                    TransitionManager.beginDelayedTransition(binding.root, null)
                    binding.hole.hide()
                    binding.contentGroup.show()
                }

                null -> {}
            }
        }

        WorkManager.getInstance(requireContext().applicationContext)
            .getWorkInfosForUniqueWorkLiveData("QUEUE_GAME_WORK_NAME")
            .observe(viewLifecycleOwner) { workInfo ->
                if (workInfo.isNullOrEmpty()) {
                    return@observe
                }

                // WorkManager tags each request with its worker's class name, which picks out the
                // queue worker from the two-step chain.
                val paused = workInfo.firstOrNull { pausedWorkInfo ->
                    pausedWorkInfo.tags.contains(GameQueueWorker::class.qualifiedName)
                }
                val queueNumber = paused?.outputData?.getInt("Queue", -1)
                val status = paused?.outputData?.getString("QueueState")
                // An output without "Queue" gives -1, so the shown position is kept. For example,
                // an output of 5 shows "5".
                if (queueNumber != null && queueNumber != -1) {
                    binding.placeValue.text = queueNumber.toString()
                }
                // On "ALLOWED", the fragment cancels all work and notification id 2, then starts
                // the game. The same status can arrive again while the work info stays unchanged.
                if (status != null && status == "ALLOWED") {
                    WorkManager.getInstance(requireContext().applicationContext)
                        .cancelAllWork()

                    val notificationManager =
                        requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.cancel(2)
                    Timber.d("start game init by workManager")
                    viewModel.startGameMaybe(gameId)
                }
                // On "CANCELLED", the fragment goes back to observing the queue directly.
                if (status != null && status == "CANCELLED") {
                    // restart observing the queue
                    viewModel.startObserveQueue(gameId)
                }
                val works = workInfo.firstOrNull { pausedWorkInfo ->
                    pausedWorkInfo.tags.contains(GameReadyWorker::class.qualifiedName)
                }
                // Leaving needs both the ready worker in the CANCELLED state and the repository
                // reporting that the user cancelled; a cancellation from cancelAllWork alone does
                // not close the screen.
                val userStopEnqueue =
                    works?.state == WorkInfo.State.CANCELLED && viewModel.gamesRepository.isQueueCancelledByUser()

                if (userStopEnqueue) {
                    navigation.navigateUp()
                }
            }
    }

    companion object {
        /**
         * The same key names the game id in the fragment arguments and in the worker input data.
         */
        const val ARG_GAME_ID = "gameId"
        const val ARG_BACK_ON_RESUME = "backOnResume"
    }
}
