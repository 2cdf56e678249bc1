/*
 * Shows the reward-success screen. The view model emits RewardEvent values, and handleEvents turns
 * them into navigation, error handling or loader visibility. Input goes back the other way: play
 * goes through the view model, and library goes through ButtonClickListener.
 */
package games.my.cloud.feature_game_open.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.tv.R
import javax.inject.Inject
import nl.FragmentRewardSuccessBinding

class RewardSuccessFragment :
    HiltRewardSuccessBase<RewardEvent, FragmentRewardSuccessBinding, RewardSharedViewModel>() {

    /**
     * Scoped to the hosting activity, so any fragment of that activity requesting it the same way
     * gets this instance.
     */
    public override val viewModel: RewardSharedViewModel by activityViewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentRewardSuccessBinding
        get() = FragmentRewardSuccessBinding::inflate

    @Inject
    lateinit var navigation: VmNavigation

    /**
     * Events such as CloseEvent, ShowIntent or LibraryEvent fall to else and are ignored here.
     */
    override fun handleEvents(screenEvent: RewardEvent) = when (screenEvent) {
        is RewardEvent.Error -> handleError(screenEvent.throwable, viewModel)
        is RewardEvent.PlayGame -> navigation.navigateDefault(
            R.id.action_rewardSuccessFragment_to_gameQueueFragment,
            bundleOf(GAME_ID_KEY to screenEvent.gameId)
        )

        is RewardEvent.ShowProgressEvent -> {
            binding.loader.visibility = View.VISIBLE
            binding.loaderBg.visibility = View.VISIBLE
        }
        is RewardEvent.HideProgressEvent -> {
            binding.loader.visibility = View.GONE
            binding.loaderBg.visibility = View.GONE
        }
        is RewardEvent.ShowFailEvent -> {
            navigation.navigateDefault(R.id.action_rewardSuccessFragment_to_rewardFailFragment)
        }
        else -> Unit
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The listeners are set inside also, after super.onCreateView has built the view from
        // bindingInflater, so binding is read only once that call returns.
        return super.onCreateView(inflater, container, savedInstanceState).also {
            binding.actionPlay.setOnClickListener { _ ->
                viewModel.onPlayClick()
            }

            binding.actionLibrary.setOnClickListener(ButtonClickListener(this, 0))
        }
    }

}

/**
 * Bundle key for the game id sent with the PlayGame navigation.
 */
private const val GAME_ID_KEY = "gameId"
