/*
 * Shows a bottom sheet asking the user to confirm the phone tied to a login, and decides from the
 * login check whether that sheet is needed. validateLogin sends the validate-login request. On
 * NEED_PHONE_CONFIRM with a non-null activity, it opens the dialog with the response's phone and
 * sid, using empty strings when either is absent. On any other result, or on a failed request, it
 * calls next. showDialog creates one presenter for the sid and phone, themes the sheet, and hands
 * that presenter to both button actions; both close hooks share one dismiss path.
 */
package com.vk.auth.oauth.ui

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.fragment.app.FragmentActivity

import com.vk.auth.base.VkUiInteractionScreen
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen

import games.my.cloud.tv.R

import app.ui.util2.BottomSheetTheme

import app.api.auth.ValidateLoginRequest
import com.vk.superapp.api.dto.auth.VkAuthValidateLoginResponse
import com.vk.superapp.api.internal.ApiMethodRequest
import io.reactivex.rxjava3.disposables.Disposable

class PhoneConfirmationDialog(
    val phone: String,
    val sid: String,
) {
    fun showDialog(activity: FragmentActivity): ModalBottomSheet {
        // A new presenter is made on each call, so two sheets opened from one dialog never share
        // presenter state.
        val presenter = PhoneConfirmationPresenter(activity, sid, phone)
        val context: Context = activity
        val responseIcon: Drawable = com.vk.core.extensions.c(context, R.drawable.vk_icon_phone_outline_56, R.attr.vk_landing_primary_button_background)
        val closeIcon: Drawable = com.vk.core.extensions.c(context, R.drawable.vk_icon_cancel_20, R.attr.vk_content_placeholder_icon)
        // Masking asterisks are shown as middle dots, e.g. "+7 *** ***-12-34" becomes "+7 ···
        // ···-12-34" in the title.
        val modifiedPhone = phone.replace('*', '·')
        // Holds the shown sheet so the close callback can reach it
        var dialog: ModalBottomSheet? = null
        // The lambda reads dialog when it runs, not when it is created, so it sees the sheet
        // assigned below; it does nothing while the activity is finishing.
        val onClose = {
            if (!activity.isFinishing) {
                dialog?.dismiss()
            }
        }
        val builder = ModalBottomSheet.b_2(activity, VkUiInteractionScreen(EventScreen.VERIFICATION_ASK_NUMBER, false))
        BottomSheetTheme.applyDialogTheme(builder)
        dialog = builder
            .i(responseIcon)
            .g(closeIcon)
            .o { onClose() }
            .apply { c.O = { onClose() } }
            .v(activity.getString(R.string.vk_service_phone_confirmation_title, modifiedPhone))
            .y()
            .k(activity.getString(R.string.vk_service_phone_confirmation_message))
            .r(R.string.vk_service_validation_confirmation_confirm) {
                PhoneConfirmationModalOpenPhoneValidationRef(presenter)()
            }
            .m(R.string.vk_auth_sign_up_account_unavailable_try_another_phone) {
                PhoneConfirmationModalOpenEnterPhoneRef(presenter)()
            }
            .x("PhoneConfirmation")
        // dialog was assigned the builder chain's result just above, which is what the non-null
        // assertion relies on.
        return dialog!!
    }

    companion object {
        /**
         * The login's step before its password (auth.validateLogin): a login whose phone is to be
         * confirmed opens this sheet over [activity]; any other answer, or a failed request, goes on
         * with [next].
         */
        @JvmStatic
        fun validateLogin(activity: FragmentActivity?, login: String, next: () -> Unit): Disposable =
            ApiMethodRequest.asObservable(ValidateLoginRequest(login, null)).subscribe({
                val response = it as VkAuthValidateLoginResponse
                // A null activity falls through to next() even when confirmation is required,
                // since there is nothing to show the sheet over.
                if (activity == null || response.result != VkAuthValidateLoginResponse.ValidateResult.NEED_PHONE_CONFIRM) next()
                else PhoneConfirmationDialog(response.phone.orEmpty(), response.sid.orEmpty()).showDialog(activity)
            }, { next() })
    }
}
