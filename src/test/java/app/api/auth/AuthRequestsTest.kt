package app.api.auth

import com.vk.superapp.api.core.startSdk
import android.app.Application
import android.os.Looper
import app.vkapi.VkApiManagerProvider
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.c_2
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.auth.VkAuthAppScope
import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse
import com.vk.superapp.api.internal.ApiMethodRequest
import com.vk.superapp.core.SuperappConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.ApiMethods
import stub.server.StubServer

/**
 * The auth.* requests of the e-mail check and consent screens, sent to the API stand-in server. The API core
 * builds one manager per process, so this test runs in a sandbox of its own (instrumentedPackages).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.api.auth"])
class AuthRequestsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun <T> send(request: ApiMethodRequest<T>): T {
        var answer: T? = null
        var error: Throwable? = null
        request.toObservable(null).subscribe({ answer = it }, { error = it })
        val until = System.currentTimeMillis() + 10_000
        while (answer == null && error == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(null, error)
        return answer!!
    }

    @Test
    fun emailCheckAndConsentRequestsSendTheirParametersAndReadTheAnswers() {
        // The stand-in server of this sandbox points the process-wide settings at itself; they are put back after.
        val settings = listOf("api.base.url", "stub.server.url", "cloud.api.url", "mrgs.server.url")
        val before = settings.associateWith { System.getProperty(it) }
        try {
            askServer()
        } finally {
            before.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
        }
    }

    private fun askServer() {
        val server = StubServer.shared()
        val account = server.api.addAccount("mail-user", "pw", "Ann", "Lee")
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), server.api.issueToken(account), null)))
        val asked = mutableMapOf<String, Map<String, String>>()
        server.api.method("auth.validateEmail") { _, params ->
            asked["validateEmail"] = HashMap(params)
            ApiMethods.map("sid", "confirm-sid")
        }
        server.api.method("auth.validateEmailConfirm") { _, params ->
            asked["validateEmailConfirm"] = HashMap(params)
            ApiMethods.map("hide_password", 1, "next_step", "registration")
        }
        server.api.method("auth.getAppScopes") { _, _ ->
            ApiMethods.map("items", listOf(
                ApiMethods.map("name", "email", "title", "Email"),
                ApiMethods.map("name", "friends", "title", "Friends")
            ))
        }

        // The e-mail step hands back the sid of the confirm step.
        assertEquals("confirm-sid", send(ValidateEmailRequest("first-sid", false)))
        assertEquals("first-sid", asked["validateEmail"]!!["sid"])

        // The confirm answer has no sid of its own: the request's sid stands in.
        val confirm = send(ValidateEmailConfirmRequest("confirm-sid", "1234", false)) as VkAuthConfirmResponse
        assertEquals("1234", asked["validateEmailConfirm"]!!["code"])
        assertEquals("confirm-sid", confirm.sid)
        assertEquals(VkAuthConfirmResponse.PasswordScreen.HIDE, confirm.passwordScreen)
        assertEquals(VkAuthConfirmResponse.NextStep.REGISTRATION, confirm.nextStep)

        // Scopes keep the server's order.
        @Suppress("UNCHECKED_CAST")
        val scopes = send(GetAppScopesRequest()) as List<VkAuthAppScope>
        assertEquals(listOf("email", "friends"), scopes.map { it.name })
    }
}
