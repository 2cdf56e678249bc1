/*
 * Builds and shows a bottom sheet with a caller-supplied title resource and tag and a fixed
 * subtitle resource. show() assembles the sheet through a chained builder and keeps the result in
 * a local that the close-icon handler captures. One action calls the listener and then has the
 * router proceed with data; the other has the router show restore with a support reason.
 */
package com.vk.auth.oauth.ui

import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.vk.auth.base.VkUiInteractionScreen
import app.ui.util2.BottomSheetTheme
import com.vk.auth.main.SignUpRouter
import com.vk.auth.main.RestoreReason
import com.vk.core.extensions.c
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.stat.sak.scheme.SchemeStatSak
import games.my.cloud.tv.R

class AlreadyBoundModal(val router: SignUpRouter, val tag: String?, @StringRes val titleRes: Int, val listener: AlreadyBoundModalListener) {

    @StringRes
    val subtitleRes: Int = R.string.vk_auth_id_already_bound_to_another_base_modal_subtitle

    fun show(activity: FragmentActivity) {
        val image = activity.c(R.drawable.vk_icon_error_outline_56, R.attr.vk_dynamic_red)
        val closeIcon = activity.c(R.drawable.vk_icon_cancel_20, R.attr.vk_content_placeholder_icon)
        val screen = VkUiInteractionScreen(SchemeStatSak.EventScreen.ALERT_AUTH_PHONE, false)

        // Declared before the chain so the close handler can capture it; until the chain below
        // assigns it, a tap on the close icon does nothing.
        var dialog: ModalBottomSheet? = null
        val builder = ModalBottomSheet.b_2(activity, screen)
        BottomSheetTheme.applyDialogTheme(builder)
        val iconBuilder = builder.i(image)
        ModalBottomSheet.a_2.g(iconBuilder, closeIcon)
        // Close icon dismisses the sheet once it has been shown
        iconBuilder.c.O = { _: View -> dialog?.dismiss() }
        val titledBuilder = iconBuilder.u(titleRes).y()
        ModalBottomSheet.a_2.j(titledBuilder, subtitleRes)
        dialog = titledBuilder.r(R.string.vk_auth_sign_up_account_unavailable_try_another_phone) {
                    // The listener runs before routing, so its side effects happen before
                    // navigation starts.
                    listener.onTryAnotherPhone()
                    router.proceedWithData()
                }
                .m(R.string.vk_auth_sign_up_account_unavailable_go_to_support) {
                    router.showRestore(RestoreReason.Support(true))
                }
                .x(tag)
    }

    /**
     * Lets the caller react when the user picks another phone.
     */
    interface AlreadyBoundModalListener {
        fun onTryAnotherPhone()
    }
}
