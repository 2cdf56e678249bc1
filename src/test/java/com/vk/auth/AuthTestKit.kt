package com.vk.auth

import android.app.Activity
import android.content.Context
import android.widget.EditText
import com.vk.auth.api.models.AuthResult
import com.vk.auth.external.VkExternalServiceAuthMethod
import com.vk.auth.internal.StubSilentAuthExchanger
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SilentTokenProvider
import com.vk.auth.main.VkAuthUiManager
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.main.VkClientLegalInfo
import com.vk.auth.main.VkClientLibverifyInfo
import com.vk.auth.oauth.OAuthResult
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.verification.base.ui.CodeInputView
import com.vk.auth.verification.base.ui.VkCheckEditText
import games.my.cloud.idleUntil
import games.my.cloud.tv.R
import stub.server.StubServer

// What the sign-in tests share: the sign-in library started with test links and put back as it was,
// the results its flow callbacks are given, and a code typed into a check screen.

/**
 * Starts the sign-in library with the test legal links, [exchanger] for silent tokens, the OAuth [services] it offers
 * besides VK and, where given, the outside sign-in [method].
 */
fun startAuthLib(
    app: Context,
    clientId: String = "oauth." + com.vk.api.sdk.k_2.a,
    exchanger: SilentTokenProvider = StubSilentAuthExchanger(),
    services: List<VkOAuthService> = emptyList(),
    method: VkExternalServiceAuthMethod? = null
) {
    VkClientAuthLib.initialize(VkClientAuthLibConfig.Builder(app).apply {
        modelParams = VkClientAuthLibConfig.ModelParams(clientId, VkClientLibverifyInfo.createDefault())
        authUiManager = object : VkAuthUiManager {}
        legalInfo = VkClientLegalInfo("https://id.example/terms", "https://id.example/privacy", "https://id.example/about")
        silentTokenExchanger = exchanger
        oAuthServices += services
        method?.let { setExternalServiceAuthMethod(it) }
    }.build())
}

/** What the sign-in library held when this was made; [restore] puts it back. */
class SavedAuthLib {
    private val config = VkClientAuthLib.config
    private val context = VkClientAuthLib.context
    private val authModel = VkClientAuthLib.authModel

    // A sign-in screen an earlier test left open keeps its callback registered: this test must not hear it.
    init {
        authLibCallbacks().clear()
    }

    fun restore() {
        VkClientAuthLib.config = config
        VkClientAuthLib.context = context
        VkClientAuthLib.authModel = authModel
        authLibCallbacks().clear()
    }
}

@Suppress("UNCHECKED_CAST")
private fun authLibCallbacks() =
    AuthLib::class.java.getDeclaredField("callbacks").apply { isAccessible = true }.get(null) as MutableList<AuthFlowCallbacks>

/** Flow callbacks that keep the sign-ins ([auth]) and the OAuth results ([oauth]) they are given. */
class FlowResults : AuthFlowCallbacks {
    val auth = mutableListOf<AuthResult>()
    val oauth = mutableListOf<OAuthResult>()

    override fun onAuth(authResult: AuthResult) {
        auth += authResult
    }

    override fun onOAuthResult(oAuthResult: OAuthResult) {
        oauth += oAuthResult
    }
}

/** Types [code] into the code cells of the check screen [host] shows. */
fun typeCode(host: Activity, code: String) {
    val cells = host.findViewById<VkCheckEditText>(R.id.vk_check_code).inputViews()
    code.forEachIndexed { i, digit -> (cells[i] as CodeInputView).setCodeText(digit.toString()) }
}

/** Types a code other than the one sent into [host]'s check screen and waits for the screen to clear it; gives its code field. */
fun typeWrongCode(host: Activity): EditText {
    val field = host.findViewById<VkCheckEditText>(R.id.vk_check_code).codeField
    typeCode(host, if (StubServer.shared().api.lastCode() == "000000") "111111" else "000000")
    idleUntil { field.text.isEmpty() }
    return field
}
