/*
 * Shows the no-access screen with the same activity-scoped RewardSharedViewModel as the other
 * reward fragments. It reacts only to ErrorEvent, and its library button navigates to the games
 * library through a generated directions object.
 */
package games.my.cloud.feature_game_open.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.feature_game_open.databinding.FragmentRewardNoAccessBinding
import javax.inject.Inject

@AndroidEntryPoint
class RewardNoAccessFragment :
    HiltRewardNoAccessBase<RewardEvent, RewardSharedViewModel>() {
    @Inject
    lateinit var navigation: VmNavigation

    public override val viewModel: RewardSharedViewModel by activityViewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentRewardNoAccessBinding
        get() = FragmentRewardNoAccessBinding::inflate

    override fun handleEvents(screenEvent: RewardEvent) {
        // All other events from the shared view model are ignored here, including the ones
        // RewardLoadFragment navigates on.
        when (screenEvent) {
            is RewardEvent.ErrorEvent -> {
                handleError(null, viewModel)
            }
            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is read only after the base onCreateView has run, and the !! throws if it is
        // still null. The view the base returns is passed back unchanged.
        val tempContainer = super.onCreateView(inflater, container, savedInstanceState)

        with(binding!!) {
            actionLibrary.setOnClickListener {
                RewardNoAccessFragmentDirections.actionRewardNoAccessFragmentToGamesLibFragment()
                    .also { navigation.navigate(it) }
            }
        }

        return tempContainer
    }
}
