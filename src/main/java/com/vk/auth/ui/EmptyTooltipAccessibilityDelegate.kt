/*
 * Clears the tooltip and hint text that accessibility services read for the host view. The
 * defaults are filled in first and then blanked.
 */
package com.vk.auth.ui

import android.os.Build
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Blanks the tooltip text on the host's accessibility node info.
 */
class EmptyTooltipAccessibilityDelegate : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        // The super call fills the node first, so clearing afterwards keeps the blanks from being
        // overwritten.
        super.onInitializeAccessibilityNodeInfo(host, info)

        // From API 28 the node has a tooltipText property. Older versions keep the tooltip in the
        // node's extras under the compat key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.unwrap().tooltipText = ""
        } else {
            info.unwrap().extras.putCharSequence(
                "androidx.view.accessibility.AccessibilityNodeInfoCompat.TOOLTIP_TEXT_KEY",
                ""
            )
        }

        info.setHintText("")
    }
}
