/*
 * Reports whether the launcher already has a pinned mini app shortcut for an app id and, when
 * given, a ref.
 */
package com.vk.superapp.browser.internal.ui.shortcats

import android.content.Context
import android.content.pm.ShortcutManager
import android.os.Build

internal object ShortcutPinChecker {

    fun hasPinnedShortcut(appId: Long, context: Context, ref: String?): Boolean {
        // ShortcutManager only exists from API 25, so older devices always get false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return false
        }

        val manager = context
            .getSystemService(ShortcutManager::class.java)
            ?: return false

        val pinnedShortcuts = manager.pinnedShortcuts
        // Shortcut ids are split by "_": the third part holds the app id, the fourth the ref
        return pinnedShortcuts.any {
            val pinnedAppId = it.id.split("_").getOrNull(2)?.toLongOrNull()
            val pinnedRef = it.id.split("_").getOrNull(3) ?: ""
            // For example, id web_app_42_promo matches appId 42 with ref promo or a null ref. A
            // null ref accepts any ref, and a missing fourth part compares as an empty ref.
            it.id.startsWith("web_app") && pinnedAppId == appId && if (ref != null) pinnedRef == ref else true
        }
    }
}
