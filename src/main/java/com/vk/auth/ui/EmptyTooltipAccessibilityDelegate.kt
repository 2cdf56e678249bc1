package com.vk.auth.ui

import android.os.Build
import android.view.View

/**
 * Blanks the tooltip text on the host's accessibility node info.
 */
class EmptyTooltipAccessibilityDelegate : v1.a_2() {

    override fun d(host: View, info: w1.i_2) {
        // Super runs first so its tooltip values are overwritten with empty text rather than the
        // reverse.
        super.d(host, info)

        // Tooltip text is a platform field only from API 28; below that it goes into the extras
        // under the compat key.
        if (Build.VERSION.SDK_INT >= 28) {
            info.a.tooltipText = ""
        } else {
            info.a.extras.putCharSequence(
                "androidx.view.accessibility.AccessibilityNodeInfoCompat.TOOLTIP_TEXT_KEY",
                ""
            )
        }

        info.o("")
    }
}
