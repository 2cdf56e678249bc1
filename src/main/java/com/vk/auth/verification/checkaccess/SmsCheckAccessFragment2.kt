/*
 * A bottom-sheet screen for the access check that waits for a code. It builds an
 * SmsCheckAccessPresenter from the base fragment's state, sid, login and sign-up values, then
 * attaches itself to that presenter. Both dismissing the sheet and a successful check finish the
 * hosting activity. The create factory puts the request data into the arguments through
 * createArgs.
 */
package com.vk.auth.verification.checkaccess

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.vk.core.util.ViewUtils
import callbacks.AdLoadCallbacks
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.auth.verification.base.BaseCheckBottomSheetFragment
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.CodeState
import games.my.cloud.tv.R

class SmsCheckAccessFragment2 : BaseCheckBottomSheetFragment<CheckAccessVerificationPresenter>(), CheckAccessVerificationView {

    override val layoutRes: Int
        get() = R.layout.vk_auth_check_bottom_sheet_fragment

    /**
     * attachView accepts this fragment because the fragment implements
     * CheckAccessVerificationView.
     */
    override fun injectPresenter() {
        presenter.attachView(this)
    }

    /**
     * The declared return type is narrower than the CheckAccessVerificationPresenter type
     * parameter, and the saved bundle is passed through alongside the inherited values.
     */
    override fun createPresenter(savedInstanceState: Bundle?): SmsCheckAccessPresenter {
        return SmsCheckAccessPresenter(state, savedInstanceState, validationSid, presenterInfo, login, isSignUp)
    }

    override fun createErrorViewDelegate(): AdLoadCallbacks = DefaultCommonApiErrorViewDelegate(requireContext())

    override fun showSentTo(email: String) {
        throw NullPointerException()
    }

    /**
     * The activity is finished before the base dismissal handling runs, so closing the sheet also
     * closes its host.
     */
    override fun onDismiss(dialog: DialogInterface) {
        activity?.finish()
        super.onDismiss(dialog)
    }

    /**
     * Unlike onDismiss, no base handling is called here; finishing the activity is the only step.
     */
    override fun onSuccess() {
        activity?.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The navigation icon gets its listener before the base view setup runs.
        // (app.dispatch.SwitchClickListener kind 2: the keyboard goes and the sheet closes)
        view.findViewById<ImageView>(R.id.check_password_navigation_icon).setOnClickListener { ViewUtils.hideKeyboard(it.context); dialog?.dismiss() }
        super.onViewCreated(view, savedInstanceState)
    }
    
    companion object {
        const val DEFAULT_VALUE = 0

        /** The sheet of the access check [data] asks for, waiting for the code that was sent. */
        @JvmStatic
        fun create(data: VkCheckAccessRequiredData) = SmsCheckAccessFragment2().apply {
            // No login is given (null, loginAvailable false). The phone mask, token and access
            // factor from data follow, in that positional order.
            arguments = createArgs(
                CodeState.CheckAccess(),
                CheckPresenterInfo.Validation(login = null, loginAvailable = false),
                data.phoneMask,
                data.satToken,
                data.requestAccessFactor
            )
        }
    }
}
