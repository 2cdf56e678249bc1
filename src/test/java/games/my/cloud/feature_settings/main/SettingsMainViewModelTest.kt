/*
 * Builds SettingsMainViewModel from reflection proxies instead of real repositories. backend()
 * answers any method whose name is a key in answers with the mapped value, and anything else with
 * Unit. unreached() throws IllegalStateException on any call, marking collaborators that the
 * settings list must not touch. The test calls loadScreen, drains the main looper a fixed number
 * of times, and then checks the row ids and their order, the discount flag on the tariff row and
 * the user id flow.
 */
package games.my.cloud.feature_settings.main

import api.CloudApi
import app.notifications.NotificationSettings
import games.my.cloud.remotedata.data_set.ConnectVKRemoteDataSetImpl
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.offerwall.OfferwallTaskRepositoryImpl
import games.my.cloud.repositories.tariff.RepoTariff
import games.my.cloud.repositories.tariff.TariffRepository
import games.my.cloud.repositories.user.UserProfileInfo
import games.my.cloud.repositories.user.UserRepository
import games.my.cloud.repositories.user.UserSettings
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SettingsMainViewModelTest {

    /** The backend's answers for this user: offerwall switched on in their settings, one discounted plan. */
    private val answers = mapOf<String, Any>(
        "getUserProfile" to UserProfileInfo("7", null, "Ann", "Lee", "player1", "ann@mail.example", "f"),
        "getUserSettings" to UserSettings(isOfferwallEnabled = true),
        "getTariffs" to listOf(RepoTariff("games.my.cloud.premium", "Premium", "299", emptyList(), null, "-20%", null)),
    )

    /**
     * Lookup goes by method name alone, with arguments ignored: getTariffs always returns the
     * one-plan list with "-20%", whatever it is asked. Any unmapped method gets Unit.
     */
    private inline fun <reified T> backend(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> answers[method.name] ?: Unit } as T

    /** Parts the settings list never reaches. */
    private inline fun <reified T> unreached(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> throw IllegalStateException("not on the settings list's path: ${method.name}") } as T

    /**
     * The offerwall repository is the real class, but every collaborator it holds throws on use,
     * so any call into the network or auth from this path surfaces as an exception.
     */
    private val viewModel = SettingsMainViewModel(
        backend<UserRepository>(), backend<TariffRepository>(), unreached<NotificationSettings>(),
        RuntimeEnvironment.getApplication().resources,
        OfferwallTaskRepositoryImpl(unreached<CloudApi>(), unreached<AuthRepository>(), ConnectVKRemoteDataSetImpl(unreached()))
    )

    // With the offerwall on in the user's settings the list is rebuilt with it first; a discounted plan badges the tariff row.
    @Test
    fun theOfferwallRowLeadsWhenTheUsersSettingsEnableIt() {
        viewModel.loadScreen()
        // Five passes over the main looper, with no sleeping, run the work loadScreen posts and
        // the tasks those post in turn; unlike the other tests there is no time-based wait here.
        repeat(5) { ShadowLooper.idleMainLooper() }

        val items = viewModel.items.value!!
        // The full list is compared, so both its order and its length count: OFFERWALL first, then
        // the five fixed rows.
        assertEquals(listOf("OFFERWALL", "TARIFF", "PAYMENTS", "SESSIONS", "NOTIFICATIONS", "LOGOUT"), items.map { it.id })
        assertTrue(items.single { it.id == "TARIFF" }.showDiscount)
        // "player1" is the nickname in the stubbed getUserProfile answer, which the view model
        // publishes as the user id.
        assertEquals("player1", viewModel.userIdFlow.value)
    }
}
