package com.vk.auth.accountmanager

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.IAccountAuthenticator
import android.accounts.IAccountAuthenticatorResponse
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.vk.api.sdk.VK
import com.vk.auth.internal.StubSilentAuthExchanger
import com.vk.auth.main.VkAuthUiManager
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.main.VkClientLegalInfo
import com.vk.auth.main.VkClientLibverifyInfo
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.startSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The system's account settings: removing the app's account there signs the user out. */
@RunWith(RobolectricTestRunner::class)
class VkAccountAuthenticatorServiceTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun startLibrary() {
        startSdk()
        VkClientAuthLib.initialize(
            VkClientAuthLibConfig.Builder(app).apply {
                modelParams = VkClientAuthLibConfig.ModelParams("oauth.localhost", VkClientLibverifyInfo.createDefault())
                authUiManager = object : VkAuthUiManager {}
                legalInfo = VkClientLegalInfo("https://id.example/terms", "https://id.example/privacy", "https://id.example/about")
                silentTokenExchanger = StubSilentAuthExchanger()
            }.build()
        )
    }

    @Test
    fun removingTheAccountInTheSettingsSignsOut() {
        startLibrary()
        VK.f(UserId(42), "token-42", null, 0, System.currentTimeMillis())
        shadowOf(app).grantPermissions("android.permission.ACCOUNT_MANAGER")
        val intent = Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)
        val service = Robolectric.buildService(VkAccountAuthenticatorService::class.java, intent).create().get()
        val authenticator = IAccountAuthenticator.Stub.asInterface(service.onBind(intent))

        var result: Bundle? = null
        authenticator.getAccountRemovalAllowed(object : IAccountAuthenticatorResponse.Stub() {
            override fun onResult(value: Bundle) {
                result = value
            }

            override fun onRequestContinued() = Unit

            override fun onError(errorCode: Int, errorMessage: String?) = Unit
        }, Account("user42", app.getString(games.my.cloud.tv.R.string.vk_account_manager_id)))
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(result)
        assertEquals(true, result!!.getBoolean(AccountManager.KEY_BOOLEAN_RESULT))
        assertNull(VkClientAuthLib.c())
        assertNull(service.onBind(Intent("other")))
    }
}
