package games.my.cloud.featureroot

import androidx.lifecycle.ViewModelProvider
import com.ironsource.mediationsdk.IronSource
import games.my.cloud.ThisApp
import games.my.cloud.feature_game_open.reward.RewardEvent
import games.my.cloud.feature_game_open.reward.RewardSharedViewModel
import games.my.cloud.idleUntil
import games.my.cloud.startAtLibrary
import games.my.mrgs.MRGSDevice
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** What the root activity sets up with the rewarded-ad SDK as it starts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RootAdsSetupTest {

    // The ad SDK is given this device's id for the ad server's reward callbacks, and its callbacks reach the app's
    // shared reward model (a show that fails closes the reward screens).
    @Test
    fun theAdSdkGetsTheDeviceIdAndReportsToTheRewardModel() {
        IronSource.setRewardedVideoServerParameters(emptyMap())
        IronSource.setRewardedVideoListener(null)
        val (activity, _) = startAtLibrary()
        var udid: String? = null
        MRGSDevice.getInstance().getOpenUDID { udid = it }
        idleUntil { udid != null && IronSource.getRewardedVideoServerParameters()["openudid"] == udid }
        assertEquals(udid, IronSource.getRewardedVideoServerParameters()["openudid"])

        val seen = mutableListOf<RewardEvent>()
        ViewModelProvider(activity)[RewardSharedViewModel::class.java].events.observeForever { seen += it }
        IronSource.showRewardedVideo()
        idleUntil { seen.isNotEmpty() }

        assertEquals(listOf<RewardEvent>(RewardEvent.CloseEvent), seen)
    }
}
