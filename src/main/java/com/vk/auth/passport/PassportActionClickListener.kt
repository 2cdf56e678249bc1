/*
 * Routes a click to one of four actions picked by the type code given at construction, casting
 * target to the class that code expects. Type 0 hands the clicked view to a Function1's d, 1 fires
 * a bottom sheet's secondary callback, 2 sends a reward prompt to the reward loading screen, and
 * any other value navigates a tariff screen up. A target of the wrong class throws
 * ClassCastException only when the click arrives.
 */
package com.vk.auth.passport

import android.view.View
import com.vk.core.ui.bottomsheet.BottomSheetMenu
import games.my.cloud.feature_game_open.reward.RewardAskFragment
import games.my.cloud.feature_tariff.current.TariffCurrentFragment
import games.my.cloud.tv.R
import core.provider2.Function1

class PassportActionClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (this.type) {
            0 -> {
                val action = target as Function1<Any, Any>
                action.d(view)
            }
            1 -> {
                val dialog = target as BottomSheetMenu
                // A missing listener is skipped, and the sheet is dismissed either way.
                dialog.listener?.onSecondaryClick()
                dialog.dismiss()
            }
            2 -> {
                val rewardFragment = target as RewardAskFragment
                val navigation = rewardFragment.navigation
                navigation.navigate(
                    R.id.action_rewardAskFragment_to_rewardLoadFragment
                )
            }
            else -> {
                val currentFragment = target as TariffCurrentFragment
                currentFragment.navigation.navigateUp()
            }
        }
    }
}
