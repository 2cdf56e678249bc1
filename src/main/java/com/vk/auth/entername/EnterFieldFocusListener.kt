/*
 * Handles focus changes for one of two screens, chosen by caseIndex: 0 drives the profile form's
 * birthday field, and any other value drives the tariff picker's tab row. For the birthday field,
 * it swaps the hint and, when the time is right, moves the fragment's pending birthday error onto
 * the field. For the tariff picker, it marks the selected tab activated only while no child of the
 * tab row holds focus.
 */
package com.vk.auth.entername

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.vk.core.extensions.y
import games.my.cloud.feature_tariff.picker.TariffPickerFragment
import games.my.cloud.tv.R

class EnterFieldFocusListener(@JvmField val fragment: Fragment, @JvmField val caseIndex: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (caseIndex) {
            0 -> {
                // The cast throws ClassCastException if caseIndex 0 is paired with any other
                // fragment type.
                fragment as EnterProfileFragment
                val hintRes = if (hasFocus) R.string.vk_auth_sign_up_enter_birthday_on_focus_hint else R.string.vk_auth_sign_up_enter_birthday_hint
                fragment.birthDayView.setHint(hintRes)
                val errorType = fragment.pendingBirthdayError

                // A pending error is shown once the date is complete or the field has lost focus
                val showError = fragment.birthDayView.text?.length == 10 || !fragment.birthDayView.isFocused
                if (showError && errorType != null) {
                    fragment.birthDayView.setErrorState(true)
                    fragment.birthDayErrorView.setText(errorType.stringResId)
                    fragment.birthDayErrorView.y()
                    // Clearing the pending error means a later focus change will not apply the
                    // same error again.
                    fragment.pendingBirthdayError = null
                }

            }
            else -> {
                fragment as TariffPickerFragment
                // If no tab exists at the selected position, the null view fails the non-null cast
                // and this line throws.
                val selectedTab = fragment.binding.rootLayout.getTabAt(fragment.binding.rootLayout.selectedTabPosition)?.view as View
                selectedTab.isActivated = fragment.binding.rootLayout.focusedChild == null
                if (fragment.binding.rootLayout.focusedChild != null) {
                    (fragment.binding.rootLayout.getChildAt(1) as ViewGroup).getChildAt(fragment.binding.rootLayout.selectedTabPosition).requestFocus()
                }
            }
        }
    }
}
