/*
 * Feeds the ad SDK's callbacks to RewardSharedViewModel's nested RewardVideoListener by hand and
 * checks what reaches the view model. Availability changes set rewardAvailable, a reward emits
 * ResumeEvent, and a show failure emits CloseEvent. The main looper is idled after each group of
 * callbacks so that posted updates land before the asserts.
 */
package games.my.cloud.feature_game_open.reward

import games.my.cloud.remotedata.data_set.CheckEventRemoteDataSet
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.reward.CheckEventRepoImpl
import games.my.cloud.repositories.user.UserRepository
import games.my.cloud.unused
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RewardSharedViewModelTest {

    private val viewModel = RewardSharedViewModel(
        CheckEventRepoImpl(CheckEventRemoteDataSet(unused<api.CloudApi>()), unused<AuthRepository>()), unused<UserRepository>()
    )

    // The listener RootActivity registers with the ad SDK drives the reward screens.
    @Test
    fun adCallbacksReachTheRewardScreens() {
        val seen = mutableListOf<RewardEvent>()
        viewModel.events.observeForever { seen += it }
        val listener = RewardSharedViewModel.RewardVideoListener(viewModel)

        listener.onRewardedVideoAvailabilityChanged(true)
        ShadowLooper.idleMainLooper()
        assertTrue(viewModel.rewardAvailable.value)

        listener.onRewardedVideoAdRewarded(null)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<RewardEvent>(RewardEvent.ResumeEvent), seen)

        // Only seen.last() is checked here, so other events from these two calls are allowed as
        // long as CloseEvent comes last.
        listener.onRewardedVideoAdShowFailed(null)
        listener.onRewardedVideoAvailabilityChanged(false)
        ShadowLooper.idleMainLooper()
        assertEquals(RewardEvent.CloseEvent, seen.last())
        assertFalse(viewModel.rewardAvailable.value)
    }
}
