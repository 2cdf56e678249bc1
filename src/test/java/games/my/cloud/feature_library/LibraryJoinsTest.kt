package games.my.cloud.feature_library

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.room.Room
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.notifications.NotificationSettings
import app.prefs.QueuePrefs
import app.prefs.ReviewPrefs
import games.my.cloud.ThisApp
import games.my.cloud.answering
import games.my.cloud.fakeAuth
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.featureroot.waitPastSplash
import games.my.cloud.idleUntil
import games.my.cloud.localdata.db.CloudDatabase
import games.my.cloud.repositories.broadcast.BroadcastRepository
import games.my.cloud.repositories.games.GamesRepositoryImpl
import games.my.cloud.repositories.intents.CloudAuthApi
import games.my.cloud.repositories.payments.PaymentsApi
import games.my.cloud.repositories.tariff.TariffRepository
import games.my.cloud.repositories.user.ServerLoad
import games.my.cloud.repositories.user.UserRepository
import games.my.cloud.tv.R
import games.my.cloud.unused
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import review.ReviewController
import stub.server.CloudBackend
import stub.server.StubServer

/** What the library screen starts, observes and hands on, as the program joins it: root activity, library, view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LibraryJoinsTest {

    private val backend = CloudBackend.registerOn(StubServer.shared())

    /** Starts the program as a guest and pages through the onboarding to the library. */
    private fun start(): ActivityController<RootActivity> {
        backend.games.clear()
        backend.addGame(1, "Seven Seas")
        val controller = Robolectric.buildActivity(RootActivity::class.java).setup()
        val activity = controller.get()
        waitPastSplash(activity)
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        idleUntil { navigation.currentDestination?.id == R.id.onboardingFragment }
        var taps = 0
        while (navigation.currentDestination?.id == R.id.onboardingFragment && taps++ < 10) {
            activity.findViewById<View>(R.id.actionNext).performClick()
            ShadowLooper.idleMainLooper()
        }
        idleUntil { navigation.currentDestination?.id == R.id.libraryFragment }
        assertEquals(R.id.libraryFragment, navigation.currentDestination?.id)
        return controller
    }

    private fun library(activity: RootActivity) = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        .childFragmentManager.fragments.filterIsInstance<LibraryFragment>().single()

    // A link that opens a game reaches the open library, which opens the game's card.
    @Test
    fun aLinkToAGameOpensItsCardFromTheLibrary() {
        val controller = start()
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("cloudgames://openGame?gameId=1")))
        val navigation = Navigation.findNavController(controller.get(), R.id.navHostFragment)
        idleUntil { navigation.currentDestination?.id == R.id.gameCardFragment }
        assertEquals(R.id.gameCardFragment, navigation.currentDestination?.id)
        assertEquals(1, navigation.currentBackStackEntry?.arguments?.getInt("gameId"))
    }

    // A game launch left pending (as a game card leaves it) needs an account: the library's check fails for a guest,
    // and the view model's error handler sends the guest to sign in.
    @Test
    fun aPendingGameLaunchSendsAGuestToSignIn() {
        val activity = start().get()
        // The sign-in screen, without the SDK's page in this test, goes back at once: its visit is what is seen.
        val visited = mutableListOf<Int>()
        Navigation.findNavController(activity, R.id.navHostFragment)
            .addOnDestinationChangedListener { _, destination, _ -> visited.add(destination.id) }
        library(activity).viewModel.intentRepository.setLaunchedGame(1)
        idleUntil { R.id.authFragment in visited }
        assertTrue(R.id.authFragment in visited)
    }

    // The header follows the view model: a guest has no user id, no server load and no load running; once they
    // come, the views show them.
    @Test
    fun theHeaderShowsTheUserIdTheServerLoadAndTheLoading() {
        val library = library(start().get())
        idleUntil { library.viewModel.serverLoadData.value != ServerLoad.LOADING }
        val binding = library.binding
        val loading = listOf(binding.loadingView!!, binding.progressIndicator!!, binding.loadingText!!)
        val header = listOf(binding.titleText!!, binding.serverLoadIcon!!) + loading
        assertTrue(header.none { it.visibility == View.VISIBLE })

        library.viewModel.mutableTitle.value = "ID 7"
        library.viewModel.mutableServerLoad.value = ServerLoad.HIGH
        library.viewModel.mutableIsLoading.value = true
        assertEquals("ID 7", binding.titleText!!.text.toString())
        assertTrue(header.all { it.visibility == View.VISIBLE })
    }

    // A pull reloads the server load; once it is back the spinner stops.
    @Test
    fun aPullStopsItsSpinnerOnceTheReloadIsBack() {
        val library = library(start().get())
        idleUntil { library.viewModel.serverLoadData.value != ServerLoad.LOADING }
        val swipe = library.binding.swipeRefresh
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        swipe.isRefreshing = true
        (pull.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idleUntil { !swipe.isRefreshing }
        assertFalse(swipe.isRefreshing)
    }

    // The rewarded-ad SDK is set up (the fragment's SearchEvent) for a signed-in user who must pay, not for one who
    // need not.
    @Test
    fun theLibrarySetsUpRewardedAdsForAUserWhoMustPay() {
        assertTrue(LibraryEvent.SearchEvent in screenEventsOfLoad(paymentRequired = true))
        assertFalse(LibraryEvent.SearchEvent in screenEventsOfLoad(paymentRequired = false))
    }

    private fun screenEventsOfLoad(paymentRequired: Boolean): List<LibraryEvent> {
        val app = RuntimeEnvironment.getApplication()
        val db = Room.inMemoryDatabaseBuilder(app, CloudDatabase::class.java).build()
        val auth = fakeAuth("token")
        val viewModel = LibraryViewModel(
            GamesRepositoryImpl(CloudApiFactory.createCloudApi(OkHttpClient()), db.gamesDao(), auth, QueuePrefs(app)),
            answering<UserRepository> {
                when (it) {
                    "getUserId" -> "u1"
                    "isPaymentRequired" -> paymentRequired
                    else -> throw IllegalStateException("not expected: $it")
                }
            },
            auth,
            unused<TariffRepository>(),
            unused<BroadcastRepository>(),
            ReviewController(ReviewPrefs(app)),
            answering<CloudAuthApi> { if (it == "observeAuthState") MutableStateFlow(null) else throw IllegalStateException("not expected: $it") },
            unused<NotificationSettings>(),
            app.resources,
            unused<PaymentsApi>(),
        )
        val events = mutableListOf<LibraryEvent>()
        viewModel.events.observeForever(Observer { events.add(it) })
        viewModel.loadScreen()
        idleUntil { viewModel.categories.value != null }
        db.close()
        return events
    }
}
