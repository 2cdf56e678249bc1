/*
 * Turns a view click into one of nine actions chosen by the kind given at construction, and casts
 * target to the type that action expects. Any kind above 7 or below 0 falls to the last branch. A
 * target of the wrong type for its kind fails with ClassCastException only when the view is
 * clicked.
 */
package app.dispatch

import android.view.View

import com.my.target.w0_2
import com.vk.auth.entername.EnterProfileFragment
import com.vk.core.snackbar.VkSnackbar

import games.my.cloud.feature_game_open.queue.GameQueueFragment
import games.my.cloud.feature_library.LibraryFragment
import games.my.cloud.feature_settings.payments.SettingsPaymentsDetailsFragment
import games.my.cloud.feature_tariff.picker.TariffPickerFragment
import games.my.cloud.tv.R

/**
 * target and kind are fixed together, because each kind reads target as a different type.
 */
class ActionClickListener2(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> DelayedStarter.handleClick(target as DelayedStarter, view)
            1 -> {
                // When r is null, the click does nothing.
                val listener = (target as com.my.target.h_2).r
                if (listener != null) {
                    (listener as w0_2.d_2).c()
                }
            }
            2 -> EnterProfileFragment.i2(target as EnterProfileFragment)
            3 -> ((target as com.vk.auth.fullscreenpassword.d_2).e2() as com.vk.auth.fullscreenpassword.a_2).a()
            4 -> {
                (target as VkSnackbar).g
                throw NullPointerException()
            }
            5 -> (target as GameQueueFragment).navigation.navigateUp()
            6 -> {
                (target as LibraryFragment).navigation.navigateDefault(R.id.action_global_libraryFragment)
            }
            7 -> {
                val fragment = target as SettingsPaymentsDetailsFragment
                // When R.bool.isTablet is true, the parent fragment manager's v is called on
                // m_2(null, -1, 0) instead of navigating up.
                if (fragment.resources.getBoolean(R.bool.isTablet)) {
                    val parentFragmentManager = fragment.parentFragmentManager
                    parentFragmentManager.v(parentFragmentManager.m_2(null, -1, 0), false)
                } else {
                    fragment.navigation.navigateUp()
                }
            }
            else -> (target as TariffPickerFragment).navigation.navigateUp()
        }
    }
}
