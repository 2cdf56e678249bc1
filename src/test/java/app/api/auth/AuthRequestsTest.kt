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
import app.ui.util.CommonUtils
import auth.vk.VkAuthAppCredentials
import com.vk.superapp.api.analytics.RegistrationStatFlowType
import device.info.DeviceIdsContainer
import device.info.DeviceInfoProvider
import games.my.cloud.ServerSettings
import java.util.concurrent.ThreadPoolExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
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
    // The stand-in server of this sandbox points the process-wide settings at itself; they are put back after.
    @get:Rule
    val settings = ServerSettings()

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
        askServer()
    }

    @Test
    fun appCredentialsRequestSendsTheStatParametersAndReadsTheTokens() {
        askCredentials()
    }

    private fun askCredentials() {
        val server = StubServer.shared()
        server.pointSettingsHere() // an earlier test of this sandbox put the settings back
        val account = server.api.addAccount("cred-user", "pw", "Bo", "Ray")
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), server.api.issueToken(account), null)))
        val base = SuperappApiCore.config
        // The SDK version and the host's device id source, as SuperappKit's config hands them on.
        val deviceIds = DeviceIdsContainer(listOf(object : DeviceInfoProvider {
            override fun getAppId() = "77"
            override fun getDeviceId() = "device-77"
            override fun initialize(application: Application, threadPoolExecutor: ThreadPoolExecutor) = Unit
        }))
        SuperappApiCore.config = SuperappConfig(
            app, base.filesDir, base.appInfo, base.apiProvider, SuperappConfig.WebViewClientProvider.DEFAULT,
            base.networkSettings, base.hostSettings, "SAK_1.2", deviceIds, base.anonymousFeatureSettings,
            base.executorProvider, false, false
        )
        CommonUtils.flowType = RegistrationStatFlowType.AUTH_WITHOUT_PASSWORD
        var asked: Map<String, String> = emptyMap()
        server.api.method("auth.getCredentialsForApp") { _, params ->
            asked = HashMap(params)
            ApiMethods.map("tokens", listOf(
                ApiMethods.map("token", "t1", "ttl", 60, "uuid", "u1", "first_name", "Bo", "last_name", "Ray"),
                "not an object"
            ))
        }
        val credentials = try {
            send(GetCredentialsForAppRequest(42))
        } finally {
            SuperappApiCore.config = base
            CommonUtils.flowType = null
        }

        assertEquals("42", asked["app_id"])
        assertEquals("SAK_1.2", asked["sak_version"])
        assertEquals("device-77", asked["external_device_id"])
        assertEquals("device-77", asked["77"])
        assertEquals("auth_without_password", asked["flow_type"])
        // Unset values (no provider app, no service group) are left out.
        assertFalse(asked.containsKey("provider_app_id"))
        assertFalse(asked.containsKey("service_group"))
        // Entries that are no objects are skipped; missing texts stay null.
        assertEquals(listOf(VkAuthAppCredentials("t1", 60, "u1", "Bo", "Ray", null, null, null, null, null)), credentials)
    }

    private fun askServer() {
        val server = StubServer.shared()
        server.pointSettingsHere() // another test of this sandbox may have put the settings back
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
