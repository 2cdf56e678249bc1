/*
 * Routes a View click to one of five target types picked by kind. The target must have the type
 * its kind expects, or the cast throws.
 */
package com.vk.auth.init.loginpass

import android.view.View
import com.vk.auth.ui.password.migrationpassword.VkcMigrationPasswordView
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.browser.internal.ui.sheet.VkOrderRetryPurchaseSheetDialog
import com.vk.superapp.browser.ui.RetryPurchaseCallback
import games.my.cloud.feature_game_open.overlimits.OverlimitsFragment
import games.my.cloud.feature_search.FilterFragment

// kind selects which target type this listener serves
class LoginPasswordClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Kind 0 hands the click to the presenter's forgot-password flow.
                val fragment = target as EnterLoginPasswordFragment
                (fragment.presenter as LoginPasswordPresenter).onForgotPasswordClicked()
            }
            1 -> {
                // Kind 1 records the migration-password click with a null argument first, then
                // continues through the presenter's callback.
                val view = target as VkcMigrationPasswordView
                val presenter = view.presenter
                RegistrationFunnel.onMigrationPasswordClick(null)
                presenter.callback.onContinue()
            }
            2 -> {
                // Kind 2 requires a RetryPurchaseCallback. It retries the purchase, then dismisses
                // the bottom sheet if there is one.
                val sheetDialog = target as VkOrderRetryPurchaseSheetDialog
                (sheetDialog.callback as RetryPurchaseCallback).onRetry()
                sheetDialog.bottomSheet?.dismiss()
            }
            3 -> {
                // Kind 3 only navigates back.
                val fragment = target as OverlimitsFragment
                fragment.navigation.back()
            }
            else -> {
                // Every kind other than 0 to 3, negatives included, lands here and passes the
                // RECORD_AUDIO permission name to a.
                val fragment = target as FilterFragment
                fragment.permissionLauncher.a("android.permission.RECORD_AUDIO")
            }
        }
    }
}
