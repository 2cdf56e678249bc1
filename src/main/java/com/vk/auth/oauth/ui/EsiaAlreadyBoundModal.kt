/*
 * Shows a bottom sheet with two choices and restarts authentication with the caller's auth state
 * either way. The class extends AuthErrorDisplay and attaches itself as the view of its own
 * OAuthPresenter before the sheet is built. Each action stores the force_remove_link key through
 * authState.c, as "1" or "0", and then passes that same state object to startAuth, so the choice
 * travels with the state.
 */
package com.vk.auth.oauth.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.vk.auth.base.AuthErrorDisplay
import com.vk.auth.base.VkUiInteractionScreen
import com.vk.core.extensions.c
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.states.VkAuthState
import games.my.cloud.tv.R
import app.ui.util2.BottomSheetTheme

class EsiaAlreadyBoundModal(@JvmField val authState: VkAuthState, activity: FragmentActivity) : AuthErrorDisplay(activity) {

    /**
     * Each modal creates its own presenter; JvmField exposes it to Java as a plain field.
     */
    @JvmField
    val presenter = OAuthPresenter()

    fun show() {
        val image = activity.c(R.drawable.vk_icon_error_outline_56, R.attr.vk_dynamic_red)
        val closeIcon = activity.c(R.drawable.vk_icon_cancel_20, R.attr.vk_content_placeholder_icon)
        val screen = VkUiInteractionScreen(SchemeStatSak.EventScreen.ALERT_AUTH_PHONE, false)

        // Attached before the sheet exists, so the presenter already has its view when either
        // action calls startAuth.
        presenter.attachView(this)
        var dialog: ModalBottomSheet? = null
        val builder = ModalBottomSheet.b_2(activity, screen)
        BottomSheetTheme.applyDialogTheme(builder)
        val iconBuilder = builder.i(image)
        ModalBottomSheet.a_2.g(iconBuilder, closeIcon)
        // Close icon dismisses the sheet once it has been shown
        iconBuilder.c.O = { _: View -> dialog?.dismiss() }
        val titledBuilder = iconBuilder.u(R.string.vk_auth_id_already_bound_to_another_account_modal_title).y()
        ModalBottomSheet.a_2.k(titledBuilder, activity.getString(R.string.vk_auth_id_already_bound_to_another_account_modal_subtitle))
        dialog = titledBuilder.r(R.string.vk_auth_id_already_bound_to_another_account_positive_button_text) {
                    authState.c["force_remove_link"] = 1.toString()
                    presenter.startAuth(authState)
                }
                .m(R.string.vk_auth_id_already_bound_to_another_account_negative_button_text) {
                    // The key is overwritten, not removed, so after this choice the reused state
                    // carries "0" even if "1" was set earlier.
                    authState.c["force_remove_link"] = 0.toString()
                    presenter.startAuth(authState)
                }
                .x("EsiaAlreadyBoundModal")
    }
}
