/*
 * Checks the one-tap button against a single account offered by a bound service. The auth library
 * starts with a provider that turns a silent token into an access token. Robolectric binds the
 * chosen component to a Stub whose getAuthInfo returns one account. The silent auth client is set
 * to list only that component. Once the presenter holds the account, the button must read
 * "Continue as Ann Lee", and a tap must deliver a result built by the provider.
 */
package com.vk.auth.ui.fastloginbutton

import android.app.Application
import android.content.ComponentName
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import auth.silent.SilentAuthInfoProvider as ProviderBinder
import com.vk.auth.FlowResults
import com.vk.auth.SavedAuthLib
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SilentTokenProvider
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.startAuthLib
import com.vk.auth.ui.VkLoadingButton
import com.vk.dto.common.id.UserId
import com.vk.silentauth.SilentAuthInfo
import com.vk.silentauth.client.ConfigurableInfoProvider
import com.vk.silentauth.client.InfoProvider
import games.my.cloud.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The one-tap button offers the account a trusted app on the device has and signs it in on a tap. */
@RunWith(RobolectricTestRunner::class)
class VkFastLoginButtonTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Constructed before startAuthLib, so restore() brings back the library state as it was before
     * this test.
     */
    private val saved = SavedAuthLib()
    private val listener = FlowResults()
    private val results = listener.auth

    @After
    fun restore() {
        AuthLib.removeCallback(listener)
        saved.restore()
    }

    @Test
    fun offersTheDevicesAccountAndSignsItInOnATap() {
        // The access token is "token-" followed by the silent token, so "silent-7" becomes
        // "token-silent-7".
        startAuthLib(app, "oauth.example", object : SilentTokenProvider {
            override fun getSilentToken(silentAuthInfo: SilentAuthInfo, authSource: com.vk.auth.main.SilentAuthSource) =
                SilentTokenProvider.SilentTokenResult.Success("token-" + silentAuthInfo.token, silentAuthInfo.userId.value)
        })
        AuthLib.addCallback(listener)
        val component = ComponentName("com.example.provider", "com.example.provider.InfoService")
        // Any bindService call for this component receives the given binder instead of a real
        // service.
        shadowOf(app).setComponentNameAndServiceForBindService(component, object : ProviderBinder.Stub() {
            override fun getAuthInfo(
                version: Int, appId: String?, hash: String?, supportedTypes: String?,
                uuid: String?, browserUserAgent: String?, connectionCheckUrl: String?
            ) = listOf(SilentAuthInfo(UserId(7L), "u7", "silent-7", 0L, "Ann", null, null, null, "Lee", null, null))

            // Reported results are ignored; the test only checks what reaches the listener.
            override fun reportResult(result: Bundle?) {}
        })
        (VkClientAuthLib.getSilentAuthClient().getClient() as ConfigurableInfoProvider)
            .setServiceInfoProvider(InfoProvider { arrayListOf(component) })

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val button = VkFastLoginButton(activity)
        activity.setContentView(button)
        // The account is fetched over the bound service asynchronously; the label is only set
        // after it arrives.
        idleUntil { button.presenter.getSilentAuthInfo() != null }
        // The button's first child is the loading button that shows the label and takes the tap.
        val loadingButton = button.getChildAt(0) as VkLoadingButton
        assertEquals("Continue as Ann Lee", loadingButton.text.toString())

        loadingButton.performClick()
        // The exchange runs asynchronously after the tap, so the test waits for the listener to
        // receive a result.
        idleUntil { results.isNotEmpty() }

        assertEquals("token-silent-7", results.single().accessToken)
        assertEquals(UserId(7L), results.single().uid)
    }
}
