package com.vk.auth.main

import android.content.Intent
import android.os.Bundle
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.LandingOrExchangeHandler
import com.vk.auth.api.models.AuthResult
import com.vk.auth.init.exchange.ExchangeLoginFragment
import com.vk.auth.init.loginpass.EnterLoginPasswordFragment
import com.vk.auth.oauth.VkOAuthManager
import com.vk.auth.oauth.VkOAuthService

/**
 * The host the library opens for its own screens (sign-in by login and password, passport pages).
 * Once a sign-in succeeds it closes with RESULT_OK.
 */
open class VkClientAuthActivity : DefaultAuthActivity() {

    private val authCallback = object : AuthFlowCallbacks {
        override fun onAuthResult(authResult: AuthResult) {
            com.vk.auth.AuthHelper.keepUser(applicationContext, authResult)
            credentialsSaver?.saveAndFinish() ?: run {
                setResult(RESULT_OK)
                finish()
            }
        }

        // A provider's code signs in on the screen that opened the provider, not in its closing OAuth host.
        override fun onOAuthResult(result: com.vk.auth.oauth.OAuthResult) {
            if (this@VkClientAuthActivity !is OauthActivity) com.vk.auth.oauth.ui.OAuthPresenter.signIn(this@VkClientAuthActivity, result)
        }
    }

    /** Offers a login and password that signed in here to Smart Lock before the host closes; null without Smart Lock. */
    val credentialsSaver: com.vk.auth.CredentialsActivitySaverDelegate? by lazy {
        if (!VkClientAuthLib.isInitialized()) null
        else (com.vk.auth.internal.AuthLibBridge.credentialsLazy.value as? com.vk.auth.credentials.VkGoogleCredentialsManager)
            ?.let { com.vk.auth.CredentialsActivitySaverDelegate(this, it) }
    }

    @Deprecated("Activity result API of the Smart Lock prompt")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (credentialsSaver?.onActivityResult(requestCode, resultCode) == true) return
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
    }

    /** Opens the first sign-in screens in this host. */
    private val screenRouter = object : SignUpRouter by AppSignUpRouter(this) {
        override fun showLanding(clearStack: Boolean) = show(com.vk.auth.init.login.EnterLoginFragment())

        override fun showExchangeUsers(multiAccountData: com.vk.auth.screendata.MultiAccountData?) = show(ExchangeLoginFragment())
    }

    private fun show(fragment: androidx.fragment.app.Fragment) {
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFinishing) return
        AuthLib.appContext = AuthLib.appContext ?: applicationContext
        AuthLib.addCallback(authCallback)
        if (savedInstanceState == null && intent?.getBooleanExtra("openLoginPass", false) == true) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, EnterLoginPasswordFragment())
                .commit()
        } else if (savedInstanceState == null && strategy == null && !super.hasFlowToShow(intent) && intent?.hasExtra("passportUrl") != true) {
            // With no other page asked for, the sign-in screens start at the accounts kept on this
            // device, or at the login when there are none.
            LandingOrExchangeHandler(false, screenRouter, AuthLib.statSender)(AuthLib.userEntries(this).entries())
        }
    }

    override fun onDestroy() {
        AuthLib.removeCallback(authCallback)
        super.onDestroy()
    }

    override fun hasFlowToShow(intent: Intent?): Boolean = true

    /** The host of a sign-in through an outside provider (see VkOAuthManager). */
    class OauthActivity : VkClientAuthActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The provider's sign-in runs as this host's strategy.
            intent?.getStringExtra(VkOAuthManager.EXTRA_SERVICE)?.let { service ->
                strategy = VkClientAuthLib.config.oAuthManager.strategyFor(VkOAuthService.valueOf(service), this)
            }
            super.onCreate(savedInstanceState)
        }

        override fun hasFlowToShow(intent: Intent?): Boolean = intent?.hasExtra("oauthService") == true
    }
}
