/*
 * A single click listener that switches on type and acts on the object passed as fragment. Type 0
 * confirms a subscription cancel and dismisses its sheet. Type 1 navigates by
 * action_global_libraryFragment, and type 2 navigates up. Any other value calls buyOverlimit.
 * fragment must match its type, or the cast throws.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.view.View

import com.vk.superapp.browser.ui.ConfirmCancelListener

import games.my.cloud.feature_game_open.reward.RewardFailFragment
import games.my.cloud.feature_library.category.LibraryCategoryFragment
import games.my.cloud.feature_tariff.current.TariffCurrentFragment
import games.my.cloud.tv.R

class SheetClickListener(
    val fragment: Any,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> (fragment as ConfirmSubscriptionCancelBottomSheet).apply {
                // Confirmed before the dismiss, so the dismiss listener does not report a denial.
                (listener as ConfirmCancelListener).subject.onSuccess(Unit)
                bottomSheet?.dismiss()
            }
            1 -> (fragment as RewardFailFragment).navigator.navigate(R.id.action_global_libraryFragment)
            2 -> (fragment as LibraryCategoryFragment).navigation.navigateUp()
            else -> TariffCurrentFragment.buyOverlimit(fragment as TariffCurrentFragment)
        }
    }
}
