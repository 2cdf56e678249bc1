/*
 * Checks VkAccountAuthenticatorService the way the system's account settings use it. The service
 * is built and bound with the authenticator action, and getAccountRemovalAllowed is called for an
 * account. Each test signs user 42 in, saves two accounts in the store and shows both to the app.
 * Removing the signed-in user's account is allowed and signs out. Removing the other account is
 * also allowed but leaves user 42 as the current user. A bind with any other action gives no
 * binder.
 */
package com.vk.auth.accountmanager

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.IAccountAuthenticator
import android.accounts.IAccountAuthenticatorResponse
import android.app.Application
import android.content.Intent
import android.content.pm.Signature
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

    /**
     * Same setup as the shared startAuthLib, but with the client id oauth.localhost, and after
     * starting the SDK.
     */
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

    /** User 42 signed in; the device keeps its account, user42, and Ann Lee's (user 7) beside it. */
    private fun signInBesideAnotherAccount() {
        startLibrary()
        VK.f(UserId(42), "token-42", null, 0, System.currentTimeMillis())
        // Granted so that the account calls made through the store are permitted.
        shadowOf(app).grantPermissions("android.permission.ACCOUNT_MANAGER")
        // The store's key comes from the app's signing certificate, which a device always has.
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(Signature("30820122300d06092a864886f70d01010105000382010f003082010a"))
        // create is given a provider of the context and may return null; the !! fails the test at
        // once if no store was made.
        val store = AccountManagerFactory().create { app }!!
        // Two accounts are saved so a removal can be told apart: only the signed-in user's account
        // should end the session.
        store.saveAccount(AccountManagerData(UserId(42), "user42", "token-42", "secret-42", 0, "hash-42", 1000L, 0))
        store.saveAccount(AccountManagerData(UserId(7), "Ann Lee", "token-7", "secret-7", 0, "hash-7", 1000L, 1))
        // A device shows the app the accounts of its own type; the stand-in is told so.
        for (name in listOf("user42", "Ann Lee"))
            shadowOf(AccountManager.get(app)).addAccount(Account(name, store.getAccountType()), app.packageName)
    }

    /** Asks the app's authenticator, as the system settings do, whether the account [name] may go. */
    private fun removeInTheSettings(service: VkAccountAuthenticatorService, name: String): Bundle? {
        // onBind with the authenticator action gives the binder the system talks to; asInterface
        // wraps it so the call goes through IAccountAuthenticator as it would from the settings.
        val authenticator = IAccountAuthenticator.Stub.asInterface(service.onBind(Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)))
        var result: Bundle? = null
        // The response object collects the answer. Only onResult matters here; continuation and
        // error reports are ignored.
        authenticator.getAccountRemovalAllowed(object : IAccountAuthenticatorResponse.Stub() {
            override fun onResult(value: Bundle) {
                result = value
            }

            override fun onRequestContinued() = Unit

            override fun onError(errorCode: Int, errorMessage: String?) = Unit
        }, Account(name, app.getString(games.my.cloud.tv.R.string.vk_account_manager_id)))
        // Idling lets work posted to the main looper finish, so an answer posted there is
        // delivered before result is read; if none arrives, null is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    /**
     * Robolectric builds the service with the authenticator intent and runs its onCreate; get
     * returns the instance.
     */
    private fun startService() = Robolectric.buildService(
        VkAccountAuthenticatorService::class.java, Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)
    ).create().get()

    @Test
    fun removingTheAccountInTheSettingsSignsOut() {
        signInBesideAnotherAccount()
        val service = startService()

        val result = removeInTheSettings(service, "user42")

        assertNotNull(result)
        // KEY_BOOLEAN_RESULT set to true means the removal is allowed.
        assertEquals(true, result!!.getBoolean(AccountManager.KEY_BOOLEAN_RESULT))
        assertNull(VkClientAuthLib.c())
        // An intent with any other action gets no binder from the service.
        assertNull(service.onBind(Intent("other")))
    }

    @Test
    fun removingAnotherAccountInTheSettingsKeepsTheUserSignedIn() {
        signInBesideAnotherAccount()

        val result = removeInTheSettings(startService(), "Ann Lee")

        assertEquals(true, result!!.getBoolean(AccountManager.KEY_BOOLEAN_RESULT))
        // After Ann Lee's account is removed, the user reported is still 42.
        assertEquals(UserId(42), VkClientAuthLib.c()?.userId)
    }
}
