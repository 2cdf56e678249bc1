/*
 * Drives the password check screen. beginPasswordCheck calls initPasswordCheck, stores the sid and
 * response, and then either reveals the password form or hands off to startAccessCheck, which
 * closes the dialog and opens the bottom-sheet auth activity with the sid, phone and SMS flag.
 * CheckAccessClickListener type 0 later reads the stored accessSid and initResponse when the
 * password is submitted, so beginPasswordCheck has to run first. Requests are collected in
 * disposables, and API errors go to the fragment's error sink, which serves as
 * apiErrorViewDelegate.
 */
package com.vk.auth.ui.checkaccess

import android.content.Context
import android.content.Intent
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.commonerror.CommonApiErrorHandler
import com.vk.auth.verification.checkaccess.VkCheckAccessRequiredData
import com.vk.core.extensions.hide
import com.vk.core.extensions.show
import com.vk.superapp.api.dto.auth.InitPasswordCheckResponse
import io.reactivex.rxjava3.disposables.CompositeDisposable
import router.AuthRouter
import app.ui.util.ServiceLocator as AuthBridge
import util.plusAssign

/**
 * Presenter for password check screen:
 * - process user data check access and result;
 */
internal class PasswordCheckPresenter(
    val context: Context,
    val view: CheckAccessErrorView,
    val router: AuthRouter
) : CommonApiErrorHandler {

    /**
     * Holds the subscriptions started by this presenter and by CheckAccessClickListener; disposing
     * it cancels them together.
     */
    val disposables = CompositeDisposable()
    /**
     * Set from the init data and possibly replaced by the check data's token for the SMS factor;
     * startAccessCheck sends whichever value is current.
     */
    var accessSid: String? = null
    var initResponse: InitPasswordCheckResponse? = null
    /**
     * Lazy, so the view is cast and asked for its sink only on first use rather than at
     * construction.
     */
    private val commonErrorState by lazy {
        (view as BasePasswordCheckFragment).getErrorSink()
    }
    override val apiErrorViewDelegate
        get() = commonErrorState

    fun beginPasswordCheck(passwordData: PasswordCheckInitStructure) {
        accessSid = passwordData.accessToken
        val d = AuthBridge.superappApi().account.initPasswordCheck(accessSid, null).subscribeWithCommonError(
            { response ->
                initResponse = response
                // 0: show the password form, 1: go straight to the access check
                when (response.accessFactor.ordinal) {
                    0 -> {
                        val fragment = view as BasePasswordCheckFragment
                        fragment.contentGroup.show()
                        // The form is shown and the spinner hidden only for ordinal 0; any ordinal
                        // other than 0 or 1 leaves the screen as it is.
                        fragment.progress.hide()
                    }
                    1 -> startAccessCheck(this, passwordData, false)
                    else -> { }
                }
            },
            { commonError ->
                val error = commonError.error
                val code = (error as? VKApiExecutionException)?.g()
                (view as BasePasswordCheckFragment).showCommonError(code, commonError)
            },
            null
        )
        disposables += d
    }

    /** The password typed: account.checkPassword, then the access check or the sign-in callbacks. */
    fun openAccessWithPassword(passwordData: PasswordCheckInitStructure, password: String) =
        CheckAccessClickListener(view, 0).onClick(null)

    /** An account with neither a password nor a phone: the library's passport screens, to bind a phone. */
    fun passportRedirect(context: Context, fragment: BasePasswordCheckFragment) =
        com.vk.auth.main.VkClientAuthLib.openPassport(router.context, null)

    companion object {
        fun startAccessCheck(presenter: PasswordCheckPresenter, passwordData: PasswordCheckInitStructure, isSmsChecked: Boolean) {
            val view = presenter.view as BasePasswordCheckFragment

            // Flag first, then dismiss, before the new activity starts, matching the order of the
            // success path in CheckAccessClickListener.
            view.listenerAdded = true
            view.dialog?.dismiss()

            val sid = presenter.accessSid
            val has = passwordData.hasPhone
            val phone = passwordData.phone

            val context = presenter.router.context
            val intent = Intent(context, DefaultAuthActivity.BottomSheetActivity::class.java)
            // The sid, phone, phone flag and SMS flag travel together as one
            // VkCheckAccessRequiredData under the "validateAccessData" extra.
            intent.putExtra("validateAccessData", VkCheckAccessRequiredData(sid, phone, has, isSmsChecked))
            context.startActivity(intent)
        }
    }
}
