/*
 * Holds what an auth presenter needs: providers for the view, the sign-up strategy and the router
 * delegate, plus meta info, the OAuth connector and a NeedValidationHandler built during
 * construction.
 */
package com.vk.auth.base

import android.content.Context
import com.vk.auth.handlers.NeedValidationHandler
import com.vk.auth.main.AuthResultListener
import com.vk.auth.main.AuthRouterView
import com.vk.auth.main.SignUpStrategy
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.oauth.OAuthConnector
import disposables.AuthResultCallback

open class BaseAuthContext(
    context: Context,
    val viewProvider: Function0<AuthView>,
    val signUpStrategyProvider: Function0<SignUpStrategy>,
    authActionsDelegate: BaseAuthPresenter.AuthActionsDelegate,
    val authDelegateProvider: Function0<AuthRouterView?>,
    val authMetaInfo: VkAuthMetaInfo,
    val oAuthConnector: OAuthConnector,
    val disposables: AuthResultCallback,
) : GamesPagingAdapter() {

    val authActionsDelegate: AuthResultListener = authActionsDelegate

    /**
     * Keeps the application context, not the passed context, so this field does not hold on to a
     * short-lived screen.
     */
    val appContext: Context = context.applicationContext

    /**
     * Built while the object is being constructed. `this` must also be a
     * BaseAuthPresenter.PresenterAuthObserver or the cast throws. getView() runs here too, so
     * viewProvider must already be able to return a view.
     */
    val needValidationHandler : NeedValidationHandler = NeedValidationHandler(
        context,
        authMetaInfo,
        BaseAuthObserver.ValidationCallback(this as BaseAuthPresenter.PresenterAuthObserver),
        null,
        this.getView()?.getErrorViewDelegate()
    )

    /**
     * Calls the provider at each call, so the result can change over time or be null.
     */
    fun getAuthDelegate(): AuthRouterView? {
        return authDelegateProvider.invoke()
    }

    fun getView(): AuthView {
        return viewProvider.invoke()
    }
}
