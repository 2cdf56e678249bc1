/*
 * Asks the user to watch a rewarded ad before a game starts, sharing one activity-scoped
 * RewardSharedViewModel with the other reward screens. onCreateView wires the buttons and passes
 * the "gameId" argument to the view model before onResume can call playGame, so the id is set
 * first. The view model's RewardEvent values come back through handleScreenEvent, which toggles
 * the loader or opens the game queue.
 */
package games.my.cloud.feature_game_open.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.base.UiEvent
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.feature_game_open.databinding.FragmentRewardAskBinding
import games.my.cloud.tv.R
import javax.inject.Inject

@AndroidEntryPoint
class RewardAskFragment : HiltRewardAskBase() {

    companion object {
        const val requestCode = 0
    }

    @Inject
    lateinit var navigation: VmNavigation

    public override val viewModel by activityViewModels<RewardSharedViewModel>()

    override val bindingInflater =
        FragmentRewardAskBinding::inflate


    override fun handleScreenEvent(screenEvent: UiEvent) {
        // Every event reaching this screen must be a RewardEvent; any other UiEvent fails the cast
        // with a ClassCastException.
        when (val event = screenEvent as RewardEvent) {
            is RewardEvent.ErrorEvent -> handleError(null, viewModel)
            is RewardEvent.PlayGameEvent -> navigation.navigate(
                R.id.action_rewardAskFragment_to_gameQueueFragment,
                bundleOf("gameId" to event.gameId)
            )

            is RewardEvent.ShowProgressEvent -> {
                binding.loader.isVisible = true
                binding.loaderBg.isVisible = true
            }

            is RewardEvent.HideProgressEvent -> {
                binding.loader.isVisible = false
                binding.loaderBg.isVisible = false
            }

            else -> Unit
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            binding.actionWatch.setOnClickListener {
                viewModel.playGame()
            }
            binding.actionPlan.setOnClickListener {
                navigation.navigateUp(this.id)
            }
            // Bundle.getInt returns 0 when the key is absent, so arguments without "gameId" still
            // call setGameId(0); only a null arguments bundle skips the call.
            arguments?.getInt("gameId")?.let {
                viewModel.setGameId(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resuming starts playGame automatically only while the view model is not initialized, and
        // that flag lives in the activity-scoped view model, so it outlasts this fragment's view.
        if (!viewModel.initialized) {
            viewModel.playGame()
        }
    }
}
