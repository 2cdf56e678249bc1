package api.apps

import com.vk.superapp.api.core.startSdk
import android.app.Application
import android.os.Looper
import app.vkapi.VkApiManagerProvider
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.c_2
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.core.SuperappConfig
import games.my.cloud.ServerSettings
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.ApiMethods

/**
 * A mini app's scope list is asked for by type and read into name -> title. The API core builds one manager per
 * process, so this test runs in a sandbox of its own (instrumentedPackages), apart from the core's own test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["api.apps"])
class GetAppScopesTest {
    // The stand-in server of this sandbox points the process-wide settings at itself; they are put back after.
    @get:Rule
    val settings = ServerSettings()

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun scopesWithoutNameAndTitleAreDroppedAndTheLastTitleOfANameWins() {
        askScopes()
    }

    private fun askScopes() {
        val server = settings.server
        val account = server.api.addAccount("scopes-user", "pw", "Ann", "Lee")
        val token = server.api.issueToken(account)
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), token, null)))
        var askedType: String? = null
        server.api.method("apps.getScopes") { _, params ->
            askedType = params["type"]
            ApiMethods.map("count", 4, "items", listOf(
                ApiMethods.map("name", "friends", "title", "Friends"),
                ApiMethods.map("name", "", "title", ""),
                ApiMethods.map("name", "email", "title", "Email"),
                ApiMethods.map("name", "friends", "title", "Your friends")
            ))
        }

        var answer: Map<String, String>? = null
        var error: Throwable? = null
        GetAppScopes("group").toObservable(null).subscribe({ answer = it }, { error = it })
        val until = System.currentTimeMillis() + 10_000
        while (answer == null && error == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(null, error)
        assertEquals("group", askedType)
        assertEquals(mapOf("friends" to "Your friends", "email" to "Email"), answer)
    }
}
