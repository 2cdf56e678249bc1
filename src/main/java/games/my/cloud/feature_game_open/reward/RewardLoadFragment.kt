/*
 * Runs the rewarded-ad loading screen. When its view is created it asks the shared view model to
 * show an ad, and it maps each RewardEvent passed to handleEvents to a navigation action or an
 * IronSource call. The view model comes from activityViewModels, so the other reward fragments in
 * the same activity see the same instance and state.
 */
package games.my.cloud.feature_game_open.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.ironsource.mediationsdk.IronSource
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.feature_game_open.databinding.FragmentRewardLoadBinding
import games.my.cloud.tv.R
import javax.inject.Inject

@AndroidEntryPoint
class RewardLoadFragment : HiltRewardLoadBase<RewardEvent, RewardSharedViewModel>() {
    @Inject
    lateinit var navigation: VmNavigation

    public override val viewModel: RewardSharedViewModel by activityViewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentRewardLoadBinding
        get() = FragmentRewardLoadBinding::inflate

    override fun handleEvents(screenEvent: RewardEvent) {
        when (screenEvent) {
            is RewardEvent.ErrorEvent -> {
                // The null first argument means no specific throwable is passed along with the
                // view model.
                handleError(null, viewModel)
            }
            is RewardEvent.CloseEvent -> {
                navigation.navigate(R.id.action_rewardLoadFragment_to_rewardFailFragment)
            }
            is RewardEvent.RetryEvent -> {
                navigation.navigate(
                    R.id.action_rewardLoadFragment_to_rewardFailFragment,
                    Bundle().also { it.putString("error", "noAds") }
                )
            }
            is RewardEvent.ResumeEvent -> {
                navigation.navigate(R.id.action_rewardLoadFragment_to_rewardSuccessFragment)
            }
            is RewardEvent.LibraryEvent -> {
                IronSource.showRewardedVideo()
            }
            is RewardEvent.BackEvent -> {
                navigation.navigate(R.id.action_rewardLoadFragment_to_rewardNoAccessFragment)
            }
            is RewardEvent.DismissEvent -> {
                // This initialises IronSource for the rewarded-video unit using the fragment's
                // current host activity.
                IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.REWARDED_VIDEO)
            }
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so returning to this screen from the back stack
        // requests another ad.
        viewModel.showAd()
    }
}
