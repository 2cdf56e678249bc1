package app.dispatch

import android.view.View
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.vk.auth.ui.password.askpassword.VkAskPasswordView
import com.vk.superapp.browser.internal.ui.sheet.VkOrderConfirmSheetDialog
import games.my.cloud.base.VmNavigation
import games.my.cloud.feature_plan_cancel.reason_final.PlanCancelFinalFragment
import games.my.cloud.feature_search.FilterFragment
import games.my.cloud.feature_settings.promocode.tv.PromocodeTVFragment
import games.my.cloud.tv.R

/**
 * Any opcode above 4 falls to the last branch, whose target must be a PromocodeTVFragment.
 */
class NavigationClickListener(val target: Any, val opcode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (opcode) {
            0 -> {
                // only the target's type is checked
                target as StyledPlayerControlView
            }
            1 -> {
                val view = target as VkAskPasswordView
                view.presenter.onNotMyAccountClick()
            }
            2 -> {
                // order confirm dialog: notify the listener and close the bottom sheet
                val dialog = target as VkOrderConfirmSheetDialog
                dialog.listener.onDismiss()
                // The listener is notified even when there is no sheet to close.
                dialog.bottomSheet?.dismiss()
            }
            3 -> {
                val frag = target as PlanCancelFinalFragment
                frag.viewModel.onCancelConfirm()
            }
            4 -> {
                // navigates to the library screen
                val frag = target as FilterFragment
                // Uses the same fixed arguments as the last branch: null args and 14.
                VmNavigation.DefaultArgs.navigateDefault(frag.navigator, R.id.action_global_libraryFragment, null, 14)
            }
            else -> {
                // navigates to the filter screen
                val frag = target as PromocodeTVFragment
                VmNavigation.DefaultArgs.navigateDefault(frag.navigation, R.id.action_global_filterFragment, null, 14)
            }
        }
    }
}
