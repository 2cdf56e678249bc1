/*
 * On each focus change, updates the phone view's own focus state first, then notifies every
 * registered focus listener in order.
 */
package com.vk.auth.ui

import android.view.View

class PhoneFocusListener(
    private val phoneView: VkAuthPhoneView
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        phoneView.updateFocusState(hasFocus)
        for (invoke in phoneView.focusChangeListeners) {
            invoke(hasFocus)
        }
    }
}
