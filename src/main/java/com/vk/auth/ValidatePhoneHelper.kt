/*
 * Issues the phone validation request and routes its results to sign-up or auth screens.
 * proceedWithSignUp stores the country and phone in the strategy's data holder. It then shows the
 * libverify screen when the factory can build screen data for the response, and a code
 * verification screen otherwise. The two route methods show the first non-null payload in argument
 * order and log an error when every payload is null. validatePhone turns a ValidationInfo into a
 * command and attaches the caller's callbacks to the request observable. The callbacks run only as
 * that observable is subscribed, emits, fails or terminates.
 */
package com.vk.auth

import android.content.Context
import android.util.Log
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.AuthRouterView
import com.vk.auth.main.SignUpRouter
import com.vk.auth.main.SignUpStrategy
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.auth.verification.base.CodeState
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.states.VkAuthState
import commands.ValidatePhoneCommand
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoFinally
import superapp.SuperappBridges

object ValidatePhoneHelper {

    /**
     * The factory's result is nullable, so callers must handle a response for which no libverify
     * screen can be built.
     */
    fun createLibverifyScreenData(
        appContext: Context,
        phone: String,
        response: VkAuthValidatePhoneResult
    ): LibverifyScreenData? {
        return LibverifyScreenData.Factory.createInstance(appContext, phone, response, false, false, false)
    }

    class SignUpInput(
        val country: Country?,
        val phone: String,
        val vkAuthValidatePhoneResult: VkAuthValidatePhoneResult
    )

    fun proceedWithSignUp(
        signUpStrategy: SignUpStrategy,
        signUpInput: SignUpInput
    ) {
        val phone = signUpInput.phone
        val vkAuthValidatePhoneResult = signUpInput.vkAuthValidatePhoneResult
        val country = signUpInput.country

        /**
         * Country and phone are written to the holder before either screen is shown, whichever
         * branch follows.
         */
        signUpStrategy.dataHolder.apply {
            this.country = country
            this.phone = phone
        }
        /**
         * The same avatarChanged flag goes to the factory as its fifth argument and to the
         * fallback screen as signUpField, so both branches carry it.
         */
        val avatarChanged = signUpStrategy.dataHolder.avatarChanged

        val libverifyScreenData = LibverifyScreenData.Factory.createInstance(
            signUpStrategy.context,
            phone,
            vkAuthValidatePhoneResult,
            false,
            avatarChanged,
            false
        )

        val signUpRouter = signUpStrategy.router
        /**
         * A null factory result is the only case that falls back to code verification. There the
         * mask and the sid come from the phone and the validation response.
         */
        if (libverifyScreenData != null) {
            signUpRouter.showLibverify(libverifyScreenData)
        } else {
            val phoneMask = VkPhoneFormatUtils.format(signUpStrategy.context, phone, null, false, null, 28)
            val payload = VerificationScreenData.Phone(
                phone,
                phoneMask,
                vkAuthValidatePhoneResult.sid,
                validatePhoneResult = vkAuthValidatePhoneResult,
                passwordlessField = false,
                signUpField = avatarChanged,
                isFromSignUpField = false
            )
            signUpRouter.showVerification(payload)
        }
    }

    /**
     * dismissible is not a constructor parameter, so every payload passes false to showCodeInput.
     */
    class SessionPayload(
        val token: String?,
        val maskedPhone: String,
        val sid: String,
        val allowPush: Boolean,
        val codeState: CodeState?
    ) {
        val dismissible = false
    }

    class CodeAuthPayload(
        val codeState: CodeState?,
        val authState: VkAuthState,
        val phoneMask: String,
        val validationSid: String,
        val deviceName: String,
        val allowSkip: Boolean
    )

    /**
     * Only one screen is shown, chosen in priority order: code auth, then libverify, then session.
     * For example, if both codeAuthPayload and sessionPayload are given, only showCodeState runs.
     */
    fun routeAuthPayload(
        router: AuthRouterView,
        codeAuthPayload: CodeAuthPayload? = null,
        libverifyPayload: LibverifyScreenData.Auth? = null,
        sessionPayload: SessionPayload? = null
    ) {
        if (codeAuthPayload != null) {
            with(codeAuthPayload) {
                router.showCodeState(codeState, authState, phoneMask, validationSid, deviceName, allowSkip)
            }
        } else if (libverifyPayload != null) {
            router.showLibverifyAuth(libverifyPayload)
        } else if (sessionPayload != null) {
            with(sessionPayload) {
                router.showCodeInput(token, maskedPhone, sid, allowPush, codeState, dismissible)
            }
        } else {
            Log.e(ValidatePhoneHelper::class.simpleName, "payload is null")
        }
    }

    /**
     * Only the first non-null argument in the order libverify, verification, validate phone
     * reaches the router. The rest are ignored.
     */
    fun routeSignUpPayload(
        router: SignUpRouter,
        libverifyScreenData: LibverifyScreenData? = null,
        verificationScreenData: VerificationScreenData? = null,
        validatePhoneRouterInfo: VkValidatePhoneRouterInfo? = null
    ) {
        if (libverifyScreenData != null) {
            router.showLibverify(libverifyScreenData)
        } else if (verificationScreenData != null) {
            router.showVerification(verificationScreenData)
        } else if (validatePhoneRouterInfo != null) {
            router.showValidatePhone(validatePhoneRouterInfo)
        } else {
            Log.e(ValidatePhoneHelper::class.simpleName, "payload is null")
        }
    }

    /** Opens the phone validation screen of the sign-up. */
    fun openValidatePhone(router: SignUpRouter, routerInfo: VkValidatePhoneRouterInfo) =
        routeSignUpPayload(router, validatePhoneRouterInfo = routerInfo)

    /**
     * The libverifySupport default is evaluated once, at construction. For example, with phone
     * null or blank it is false, and the auth model is not consulted because of the short-circuit.
     * For a non-blank phone it takes the model's libverify setting.
     */
    data class ValidationInfo(
        val sid: String?,
        val phone: String? = null,
        val libverifySupport: Boolean = !phone.isNullOrBlank() && VkClientAuthLib.getAuthModel().libverifyInfo.isEnabled(),
        val allowPush: Boolean = false,
        val allowEmail: Boolean = false,
        val voice: Boolean = false,
        val forceRemoveAccessToken: Boolean = true,
        val disablePartial: Boolean = false,
        val appId: Int? = null,
        val isAuth: Boolean = false,
        val needValidation: Boolean = false
    )

    /**
     * Every callback defaults to a no-op, so callers set only the hooks they need.
     */
    class ValidatePhoneCallbacks(
        val onValidatePhoneSuccess: (VkAuthValidatePhoneResult) -> Unit = {},
        val onValidatePhoneError: (Throwable) -> Unit = {},
        val onSubscribe: (Disposable) -> Unit = {},
        val doFinally: () -> Unit = {}
    )

    fun validatePhone(
        validationInfo: ValidationInfo,
        callback: ValidatePhoneCallbacks
    ): ObservableDoFinally<VkAuthValidatePhoneResult> {
        // the auth API has to be present before the request is sent
        SuperappBridges.api().auth
        // The arguments are positional. Swapping two of the Boolean flags would still compile but
        // send the wrong options.
        val request = ValidatePhoneCommand(
            validationInfo.sid,
            validationInfo.phone,
            validationInfo.voice,
            validationInfo.libverifySupport,
            validationInfo.forceRemoveAccessToken,
            validationInfo.disablePartial,
            validationInfo.allowPush,
            validationInfo.allowEmail,
            validationInfo.appId,
            validationInfo.isAuth,
            validationInfo.needValidation
        )
        // The storer's doOnNext is attached before tracking and the success callback, so it sees
        // each result before onValidatePhoneSuccess does.
        val observable = androidx.compose.foundation.text.m_2.r(request, SuperappApiCore.manager(), null, 30)
            .doOnNext(ValidatePhoneResultStorer)
        val tracked = RegistrationFunnelsTracker.track(observable)
            .doOnNext(callback.onValidatePhoneSuccess)
            .doOnError(callback.onValidatePhoneError)
            .doOnSubscribe(callback.onSubscribe)
        // The RxJava doFinally operator runs the callback's doFinally once, after completion,
        // error or disposal of the downstream subscription.
        return ObservableDoFinally(tracked, ActionRunnable(0, callback.doFinally))
    }

    /**
     * Runs the same request with no-op callbacks.
     */
    fun validatePhoneDefault(validationInfo: ValidationInfo): ObservableDoFinally<VkAuthValidatePhoneResult> {
        return validatePhone(validationInfo, ValidatePhoneCallbacks())
    }
}
