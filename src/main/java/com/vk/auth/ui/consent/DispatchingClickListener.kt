/*
 * One click listener serves several screens: the action code picks the branch, and target must be
 * the exact type that branch casts to, or the cast throws.
 */
package com.vk.auth.ui.consent

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.vk.auth.ui.password.askpassword.VkAskPasswordView
import com.vk.registration.funnels.RegistrationFunnel
import games.my.cloud.base.Navigator
import games.my.cloud.feature_game_open.reward.RewardFailFragment
import games.my.cloud.feature_plan_cancel.reason_final.PlanCancelFinalFragment
import games.my.cloud.feature_search.FilterFragment
import games.my.cloud.feature_settings.main.SettingsMainFragment
import games.my.cloud.feature_settings.promocode.tv.PromocodeTVFragment
import games.my.cloud.tv.R
import kotlin.collections.u_2

class DispatchingClickListener(
    val target: Any?,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Codes 0 to 6 each have their own branch, and any other value falls to the last branch.
        when (action) {
            0 -> {
                val presenter = (target as VkConsentView).presenter
                // The selected app, otherwise one taken from the screen info
                val app = presenter.appItems.firstOrNull { it.isSelected }?.app
                    ?: u_2.W(presenter.consentScreenInfo.apps)
                // Nothing loads when no app is found or it has no scopes provider; otherwise the
                // provider is invoked and its result goes to loadScopes.
                app?.scopesProvider?.let { presenter.loadScopes(it.invoke()) }
            }
            1 -> {
                val presenter = (target as VkAskPasswordView).presenter
                // The funnel event is recorded before the callback continues the flow.
                RegistrationFunnel.onContinueClick(null)
                presenter.callback.onContinue()
            }
            2 -> {
                val target = target as AppCompatCheckBox
                // Flips the box's current state, so each click toggles it.
                target.isChecked = !target.isChecked
            }
            3 -> RewardFailFragment.sendEmail(target as RewardFailFragment)
            4 -> PlanCancelFinalFragment.onStayClicked(target as PlanCancelFinalFragment)
            5 -> FilterFragment.handleLoginClick(target as FilterFragment)
            6 -> (target as SettingsMainFragment).viewModel.openSection("PROFILE")
            else -> {
                // Reached for every code outside 0 to 6, so target must be a PromocodeTVFragment.
                val fragment = target as PromocodeTVFragment
                Navigator.Companion.navigate(fragment.navController, R.id.action_global_TariffTVFragment, null, 14)
            }
        }
    }
}
