/*
 * Turns a need-validation answer into the next auth screen. handleValidationAnswer switches on the
 * answer type: most types call fallbackAction and open a router screen straight away, while the
 * SMS and call-reset types only pick a factory for a starting CodeState and then ask
 * ValidatePhoneHelper to validate the sid. The result and error of that request go to
 * ValidationResultConsumer and ValidationErrorConsumer, which read signUpRouter, fallbackAction,
 * errorHandler and context back from this handler.
 */
package com.vk.auth.handlers

import android.content.Context
import app.ui3.CodeStateMapper
import app.ui3.VkErrorMapper.VkError
import callbacks.AdLoadCallbacks
import com.vk.auth.ValidatePhoneHelper
import com.vk.auth.ValidatePhoneHelper.ValidatePhoneCallbacks
import com.vk.auth.ValidatePhoneHelper.ValidationInfo
import com.vk.auth.commonerror.CommonApiErrorHandler
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SignUpRouter
import com.vk.auth.main.SignUpStrategy
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.verification.base.CodeState
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.ValidationAnswer
import com.vk.superapp.core.api.models.*
import io.reactivex.rxjava3.disposables.CompositeDisposable
import util.addDisposable as collect
import com.vk.superapp.api.core.SuperappApiCore

/**
 * Routes a need-validation answer to the matching validation screen and handles its errors.
 *
 * @param context context used to build the errors passed to errorHandler
 * @param authMetaInfo - container for meta information
 * @param errorHandler - callback for validation errors
 * @param fallbackAction - invoked before another screen is opened
 * @param errorTracker - returned as the api error view delegate
 */
class NeedValidationHandler(
    val context: Context,
    val authMetaInfo: VkAuthMetaInfo,
    val errorHandler: ((VkError) -> Unit)?,
    val fallbackAction: (() -> Unit)?,
    val errorTracker: AdLoadCallbacks?
) : CommonApiErrorHandler {

    /**
     * Both are read from AuthLib.config once, when the handler is built; the two consumers open
     * their screens through these same instances.
     */
    val signUpRouter: SignUpRouter = AuthLib.config.signUpRouter
    val signUpStrategy: SignUpStrategy = AuthLib.config.signUpStrategy

    /**
     * Exposes errorTracker as the CommonApiErrorHandler view delegate, null when none was given.
     */
    override val apiErrorViewDelegate: AdLoadCallbacks?
        get() = errorTracker

    /**
     * A need-validation error names only the check's [sid] and [phoneMask]: the phone check of the
     * sid decides the code screen, as for an SMS answer.
     */
    fun handle(sid: String, phoneMask: String, disposable: CompositeDisposable) =
        handleValidationAnswer(ValidationAnswer(VALIDATION_TYPE_SMS, sid, phoneMask), VkAuthState.create(), disposable)

    /** Handles a needValidation answer */
    fun handleValidationAnswer(
        answer: ValidationAnswer,
        authState: VkAuthState,
        disposable: CompositeDisposable
    ) {
        val type = answer.type
        val sid = answer.sid
        // Declared without a value so every when branch must assign it; it is non-null only in the
        // SMS and call-reset branches, the only ones that start a validatePhone request below.
        val fallbackCodeState: (() -> CodeState)?
        when (type) {
            VALIDATION_TYPE_SMS -> {
                // A factory rather than a state, so startTime is taken when a consumer builds the
                // state after the request finishes, not when the answer arrives.
                fallbackCodeState = fun(): CodeState {
                    return CodeState.SmsWait(
                        startTime = System.currentTimeMillis(),
                        timeout =                         CodeState.oneMinuteMillis
                    )
                }
            }

            // From here on each branch opens its screen directly, calling fallbackAction just
            // before the router, as the class contract says.
            VALIDATION_TYPE_APP -> {
                fallbackAction?.invoke()
                signUpRouter.openCodeValidation(
                    codeState = CodeState.AppWait(System.currentTimeMillis(), 6),
                    targetState = authState,
                    phoneMask = answer.phoneMask,
                    validationSid = answer.sid,
                    validationPhone = answer.validationPhone,
                    shouldRememberUser = answer.rememberFlag
                )
                fallbackCodeState = null
            }

            VALIDATION_TYPE_PUSH -> {
                fallbackAction?.invoke()
                signUpRouter.openCodeValidation(
                    codeState = CodeState.PushWait(6, System.currentTimeMillis(), answer.waitTime),
                    targetState = authState,
                    phoneMask = answer.phoneMask,
                    validationSid = answer.sid,
                    validationPhone = answer.validationPhone,
                    shouldRememberUser = answer.rememberFlag
                )
                fallbackCodeState = null
            }

            // Same deferred pattern as SMS, with a call-reset wait of one minute.
            VALIDATION_TYPE_CALL_RESET -> {
                fallbackCodeState = fun(): CodeState {
                    return CodeState.CallResetWait(4, System.currentTimeMillis(), CodeState.oneMinuteMillis)
                }
            }

            VALIDATION_TYPE_CALL -> {
                fallbackAction?.invoke()
                signUpRouter.openValidationBySid(authState, sid)
                fallbackCodeState = null
            }

            // Registration type: starts sign-up for the sid instead of opening a validation
            // screen.
            VALIDATION_TYPE_REGISTER -> {
                fallbackAction?.invoke()
                signUpStrategy.startSignUp(sid, authMetaInfo)
                fallbackCodeState = null
            }

            VALIDATION_TYPE_2FA_PASSWORD -> {
                // If the auth state has no credentials or no username, the method returns here
                // without calling fallbackAction or opening any screen; the username is passed on
                // as the phone for the libverify screen.
                val authCredentials = authState.credentials ?: return
                val login = authCredentials.username ?: return
                fallbackAction?.invoke()
                signUpRouter.openLibverify(
                    LibverifyScreenData.Auth(
                        phone = login,
                        sid = answer.sid,
                        externalId = answer.externalId,
                        authState = authState,
                        phoneMask = answer.phoneMask
                    )
                )
                fallbackCodeState = null
            }

            VALIDATION_TYPE_2FA_PUSH -> {
                fallbackAction?.invoke()
                // Opens the delayed validation screen with the delay from the answer.
                signUpRouter.openDelayedValidation(authState, answer.delay)
                fallbackCodeState = null
            }

            VALIDATION_TYPE_2FA_APP -> {
                fallbackAction?.invoke()
                signUpRouter.openValidationByPhoneMask(answer.phoneMask, sid)
                fallbackCodeState = null
            }

            VALIDATION_TYPE_2FA_SMS -> {
                fallbackAction?.invoke()
                // Both mapped states below are built from this same SMS wait, with the answer's
                // type for the first state and its secondaryType for the last.
                val smsWait = CodeState.SmsWait(6, System.currentTimeMillis(), 0)
                // primary state, then "not received", then the secondary state
                val first = CodeStateMapper.fromAnswer(type, smsWait, answer)
                val notReceive = CodeState.NotReceive(0L)
                // The chain is built back to front: notReceive gets the secondary state, then
                // first gets notReceive, giving first, NotReceive, secondary.
                notReceive.linkNext(
                    CodeStateMapper.fromAnswer(
                        answer.secondaryType,
                        smsWait,
                        answer
                    )
                )
                first.linkNext(notReceive)
                signUpRouter.openCodeValidation(
                    codeState = first,
                    targetState = authState,
                    phoneMask = answer.phoneMask,
                    validationSid = answer.sid,
                    validationPhone = answer.validationPhone,
                    shouldRememberUser = answer.rememberFlag
                )
                fallbackCodeState = null
            }

            else -> {
                // An unknown type does nothing: no screen opens, no request starts and
                // fallbackAction is not called.
                fallbackCodeState = null
            }
        }
        // Only the SMS and call-reset branches reach this point; the request reports success or
        // failure to AuthLib.statSender through ValidatePhoneCallbacks.
        if (fallbackCodeState != null) {
            val statSender = AuthLib.statSender
            val send = ValidatePhoneCallbacks(
                { statSender.onValidatePhoneSuccess() },
                { statSender.onValidatePhoneError() }
            )
            // Both consumers get the same arguments; success opens code validation for the sid of
            // the check that auth.validatePhone answers, a skippable error for this one.
            val disposables = ValidatePhoneHelper.validatePhone(
                ValidationInfo(
                    sid,
                    appId = SuperappApiCore.getAppId(),
                    isAuth = true,
                    needValidation = true
                ),
                send
            ).subscribe(
                ValidationResultConsumer(
                    this,
                    authState,
                    answer.phoneMask,
                    sid,
                    fallbackCodeState,
                    answer.rememberFlag
                ),
                ValidationErrorConsumer(
                    this,
                    authState,
                    answer.phoneMask,
                    sid,
                    fallbackCodeState,
                    answer.rememberFlag
                )
            )
            // The subscription is handed to the caller's CompositeDisposable; this handler keeps
            // no reference to it.
            disposable.collect(disposables)
        }
    }
}
