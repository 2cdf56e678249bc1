/*
 * Drives the phone-validation offer screen. A validation tracker starts when the presenter is
 * created. From there the presenter either asks the auth service to skip validation or requests a
 * validation code. Both requests show progress on subscribe and hide it when they end, and they
 * add their subscriptions to disposables. Skip outcomes become pending error events through
 * errorSink, while a code request hands off to EnterSmsCodeHandler or ValidatePhoneErrorHandler.
 */
package com.vk.auth.validation.fullscreen.offer

import app.ui.util.ServiceLocator
import app.collectInto
import com.vk.auth.ValidatePhoneHelper
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.commonerror.CommonApiErrorHandler
import com.vk.auth.main.AuthStatSender
import com.vk.auth.validation.ValidationRouter
import com.vk.auth.validation.VkPhoneValidationErrorReason
import com.vk.auth.validation.internal.PhoneValidationContract.SkipBehaviour
import com.vk.auth.validation.internal.PhoneValidationContract.ValidationDialogMetaInfo
import com.vk.auth.validation.internal.PhoneValidationTracker
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.internal.requests.app.ConfirmResult
import com.vk.superapp.core.utils.VKCLogger

internal class PhoneValidationOfferPresenter(
    val metaInfo: ValidationDialogMetaInfo,
    val router: ValidationRouter
) : BaseAuthPresenter<PhoneValidationOfferView>(), CommonApiErrorHandler {

    /**
     * No view delegate is supplied for common API errors.
     */
    override val apiErrorViewDelegate: callbacks.AdLoadCallbacks? get() = null
    val tracker = PhoneValidationTracker()
    val errorSink: (VkPhoneValidationErrorReason) -> Unit = PendingErrorEventSender

    init {
        tracker.apply {
            // The tracker is marked skippable only when the skip behaviour is NOTHING, and this is
            // set before start() runs.
            skippable = metaInfo.skipBehaviour == SkipBehaviour.NOTHING
            start()
        }
    }

    override fun getScreen(): AuthStatSender.Screen {
        return AuthStatSender.Screen.VERIFICATION_ASK_NUMBER
    }

    fun requestSkipValidation(errorReason: VkPhoneValidationErrorReason) {
        ServiceLocator.instance().authService.validatePhone(metaInfo.phone)
            .doOnSubscribe {
                view?.showProgress(true)
            }
            .doFinally { view?.showProgress(false) }
            .subscribeWithCommonError({
                VKCLogger.debug("Phone validation skip result: $it")
                // Any result other than OK is reported as an unknown auth error, and no pending
                // event is sent; on OK the tracker stops before the reason is posted.
                if (it == ConfirmResult.OK) {
                    tracker.stop()
                    errorSink(errorReason)
                } else {
                    onError(AuthException.UnknownException())
                }
                view?.showProgress(false)
                RegistrationFunnelsTracker.trackContinueClick(null, null, null)
            }, {
                // On a request failure, the caller's reason is replaced by API.
                errorSink(VkPhoneValidationErrorReason.API)

                VKCLogger.logError(it.error)
            }, null).collectInto(disposables)
    }

    /**
     * Sends the code to the phone of the validation: its code screen opens next, or, for an error
     * the server lets skip, the code screen of the phone itself.
     */
    fun requestValidation(authWithSilentToken: Boolean) {
        // The request uses metaInfo.sid, while both handlers receive metaInfo.altSid.
        ValidatePhoneHelper.validatePhoneDefault(ValidatePhoneHelper.ValidationInfo(metaInfo.sid, isAuth = true))
            .doOnSubscribe(ProgressShowOnSubscribe(this)::invoke)
            .doFinally(HideProgressAction(this))
            .subscribeWithCommonError(EnterSmsCodeHandler(this, authWithSilentToken, metaInfo.altSid),
                ValidatePhoneErrorHandler(this, metaInfo.phone, authWithSilentToken, metaInfo.altSid), null)
            .collectInto(disposables)
    }
}
