/*
 * Runs a sign-in by exchange token for a web app and sends the outcome back to the JS side through
 * the bridge. authenticate builds the auth observable from the token and the current meta info,
 * then observeAuth subscribes to it. When the subscription starts, the registry access token is
 * set from the stored auth settings. A success clears that token, replies with result true and
 * passes the result to the callback. A failure goes to an error router, which may retry through
 * runAuth; if it is not handled, the token is cleared and an error is sent.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.material.BrowserViewDisposables
import androidx.fragment.app.FragmentActivity
import app.ui.util.ServiceLocator
import app.bridge2.AuthBridge
import app.bridge2.SuperappApiRegistry
import com.vk.auth.AuthHelper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.handlers.AuthErrorRouter
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.core.utils.VKCLogger
import functions.RxFunctions
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnLifecycle
import app.reflect.overrides.CodeObservable
import org.json.JSONObject

/**
 * credentials may be null and are read only when a deactivated-user error is rebuilt.
 */
internal class JsAuthByExchangeDelegate(
    context: Application,
    private val credentials: VkAuthCredentials?,
    val bridge: JsVkBrowserCoreBridge,
    private val resultCallback: (AuthResult) -> Unit
) {
    /**
     * Only the application context is kept, so the auth call does not hold the passed object.
     */
    private val appContext = context.applicationContext

    fun authenticate(accessToken: String) {
        val authObservable: CodeObservable<AuthResult> =
            AuthHelper.authByExchangeToken(
                appContext,
                accessToken,
                UserId.DEFAULT,
                try {
                    // Reading AuthLib.config may throw. Any throwable becomes null, so the meta
                    // info falls back to VkAuthMetaInfo.DEFAULT, as it does when the strategy,
                    // holder or meta info is missing.
                    AuthLib.config
                } catch (e: Throwable) {
                    null
                }?.signUpStrategy?.dataHolder?.effectiveMetaInfo ?: VkAuthMetaInfo.DEFAULT,
            )

        authObservable.observeAuth()
    }

    /**
     * Clears the registry token that onSubscribe set, then replies to JS before handing the result
     * on.
     */
    val onSuccess: (AuthResult) -> Unit = { result ->
        SuperappApiRegistry.setAccessToken(null)
        bridge.sendSuccess(
            JsApiMethodType.AUTH_BY_EXCHANGE_TOKEN,
            null,
            JSONObject().put("result", true)
        )
        resultCallback(result)
    }

    /** Runs a sign-in again (the error router's retry after the user fixed what it asked for). */
    fun runAuth(auth: CodeObservable<AuthResult>) = auth.observeAuth()

    @SuppressLint("CheckResult")
    fun CodeObservable<AuthResult>.observeAuth() {
        // The token is read from the auth settings on each call, so a retry through runAuth picks
        // up the current value.
        val authHolder = AuthBridge.AuthBridgeUtils.getAuth(ServiceLocator.authSettings())
        val token = authHolder.accessToken
        val onSubscribe: (Disposable) -> Unit = {
            SuperappApiRegistry.setAccessToken(token)
        }
        val onError: (Throwable) -> Unit = { throwable ->
            val view = bridge.presenter?.getView()
            val context = view?.getActivity2()
            // Unwrap the view context until a FragmentActivity is found
            val act = context?.let {
                var current: Context = it
                // Unwraps ContextWrapper layers until it reaches a FragmentActivity; at a context
                // that is not a wrapper the loop stops and the cast gives null.
                while (current !is FragmentActivity && current is ContextWrapper) {
                    current = current.baseContext
                }
                current as? FragmentActivity
            }

            if (act == null) {
                // With no activity the router cannot be built, so the error goes straight to JS
                // after the token is cleared.
                VKCLogger.errorWithCause("Activity is null, wtf?", throwable)
                SuperappApiRegistry.setAccessToken(null)
                bridge.sendError(
                    JsApiMethodType.AUTH_BY_EXCHANGE_TOKEN,
                    throwable
                )
            } else {
                val errorRouter = AuthErrorRouter(act, RunAuthReference(this@JsAuthByExchangeDelegate))
                // Rebuilds a deactivated-user error with this delegate's credentials, keeping its
                // restoreUuid.
                val processedThrowable = if (throwable is AuthException.DeactivatedUserException) {
                    AuthException.DeactivatedUserException(
                        throwable.restoreUuid,
                        credentials
                    )
                } else {
                    throwable
                }
                val isHandled = errorRouter.handleAuthError(
                    processedThrowable,
                    try {
                        AuthLib.config
                    } catch (e: Throwable) {
                        null
                    }?.signUpStrategy?.dataHolder?.effectiveMetaInfo ?: VkAuthMetaInfo.DEFAULT,
                    AuthSuccessReference(this@JsAuthByExchangeDelegate),
                    OnAuthDeniedReference(this@JsAuthByExchangeDelegate),
                    RunAuthReference(this@JsAuthByExchangeDelegate)
                )
                // Only errors the router declines are cleared and reported here; handled ones are
                // left to the router's success, denial or retry paths.
                if (!isHandled) {
                    SuperappApiRegistry.setAccessToken(null)
                    bridge.sendError(
                        JsApiMethodType.AUTH_BY_EXCHANGE_TOKEN,
                        processedThrowable
                    )
                }
            }
        }
        // onSubscribe runs when the subscription starts, and the empty action runs on dispose.
        // Results pass through AuthResultTransformer before onSuccess or onError.
        val observer: Disposable =
            ObservableDoOnLifecycle(this, onSubscribe, RxFunctions.EMPTY_ACTION)
                .compose(AuthResultTransformer())
                .subscribe(onSuccess, onError)
        BrowserViewDisposables.add(bridge.presenter?.getView(), observer)
    }
}
