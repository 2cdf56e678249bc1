package com.vk.auth.oauth.ui

import app.ui.util.ServiceLocator
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.vk.auth.base.VkUiInteractionScreen
import app.ui.util2.BottomSheetTheme
import com.vk.auth.main.SignUpRouter
import com.vk.core.extensions.c
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.bottomsheet.FunctionButtonAction
import com.vk.core.ui.bottomsheet.internal.ModalController
import com.vk.stat.sak.scheme.SchemeStatSak
import games.my.cloud.tv.R

class EsiaAccountNotConfirmedModal(val router: SignUpRouter) {

    fun show(activity: FragmentActivity) {
        val image = activity.c(R.drawable.vk_icon_cancel_circle_outline_56, R.attr.vk_dynamic_red)
        val closeIcon = activity.c(R.drawable.vk_icon_cancel_20, R.attr.vk_content_placeholder_icon)
        val screen = VkUiInteractionScreen(SchemeStatSak.EventScreen.EXTERNAL_INVALID_PROFILE, false)

        // Captured by the close-icon lambda and null until the final call returns, so an earlier
        // tap does nothing.
        var dialog: ModalBottomSheet? = null
        val builder = ModalBottomSheet.b_2(activity, screen)
        BottomSheetTheme.applyDialogTheme(builder)
        val iconBuilder = builder.i(image)
        ModalBottomSheet.a_2.g(iconBuilder, closeIcon)
        // Close icon dismisses the sheet once it has been shown
        iconBuilder.c.O = { _: View -> dialog?.dismiss() }
        val titledBuilder = iconBuilder.u(R.string.vk_auth_esia_account_not_confirmed_modal_title).y()
                .o { activity.finish() }
        ModalBottomSheet.a_2.k(titledBuilder, activity.getString(R.string.vk_auth_esia_account_not_confirmed_modal_subtitle))
        // The Int argument is ignored. The help page is opened first and then the activity
        // finishes, which leaves this flow entirely.
        val helpAction = { _: Int ->
            ServiceLocator.linkOpener().open(activity, Uri.parse("https://www.gosuslugi.ru/help/faq/login/2"))
            activity.finish()
        }
        // Positive button is written straight into the controller params
        val positiveText = titledBuilder.b.getString(R.string.vk_auth_esia_account_not_confirmed_modal_positive_button_text)
        val positiveListener = FunctionButtonAction(helpAction)
        val params: ModalController.Params = titledBuilder.c
        // Text and listener are written together, before the final chain, so the positive button
        // is already in the params when the sheet is built; the negative button goes back.
        params.E = positiveText
        params.F = positiveListener
        dialog = titledBuilder.m(R.string.vk_auth_esia_account_not_confirmed_modal_negative_button_text) {
                    // Routes back with the same call and arguments as the try-another-phone button
                    // in AlreadyBoundModal.
                    router.proceedWithData()
                }
                .x("EsiaAccountNotConfirmed")
    }
}
