/*
 * Each test registers an answer for one API method on the shared StubServer, runs a request
 * through toObservable, and checks both the parameters the request sent and the object it read
 * from the answer. Before each test signIn points the server settings at this server and starts
 * the SDK with a fresh account's token; answer() records sent parameters, and ask() idles the main
 * looper until a result or error arrives or 10 seconds pass.
 */
package api.apps

import android.os.Looper
import com.vk.api.sdk.c_2
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.app.AppsGroupsContainer
import com.vk.superapp.api.dto.app.AutoBuyStatus
import com.vk.superapp.api.dto.app.WebGameLeaderboard
import com.vk.superapp.api.dto.group.WebGroup
import com.vk.superapp.api.core.startSdk
import com.vk.superapp.api.internal.ApiMethodRequest
import com.vk.superapp.api.internal.requests.app.AddActionSuggestion
import com.vk.superapp.api.internal.requests.app.ConfirmResult
import com.vk.superapp.api.internal.requests.app.SubscriptionConfirmResult
import games.my.cloud.ServerSettings
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.ApiMethods
import stub.server.StubServer
import superapp.api.dto.WebAppEmbeddedUrl

/**
 * Mini-app API requests sent to the stand-in API server: what each sends and how its answer is read. Same sandbox
 * as GetAppScopesTest (the API core builds one manager per process); the server's process-wide settings are put back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["api.apps"])
class AppsRequestsTest {
    @get:Rule
    val settings = ServerSettings()
    private val server get() = StubServer.shared()
    /**
     * A new map for each test instance; repeated calls within one test overwrite keys with the
     * latest values.
     */
    private val sent = mutableMapOf<String, String>()

    @Before
    fun signIn() {
        server.pointSettingsHere()
        val account = server.api.addAccount("apps-user", "pw", "Ann", "Lee")
        val token = server.api.issueToken(account)
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), token, null)))
    }

    /**
     * Registers a handler for method that copies every parameter into sent and returns the given
     * response.
     */
    private fun answer(method: String, response: Any) =
        server.api.method(method) { _, params -> sent.putAll(params); response }

    private fun <T> ask(request: ApiMethodRequest<T>): T? {
        var result: T? = null
        var error: Throwable? = null
        request.toObservable(null).subscribe({ result = it }, { error = it })
        val until = System.currentTimeMillis() + 10_000
        // A request that yields null looks the same as no answer, so the loop then waits the full
        // 10 seconds.
        while (result == null && error == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Any error fails the test here, so ask() returns null only on a timeout or a null result.
        assertEquals(null, error)
        return result
    }

    @Test
    fun allowedScopesKeepTheServersOrderSkipNonObjectsAndTakeTheLastAnswerOfAScope() {
        answer("apps.checkAllowedScopes", listOf(
            ApiMethods.map("scope", "friends", "allowed", true),
            "junk",
            ApiMethods.map("scope", "email", "allowed", false),
            ApiMethods.map("scope", "friends", "allowed", false)
        ))

        val scopes = ask(CheckAllowedScopesRequest(7L, "friends,email")) as Map<*, *>

        // The Long app id 7 is sent as "7", and the scope list as given.
        assertEquals("7", sent["app_id"])
        assertEquals("friends,email", sent["scopes"])
        // "junk" is not an object and is skipped; friends comes first as true, then false, so it
        // keeps its first position with the last value false, followed by email false.
        assertEquals(listOf("friends" to false, "email" to false), scopes.entries.map { it.key to it.value })
    }

    @Test
    fun subscriptionIsConfirmedOnlyWhenTheServerAnswersOne() {
        answer("orders.confirmSubscription", 1)
        assertEquals(SubscriptionConfirmResult.SUCCESS, ask(ConfirmSubscriptionRequest(12, 7L, "hash")))
        assertEquals(mapOf("order_id" to "12", "app_id" to "7", "confirm_hash" to "hash"),
            sent.filterKeys { it in setOf("order_id", "app_id", "confirm_hash") })

        // Only 1 confirms: the same request answered with 0 yields FAILURE.
        answer("orders.confirmSubscription", 0)
        assertEquals(SubscriptionConfirmResult.FAILURE, ask(ConfirmSubscriptionRequest(12, 7L, "hash")))
    }

    @Test
    fun actionSuggestionReadsTheActionAndTheCloseTime() {
        answer("apps.needToShowAction", ApiMethods.map("need_to_show_on_start", true,
            "need_to_show_on_close_time", 30, "type", "recommend", "type_recommendation_info", "Tell friends"))

        val suggestion = ask(NeedToShowAction(7L, null))

        assertEquals("7", sent["app_id"])
        // With a null url, no url parameter is sent at all.
        assertEquals(false, sent.containsKey("url"))
        // The full answer gives the first two arguments true, close time 30 as a Long, "recommend"
        // as RECOMMEND and the text.
        assertEquals(AddActionSuggestion(true, true, 30L, AddActionSuggestion.Action.RECOMMEND, "Tell friends"), suggestion)

        answer("apps.needToShowAction", ApiMethods.map("type", "unknown"))
        // An answer with only an unknown type falls back to false, false, 0, NONE and an empty
        // text.
        assertEquals(AddActionSuggestion(false, false, 0L, AddActionSuggestion.Action.NONE, ""), ask(NeedToShowAction(7L, "u")))
    }

    @Test
    fun leaderboardTakesPointsBeforeLevelBeforeScoreAndFindsEachPlayersProfile() {
        answer("apps.getLeaderboardByApp", ApiMethods.map(
            "items", listOf(
                ApiMethods.map("user_id", 1, "points", "12", "level", "3"),
                ApiMethods.map("user_id", 2, "level", "x"),
                ApiMethods.map("user_id", 3, "score", "40")
            ),
            "profiles", listOf(ApiMethods.map("id", 2, "first_name", "Bo", "last_name", "Ray"))
        ))

        @Suppress("UNCHECKED_CAST")
        val entries = ask(GetLeaderboardByAppRequest(1, 0, 7L)) as List<WebGameLeaderboard>

        // The first two arguments are sent as global "1" and user_result "0", the app id as "7".
        assertEquals(mapOf("global" to "1", "user_result" to "0", "app_id" to "7"),
            sent.filterKeys { it in setOf("global", "user_result", "app_id") })
        // User 1 sends both points and level and gets 12, so points win; user 3 has only score and
        // gets 40; user 2's level "x" is not a number, giving 0 with showPoints false. Only user 2
        // has a profile, so only it gets a name.
        assertEquals(listOf(Triple(12, true, null), Triple(0, false, "Bo Ray"), Triple(40, true, null)),
            entries.map { Triple(it.points, it.showPoints, it.user?.fullName) })
        assertEquals(listOf(1L, 2L, 3L), entries.map { it.userId.value })
    }

    @Test
    fun embeddedUrlIsAskedForTheOwnerAndMayComeWithoutAnOriginalUrl() {
        answer("apps.getEmbeddedUrl", ApiMethods.map("view_url", "https://view"))

        val url = ask(GetEmbeddedUrlRequest(7L, UserId(42L), "https://page", null))

        assertEquals("42", sent["owner_id"])
        assertEquals("https://page", sent["url"])
        // The answer has no original url, so the second field is null.
        assertEquals(WebAppEmbeddedUrl("https://view", null), url)
    }

    @Test
    fun groupsListKeepsTheInstallRulesAndAnUnknownCheckboxStateIsDisabled() {
        answer("apps.getGroupsList", ApiMethods.map("items", listOf(
            ApiMethods.map("group", ApiMethods.map("id", 5, "name", "Club", "photo_100", "p", "is_closed", 1),
                "can_install", true, "install_description", "Install", "send_push_checkbox_state", "checked"),
            ApiMethods.map("group", ApiMethods.map("id", 6), "can_install", false, "install_description", "",
                "send_push_checkbox_state", "odd")
        )))

        @Suppress("UNCHECKED_CAST")
        val groups = ask(GetGroupsListRequest(7)) as List<AppsGroupsContainer>

        assertEquals("7", sent["app_id"])
        // Group 6 has only an id, so its name and photo read as empty and is_closed as 0; the
        // unknown state "odd" becomes DISABLE, while "checked" becomes CHECKED.
        assertEquals(listOf(
            AppsGroupsContainer(WebGroup(5, "Club", "p", 1), true, "Install", AppsGroupsContainer.CheckboxState.CHECKED),
            AppsGroupsContainer(WebGroup(6, "", "", 0), false, "", AppsGroupsContainer.CheckboxState.DISABLE)
        ), groups)
    }

    @Test
    fun orderIsConfirmedOnlyWhenTheServerAnswersOneAndInAppPurchaseIsOfferedOnTheStoreBuild() {
        answer("orders.confirmOrder", 1)
        assertEquals(ConfirmResult.OK, ask(ConfirmOrderRequest(12, 7L, AutoBuyStatus.CHECKED, "hash")))
        // CHECKED is sent as "checked" and no_inapp as "0", next to the order, app and hash.
        assertEquals(mapOf("order_id" to "12", "app_id" to "7", "confirm_hash" to "hash", "auto_buy_checked" to "checked",
            "no_inapp" to "0"), sent.filterKeys { it in setOf("order_id", "app_id", "confirm_hash", "auto_buy_checked", "no_inapp") })

        // Any answer other than 1, here 2, gives FAILURE.
        answer("orders.confirmOrder", 2)
        assertEquals(ConfirmResult.FAILURE, ask(ConfirmOrderRequest(12, 7L, AutoBuyStatus.CHECKED, "hash")))
    }
}
